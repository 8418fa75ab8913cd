/*
 * Wraps three requests, each in a fresh LiveData that executeWithCache fills: progress and one
 * programme come from StudyService, and the disclaimer comes from the CMS through cmsApi(). The
 * force and fresh flags are passed inverted, so true hands false as the cache argument.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.StudyService
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.content.Content
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgramWrapper
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress
import resource.Resource

/** Study progress per programme, the components of one programme, and the CMS disclaimer. */
class StudyProgressRepository : BaseViewModel() {
    /**
     * The same instance each time until ServiceLocator.refresh clears its map.
     */
    private fun service() = ServiceLocator.getInstance().explorer(StudyService::class.java)

    fun getStudyProgress(force: Boolean): LiveData<Resource<List<StudyProgress>>> =
        MutableLiveData<Resource<List<StudyProgress>>>().also { executeWithCache(service().getStudyProgress(), it, !force) }

    fun getDisclaimer(force: Boolean): LiveData<Resource<Content>> =
        MutableLiveData<Resource<Content>>().also {
            executeWithCache(cmsApi().getContent(ContentViewModel.studyProgressDisclaimerType), it, !force)
        }

    fun getStudyProgram(progress: StudyProgress, fresh: Boolean): LiveData<Resource<StudyProgramWrapper>> =
        MutableLiveData<Resource<StudyProgramWrapper>>().also {
            // A progress without an id is requested with an empty id instead of failing on null.
            executeWithCache(service().getStudyProgram(progress.id.orEmpty()), it, !fresh)
        }
}
