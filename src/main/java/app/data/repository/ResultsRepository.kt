package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.StudyService
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.results.Result
import resource.Resource

/** Results of the logged-in user, per result type; answers are cached unless bypassed. */
class ResultsRepository : BaseViewModel() {

    /** An empty type asks for all results. */
    fun getResults(type: String, bypassCache: Boolean): LiveData<Resource<List<Result>>> {
        val call = ServiceLocator.getInstance().explorer(StudyService::class.java).getResults(type.ifEmpty { null })
        return MutableLiveData<Resource<List<Result>>>().also { executeWithCache(call, it, !bypassCache) }
    }
}
