/*
 * Loads a content item from the CMS API by id, optionally through the inherited cache path. It
 * also exposes content-type ids, each read once from integer resources when the companion object
 * is initialised.
 */
package app.data.repository

import androidx.lifecycle.MutableLiveData
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.content.Content
import resource.Resource
import app.util.ResourceUtils

open class ContentViewModel : BaseViewModel() {

    fun loadContent(contentId: Int, isCacheEnabled: Boolean): MutableLiveData<Resource<Content>> {
        val call = cmsApi().getContent(contentId)
        val responseLiveData = MutableLiveData<Resource<Content>>()
        // isCacheEnabled is passed straight on to executeWithCache, and the LiveData is created
        // here so it can be returned right away.
        executeWithCache(call, responseLiveData, isCacheEnabled)
        return responseLiveData
    }

    companion object {
        val disclaimerType = ResourceUtils.getInt(R.integer.terra_type_content_disclaimer)
        val privacyType = ResourceUtils.getInt(R.integer.terra_type_content_privacy)
        @JvmField
        val studyProgressDisclaimerType = ResourceUtils.getInt(R.integer.terra_type_content_study_progress_disclaimer)
        @JvmField
        val attendanceDisclaimerType = ResourceUtils.getInt(R.integer.terra_type_content_attendance_disclaimer)
    }
}
