/*
 * Builds the two absence requests: fetching absence reports for the current date and filing a new
 * absence with a fixed description read from string resources. Each method returns a LiveData of
 * Resource that is fed by the inherited network helpers.
 */
package app.data.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.absence.AbsenceReport
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import resource.Resource
import app.util.ResourceUtils
import org.joda.time.format.DateTimeFormat as DateFormatter

class AbsenceViewModel : BaseViewModel() {

    fun loadAbsenceReports(): MutableLiveData<Resource<List<AbsenceReport>>> {
        // The date is taken in UTC rather than the device zone and formatted as year-month-day, so
        // near midnight it can differ from the local calendar day.
        val dateString = DateFormatter.forPattern("yyyy-MM-dd").print(DateTime.now(DateTimeZone.UTC))
        val call = velsazoApi().getAbsenceReport(dateString)
        return enqueueNetworkCall(call)
    }

    fun reportAbsence(): MutableLiveData<Resource<Void>> {
        val responseLiveData = MutableLiveData<Resource<Void>>()
        val jsonObject = JsonObject()
        jsonObject.addProperty("description", ResourceUtils.getString(R.string.absence_api_description))
        execute(velsazoApi().reportAbsence(jsonObject), responseLiveData)
        return responseLiveData
    }
}
