/*
 * The exam lists go through executeWithCache, with the tab's enum name sent to the backend as the
 * filter. Both list methods return a fresh LiveData per call. Register and unregister share
 * change, which clears this repository's cache after a success so the next list reflects the
 * change.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.StudyService
import app.data.repository.BaseViewModel
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.examregistration.ExamGroup
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration
import network.ResponseCallback
import resource.Resource

/** Exams of the logged-in user, plain or grouped by period, and registering for them. */
class ExamRepository : BaseViewModel() {
    /**
     * Sent by name, e.g. "NOT_REGISTERED".
     */
    enum class TabFilter { ALL, REGISTERED, NOT_REGISTERED }

    private fun service() = ServiceLocator.getInstance().explorer(StudyService::class.java)

    /**
     * !force is executeWithCache's third argument.
     */
    fun getExams(filter: TabFilter, force: Boolean): LiveData<Resource<List<ExamRegistration>>> =
        MutableLiveData<Resource<List<ExamRegistration>>>().also { executeWithCache(service().getExams(filter.name), it, !force) }

    fun getGroupedExams(filter: TabFilter, force: Boolean): LiveData<Resource<List<ExamGroup>>> =
        MutableLiveData<Resource<List<ExamGroup>>>().also { executeWithCache(service().getGroupedExams(filter.name), it, !force) }

    /**
     * A null id is sent as the empty string.
     */
    fun register(exam: ExamRegistration): LiveData<Resource<ExamRegistration>> = change(service().register(exam.id.orEmpty()))

    fun unregister(exam: ExamRegistration): LiveData<Resource<ExamRegistration>> = change(service().unregister(exam.id.orEmpty()))

    /** A change makes every cached exam list stale. */
    private fun change(call: network.NetworkCall<ExamRegistration>): LiveData<Resource<ExamRegistration>> {
        // Starts at loading so the screen can show progress before the callback.
        val liveData = MutableLiveData<Resource<ExamRegistration>>(Resource.loading())
        call.enqueue(ResponseCallback {
            // Cleared before the value is set, so an observer that reloads on success finds no
            // stale lists.
            if (it.isSuccess) clearCache()
            // Success and error alike are wrapped and delivered.
            liveData.value = Resource(it)
        })
        return liveData
    }
}
