/*
 * Loads enrollment progress items from RegistrationRepository into a MediatorLiveData, keeps one
 * of them selected, and exposes the list, the selection, placeholder choices and status colours
 * and texts to the fragment. Loads start in init and run again on screen change or when an error
 * is cleared, the latter passing forceReload true. Each repository emission updates loading, the
 * items and the selection. A forever observer on the items drives secondaryVisible and is removed
 * in onCleared. The selection lives both in a plain field, which survives reloads, and in LiveData
 * the fragment watches.
 */
package com.velsazo.mijnstucommapp.ui.screens.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import app.ui.base.replaceSource
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem
import repository.RegistrationRepository
import resource.Resource

class RegistrationViewModel : NavigationViewModel() {
    private val progressItems = MediatorLiveData<List<EnrollmentProgress>>()
    private val progressItemsView: LiveData<List<EnrollmentProgress>> = progressItems
    /**
     * Kept apart from selectedProgressData so a reload can look the previous choice up in the new
     * list. Only setSelectedProgress writes it.
     */
    private var selectedProgress: EnrollmentProgress? = null
    private val selectedProgressData = MutableLiveData<EnrollmentProgress>()
    private val selectedProgressView: LiveData<EnrollmentProgress> = selectedProgressData
    /**
     * Single-shot event that the fragment turns into opening the dropdown at this index.
     */
    private val selectedIndexData = SingleLiveEvent<Int>()
    private val progressItemsObserver = Observer<List<EnrollmentProgress>> { content -> onItemsLoaded(content) }
    private val repository = RegistrationRepository()
    private var progressSource: LiveData<Resource<List<EnrollmentProgress>>>? = null

    init {
        loadProgress(false)
        progressItemsView.observeForever(progressItemsObserver)
    }

    /**
     * Recomputed on any change of the items, the selection or visible, though the result depends
     * only on the items and isHidden. The getter calls combine again on every read.
     */
    val placeholderType: LiveData<PlaceholderType>
        get() = LiveDataCombiner.combine(progressItems, selectedProgressData, visible)
        { enrollmentProgress, selected, visible->
            computePlaceholderType(enrollmentProgress, selected, visible)
        }

    private fun computePlaceholderType(list: List<EnrollmentProgress>?, progress: EnrollmentProgress?, visible: Boolean?): PlaceholderType {
        // Hidden with a null or empty list gives NO_INTERNET, a null or empty list otherwise gives
        // NO_DATA, and any non-empty list gives DONT_SHOW.
        return if (isHidden && (list == null || list.isEmpty())) PlaceholderType.NO_INTERNET else if (list == null || list.isEmpty()) PlaceholderType.NO_DATA else PlaceholderType.DONT_SHOW
    }

    private fun loadProgress(forceReload: Boolean) {
        loading.value = true
        // Every load replaces the previous source with the repository's LiveData, and each of its
        // emissions goes through onProgressLoaded.
        progressSource = progressItems.replaceSource(progressSource, repository.fetchProgressItems(forceReload)) { resource -> onProgressLoaded(resource) }
    }

    private fun onProgressLoaded(resource: Resource<List<EnrollmentProgress>>) {
        // loading stays true only while the resource reports LOADING, so success and error both
        // clear it.
        loading.setValue(resource.status == Status.LOADING)
        if (resource.isSuccess) {
            progressItems.setValue(resource.data)

            val list = resource.data!!
            // An empty list leaves the current selection as it was.
            if (!list.isEmpty()) {
                val containsProgress = list.contains(selectedProgress)
                // Keeps the earlier choice when the new list still holds it by equality. With B
                // selected and items [A, B, C] the index is 1. If B is gone or nothing was chosen,
                // index 0 picks A.
                val selectedIndex = if (containsProgress) progressItems.value?.indexOf(selectedProgress) else 0
                selectedProgressData.setValue(selectedIndex?.let { list[it] })
            }
        }
    }

    private fun onItemsLoaded(content: List<EnrollmentProgress>) {
        secondaryVisible.setValue(!content.isEmpty())
    }

    /**
     * Both mappings cover every Status value and return resource ids, not resolved colours or
     * strings.
     */
    fun getStatusColor(status: EnrollmentProgressItem.Status): Int {
        return when (status) {
            EnrollmentProgressItem.Status.UNKNOWN -> R.color.grayb9
            EnrollmentProgressItem.Status.ACTION_REQUIRED -> R.color.result_red
            EnrollmentProgressItem.Status.PENDING -> R.color.result_orange
            EnrollmentProgressItem.Status.COMPLETED -> R.color.default_green
        }
    }

    fun getStatusText(status: EnrollmentProgressItem.Status): Int {
        return when (status) {
            EnrollmentProgressItem.Status.UNKNOWN -> R.string.enrollment_progress_status_unknown
            EnrollmentProgressItem.Status.ACTION_REQUIRED -> R.string.enrollment_progress_status_action
            EnrollmentProgressItem.Status.PENDING -> R.string.enrollment_progress_status_warning
            EnrollmentProgressItem.Status.COMPLETED -> R.string.enrollment_progress_status_ok
        }
    }

    /**
     * null until a list has been set, then true or false.
     */
    val emptyState: LiveData<Boolean?>
        get() = this.progressItems.map { list: List<EnrollmentProgress>? -> list?.isEmpty() }

    fun getSelectedIndexDataValue(): SingleLiveEvent<Int> {
        return selectedIndexData
    }

    fun selectProgress(enrollmentProgress: EnrollmentProgress) {
        setSelectedProgress(enrollmentProgress)
    }

    fun updateSelectedIndex(enrollmentProgress: EnrollmentProgress) {
        // indexOf gives -1 for an item not in the current list, and the value is null before any
        // list has loaded.
        selectedIndexData.setValue(progressItems.value?.indexOf(enrollmentProgress))
    }

    fun getProgressItemsView(): LiveData<List<EnrollmentProgress>> {
        return progressItemsView
    }

    fun getSelectedProgressView(): LiveData<EnrollmentProgress> {
        return selectedProgressView
    }

    /**
     * Yields a string resource id: the no-internet placeholder when hidden with no items,
     * otherwise the no-data one.
     */
    val progressCount: LiveData<Int>
        get() {
            return LiveDataCombiner.combine(this.progressItems, visible) { list, visible ->
                pickPlaceholderText(list, visible)
            }
        }

    private fun pickPlaceholderText(list: List<EnrollmentProgress>?, visible: Boolean?): Int {
        if (isHidden && (list == null || list.isEmpty())) return R.string.fragment_enrollment_progress_placeholder_no_internet

        return R.string.fragment_enrollment_progress_placeholder_no_data_found
    }

    fun runSafely(runnable: Runnable?) {
        runnable?.run()
    }

    fun setSelectedProgress(enrollmentProgress: EnrollmentProgress) {
        // Storing the field lets onProgressLoaded keep this choice across later reloads.
        this.selectedProgress = enrollmentProgress
        selectedProgressData.setValue(enrollmentProgress)
    }

    override fun onScreenChanged() {
        loadProgress(false)
    }

    override fun clearError() {
        // Unlike onScreenChanged, passes true as forceReload to the repository.
        loadProgress(true)
    }

    override fun onCleared() {
        super.onCleared()
        // progressItemsView is the same object as progressItems, so this removes the observer
        // added in init.
        progressItems.removeObserver(progressItemsObserver)
    }
}
