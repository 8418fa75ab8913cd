/*
 * Holds the issue shown on the detail screen and turns status strings into display values. The
 * detail fragment writes the issue into selectedIssue, the forever observer reacts by setting
 * secondaryVisible, and onIssueImageClick reads the same value to open the first attachment. Each
 * status helper resolves the string through configProvider and returns a resource or color from
 * that result.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_support.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ui.base.NavigationViewModel
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderTorvaLin
import com.velsazo.mijnstucommapp.models.student_support.Issue
import app.util.DateUtils
import util.simpleCapitalize

class TorvaLinDetailViewModel: NavigationViewModel() {

    private val selectedIssue = MutableLiveData<Issue>()
    private val configProvider = ConfigProviderTorvaLin()
    /**
     * Runs for every value written, null included, so secondaryVisible becomes true as soon as the
     * fragment sets the issue.
     */
    private val issueObserver = Observer<Issue> { _ ->
        secondaryVisible.value = true
    }

    init {
        selectedIssue.observeForever(issueObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // observeForever is not tied to a lifecycle, so the observer stays registered until it is
        // removed here.
        selectedIssue.removeObserver(issueObserver)
    }

    fun getSelectedIssue(): MutableLiveData<Issue> = selectedIssue

    fun onIssueImageClick() {
        if(selectedIssue.value == null) {
            logger.error("$className" +
                    "_onIssueImageClick() - issue.getValue == null",
                NullPointerException())
            return
        }

        val images = selectedIssue.value?.attachments

        // Only the first attachment is passed on; a null or empty attachment list leaves the
        // screen as it is.
        if(images != null && images.isNotEmpty())
            navigateToScreen(
                R.id.action_TorvaLinDetail_to_FullscreenImage,
                false,
                "image_url",
                images[0]
            )
    }

    fun normalizeStatus(status: String?): String =
        DateUtils.format(status).simpleCapitalize().lowercase()

    fun getStatusLevel(status: String?): Int {
        return configProvider.getTorvaLinStatusForString(status).titleRes
    }

    fun getStatusIndicatorColor(status: String?): Int {
        val issueStatus = configProvider.getTorvaLinStatusForString(status)
        return configProvider.getTorvaLinIndicatorColor(issueStatus)
    }

    fun getStatusRank(status: String?): Int {
        return configProvider.getTorvaLinStatusForString(status).descriptionRes
    }

}
