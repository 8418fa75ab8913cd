/*
 * Each call returns a new LiveData that executeWithCache fills from a StaffService request. The
 * releaseCache flag is passed inverted, so true hands false as the cache argument.
 */
package app.data.repository

import androidx.lifecycle.MutableLiveData
import api.StaffService
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember
import resource.Resource

/** Staff present and absent today; releaseCache asks for a new answer instead of the last one. */
class StaffMemberRepository : BaseViewModel() {
    /**
     * Looked up per call; ServiceLocator.explorer returns the instance it built since its last
     * refresh.
     */
    private fun service() = ServiceLocator.getInstance().explorer(StaffService::class.java)

    fun getPresentStaff(releaseCache: Boolean): MutableLiveData<Resource<List<StaffMember>>> =
        MutableLiveData<Resource<List<StaffMember>>>().also { executeWithCache(service().getPresentStaff(), it, !releaseCache) }

    fun getAbsentStaff(releaseCache: Boolean): MutableLiveData<Resource<List<StaffMember>>> =
        MutableLiveData<Resource<List<StaffMember>>>().also { executeWithCache(service().getAbsentStaff(), it, !releaseCache) }
}
