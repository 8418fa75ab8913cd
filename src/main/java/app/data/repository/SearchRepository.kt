package app.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.DashboardService
import app.di.ServiceLocator
import app.util.ResourceUtils
import com.velsazo.mijnstucommapp.models.timetable.Subscription
import network.ResponseCallback
import repository.DashboardRepository
import resource.Resource

/**
 * The timetables the user follows, and the hash of the last list seen, kept on the device, so
 * that a changed list can invalidate the kept timetable.
 */
class SearchRepository : BaseViewModel() {
    private val preferences
        get() = ResourceUtils.getContext().getSharedPreferences("timetable_subscriptions", Context.MODE_PRIVATE)

    fun getSubscriptions(): LiveData<Resource<List<Subscription>>> {
        val liveData = MutableLiveData<Resource<List<Subscription>>>(Resource.loading())
        ServiceLocator.getInstance().explorer(DashboardService::class.java).getSubscriptions()
            .enqueue(ResponseCallback { liveData.postValue(Resource(it)) })
        return liveData
    }

    fun hasSubscriptionsChanged(hash: Int): Boolean =
        !preferences.contains(KEY_HASH) || preferences.getInt(KEY_HASH, 0) != hash

    fun saveSubscriptionsHash(hash: Int) {
        preferences.edit().putInt(KEY_HASH, hash).apply()
    }

    /** Drops the kept timetable. */
    fun clearTimetable() {
        DashboardRepository.getInstance()?.clearTimetable()
    }

    companion object {
        private const val KEY_HASH = "subscriptions_hash"
        private val instance = SearchRepository()

        @JvmStatic
        fun getInstance(): SearchRepository = instance
    }
}
