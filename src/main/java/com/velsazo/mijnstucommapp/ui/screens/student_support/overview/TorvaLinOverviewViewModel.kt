/*
 * Loads issues from StudentSupportRepository into a MediatorLiveData and derives the overview
 * screen's placeholder and empty-state values from them. Each load sets loading, swaps in the
 * repository LiveData through replaceSource, and lets onIssuesResponse write issues, loading and
 * loadFailed. The placeholder getters combine issues with loadFailed and visible and pass the
 * values to the private resolve functions. refreshIssues and onScreenChanged request a full load,
 * while clearError reloads cached data only.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_support.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.ui.base.NavigationViewModel
import app.ui.base.replaceSource
import base.combine
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderTorvaLin
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.student_support.Issue
import repository.StudentSupportRepository
import resource.Resource
import app.util.DateUtils
import util.simpleCapitalize

class TorvaLinOverviewViewModel: NavigationViewModel() {

    private val issues = MediatorLiveData<List<Issue>>()
    /**
     * This is the same object as issues, exposed as read-only LiveData. The forever observer and
     * getIssues both use it.
     */
    private val visibleIssues: LiveData<List<Issue>> = issues
    private val loadFailed = MutableLiveData<Boolean>(false)
    private var issuesSource: LiveData<Resource<List<Issue>>>? = null

    private val repository = StudentSupportRepository()
    private val configProvider = ConfigProviderTorvaLin()

    /**
     * A null list, which is written after an error, counts as empty here.
     */
    private val issuesObserver = Observer<List<Issue>?> { changedIssues ->
        secondaryVisible.value = changedIssues == null || changedIssues.isEmpty()
    }

    init {
        visibleIssues.observeForever(issuesObserver)
    }

    fun getIssues(): LiveData<List<Issue>> = visibleIssues

    fun refreshIssues() {
        loadIssues(cachedOnly = false)
    }

    fun onReportIssueClick() {
        navigateToScreen(R.id.action_TorvaLin_to_TorvaLinReportIssueActivity, false)
    }

    /**
     * The key matches the one TorvaLinDetailFragment reads. A null issue is sent as it is.
     */
    fun onIssueClick(issue: Issue?) {
        navigateToScreen(
            R.id.action_TorvaLin_to_TorvaLinDetail,
            false,
            "student_support_issue_item",
            issue
        )
    }

    fun getPlaceholderState(): LiveData<PlaceholderType> {
        return issues.combine(visible) { issuesList, _ ->
            this.resolvePlaceholderWithInternet(
                issuesList
            )
        }
    }

    fun normalizeStatus(status: String?): String =
        DateUtils.format(status).simpleCapitalize().lowercase()

    fun getStatusLevel(status: String?): Int {
        return configProvider.getTorvaLinStatusForString(status).descriptionRes
    }

    fun getStatusIndicatorColor(status: String?): Int {
        val issueStatus = configProvider.getTorvaLinStatusForString(status)
        return configProvider.getTorvaLinIndicatorColor(issueStatus)
    }

    fun getPlaceholderType(): LiveData<PlaceholderType> {
        return loadFailed.combine(issues) {
                loadFailed, issuesList ->
            this.resolvePlaceholderType(
                loadFailed,
                issuesList
            )
        }
    }

    fun getNoIssuesState(): LiveData<Boolean> {
        // Gives true for both a null list and an empty one.
        return issues.map { items -> items.isNullOrEmpty() }
    }

    fun getPlaceholderMessageRes(): LiveData<Int> {
        // The third combined value, taken from visible, becomes hasInternet.
        return loadFailed.combine(issues, visible) {
            loadFailed, issues, hasInternet ->
            this.resolvePlaceholderMessageRes(
                loadFailed,
                issues,
                hasInternet!!
            )
        }
    }

    fun getAddTicketButtonColor(): Int =
        configProvider.addTicketButtonColor

    override fun onCleared() {
        super.onCleared()
        issues.removeObserver(issuesObserver)
    }

    override fun onScreenChanged() {
        loadIssues(cachedOnly = false)
    }

    override fun clearError() {
        failed.value = false

        // Unlike refreshIssues and onScreenChanged, this reload passes cachedOnly = true.
        loadIssues(cachedOnly = true)
    }

    private fun loadIssues(cachedOnly: Boolean) {
        loading.value = true

        // The returned LiveData is stored so that the next load hands it back as the source to
        // replace.
        issuesSource = issues.replaceSource(
            issuesSource,
            repository.fetchIssues(cachedOnly),
            ::onIssuesResponse
        )
    }

    private fun resolvePlaceholderWithInternet(
        issues: List<Issue>?
    ): PlaceholderType {
        return when {
            // For example, isHidden true with an empty list gives NO_INTERNET, and isHidden false
            // with a null list gives NO_DATA. Any non-empty list gives DONT_SHOW, whatever
            // isHidden is.
            isHidden && issues.isNullOrEmpty() -> PlaceholderType.NO_INTERNET
            issues.isNullOrEmpty() -> PlaceholderType.NO_DATA
            else -> PlaceholderType.DONT_SHOW
        }
    }

    private fun resolvePlaceholderType(
        loadFailed: Boolean?,
        issues: List<Issue>?
    ): PlaceholderType {

            return when {
                // A null value counts as not failed.
                loadFailed == null || !loadFailed -> {
                    when {
                        // A null list, as written after an error, gives DONT_SHOW. Only a loaded
                        // empty list gives NO_DATA.
                        issues != null && issues.isEmpty() -> PlaceholderType.NO_DATA
                        else -> PlaceholderType.DONT_SHOW
                    }
                }
                else -> PlaceholderType.DONT_SHOW
            }

    }

    private fun onIssuesResponse(resource: Resource<List<Issue>>) {
        loading.value = resource.status == Status.LOADING

        // A response that is neither success nor error leaves issues as it was, so the previous
        // list stays in place.
        if(resource.isSuccess()) {
            issues.value = resource.getData()

        } else if(resource.isError()) {
            issues.value = null
        }

        // True only after an error response, so then
        // resolvePlaceholderMessageRes picks the "unable to retrieve data" text.
        loadFailed.value = resource.isError()
    }

    private fun resolvePlaceholderMessageRes(
        loadFailed: Boolean?,
        issues: List<Issue>?,
        hasInternet: Boolean
    ) = when {
        // The order of the cases matters: no internet with an empty list wins over a failed load.
        // For example, hasInternet false, issues null and loadFailed true gives the no-internet
        // text. hasInternet true with the same values gives the unable-to-retrieve text. Any other
        // case gives the no-data text, even when issues is non-empty.
        !hasInternet && issues.isNullOrEmpty() -> {
                R.string.student_support_overview_placeholder_no_internet
        }
        loadFailed == true -> {
                R.string.student_support_overview_unable_to_retrieve_data
        }
        else -> {
            R.string.student_support_overview_placeholder_no_data
        }
    }

    companion object
}
