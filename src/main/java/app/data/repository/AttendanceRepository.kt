/*
 * Loads attendance data for the screen. The figures are fetched through the explorer
 * AttendanceService into a new LiveData via BaseViewModel's cached execution. The disclaimer is
 * loaded as content through ContentViewModel.
 */
package app.data.repository

import androidx.lifecycle.MutableLiveData
import api.AttendanceService
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.attendance.Attendance
import com.velsazo.mijnstucommapp.models.content.Content
import resource.Resource

/** The attendance figures and the attendance disclaimer page; refresh skips an earlier answer. */
class AttendanceRepository : BaseViewModel() {

    fun getAttendance(refresh: Boolean): MutableLiveData<Resource<Attendance?>> {
        val liveData = MutableLiveData<Resource<Attendance?>>()
        // The cache flag is the inverse of refresh, so every call returns a fresh LiveData.
        executeWithCache(ServiceLocator.getInstance().explorer(AttendanceService::class.java).getAttendance(), liveData, !refresh)
        return liveData
    }

    /**
     * The cast only changes the generic type and is not checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    fun getDisclaimer(refresh: Boolean): MutableLiveData<Resource<Content?>> =
        ContentViewModel().loadContent(ContentViewModel.attendanceDisclaimerType, !refresh) as MutableLiveData<Resource<Content?>>
}
