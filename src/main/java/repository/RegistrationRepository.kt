/*
 * Loads the enrollment progress from StudyService into a new LiveData on each call through
 * executeWithCache.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.StudyService
import app.data.repository.BaseViewModel
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import resource.Resource

/** The enrollment progress (steps per enrollment) of the logged-in user. */
class RegistrationRepository : BaseViewModel() {
    fun fetchProgressItems(force: Boolean): LiveData<Resource<List<EnrollmentProgress>>> {
        val call = ServiceLocator.getInstance().explorer(StudyService::class.java).getEnrollmentProgress()
        // !force is passed as executeWithCache's third argument.
        return MutableLiveData<Resource<List<EnrollmentProgress>>>().also { executeWithCache(call, it, !force) }
    }
}
