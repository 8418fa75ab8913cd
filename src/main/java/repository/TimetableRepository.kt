package repository

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.TimetableService
import app.data.repository.TimetableStorage
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import network.NetworkCall
import network.NetworkResponse
import network.ResponseCallback
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import resource.Resource

/**
 * The user's timetable from the backend: the events of all their subscriptions per period. Answers
 * are kept in [TimetableStorage] and served from there unless a fresh load is forced.
 */
class TimetableRepository {
    private fun service(): TimetableService = ServiceLocator.getInstance().explorer(TimetableService::class.java)

    /** Events from [from] through [through], sorted by start. */
    fun getEvents(from: LocalDate, through: LocalDate, force: Boolean): LiveData<Resource<List<TimetableEvent>>> =
        load(service().getEvents(from.toString(), through.toString()), "events", from, through, force)

    /** The week of [date], Monday first: each day (yyyy-MM-dd) with its events. */
    fun getWeek(date: LocalDate, force: Boolean): LiveData<Resource<Map<String, List<TimetableEvent>>>> {
        val monday = date.withDayOfWeek(DateTimeConstants.MONDAY)
        return load(service().getWeek(monday.toString()), "week", monday, monday.plusDays(6), force)
    }

    /** Events of the coming [weeks] weeks, from today on. */
    fun fetchTimetable(weeks: Int, forced: Boolean): LiveData<Resource<List<TimetableEvent>>> {
        val today = LocalDate.now()
        return getEvents(today, today.plusWeeks(weeks).minusDays(1), forced)
    }

    private fun <T : Any> load(call: NetworkCall<T>, kind: String, from: LocalDate, through: LocalDate, force: Boolean): LiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>()
        val stored = TimetableStorage.getPeriod<T>(kind, from, through)
        if (!force && stored != null) {
            result.value = Resource(NetworkResponse(stored, null, null))
            return result
        }
        result.value = Resource.loading()
        call.enqueue(ResponseCallback { response ->
            response.data?.let { if (response.isSuccess) TimetableStorage.putPeriod(kind, from, through, it) }
            result.postValue(Resource(response))
        })
        return result
    }

    companion object {
        private val instance = TimetableRepository()

        @JvmStatic
        fun getInstance(): TimetableRepository = instance

        /** Runs [block] on the main thread, where callbacks that change screen state belong. */
        @JvmStatic
        fun onMain(block: Runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) block.run() else Handler(Looper.getMainLooper()).post(block)
        }
    }
}
