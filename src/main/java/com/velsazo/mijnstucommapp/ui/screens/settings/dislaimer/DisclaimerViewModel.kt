/*
 * Loads the disclaimer content and exposes it to the screen. loadDisclaimer swaps a repository
 * source into a mediator, whose results drive the shared loading flag and the stored Content. The
 * observe methods derive the description text, an emptiness flag and a placeholder string id from
 * that Content. Loading runs at construction and on each screen change, and runs with refresh
 * after an error is cleared.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.dislaimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.ui.base.replaceSource
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.content.Content
import com.velsazo.mijnstucommapp.models.enums.Status
import app.data.repository.ContentViewModel
import resource.Resource
import app.ui.base.NavigationViewModel
import app.ui.base.LiveDataCombiner

class DisclaimerViewModel : NavigationViewModel() {

    private val disclaimer = MediatorLiveData<Content>()
    private val repository = ContentViewModel()
    /**
     * Holds the current repository source so the next load can detach it from the mediator instead
     * of stacking observers.
     */
    private var disclaimerSource: LiveData<*>? = null

    init {
        loadDisclaimer(false)
    }

    /**
     * Each call replaces the previous source on the mediator. Loading stays true until a non-LOADING status
     * arrives, and a null result leaves it unchanged.
     */
    private fun loadDisclaimer(refresh: Boolean) {
        loading.value = true
        disclaimerSource = disclaimer.replaceSource(
            disclaimerSource,
            repository.loadContent(ContentViewModel.disclaimerType, !refresh)
        ) { result: Resource<Content>? ->
            if (result != null) {
                loading.value = result.status == Status.LOADING

                if (result.isSuccess) {
                    disclaimer.value = result.data
                }
            }
        }
    }

    override fun onScreenChanged() {
        loadDisclaimer(false)
    }

    override fun clearError() {
        failed.value = false
        // refresh=true passes false as loadContent's second argument, the opposite of what the
        // init and screen-change loads pass.
        loadDisclaimer(true)
    }

    fun observeDescription(): LiveData<String> =
        disclaimer.map(Content::description)

    fun observeDescriptionEmpty(): LiveData<Boolean> =
        disclaimer.map { content -> content.description.isEmpty() }

    fun observeEmptyStateText(): LiveData<Int> =
        LiveDataCombiner.combine(visible, disclaimer) { visible: Boolean?, disclaimer: Content? ->
            when {
                // A null or true visible flag always gives the plain empty-state text. Only when
                // hidden does a missing title or description switch to the no-internet
                // placeholder.
                visible == null || visible -> R.string.fragment_disclaimer_empty_state_text
                disclaimer?.title.isNullOrEmpty() -> R.string.fragment_disclaimer_placeholder_no_internet
                disclaimer?.description.isNullOrEmpty() -> R.string.fragment_disclaimer_placeholder_no_internet
                else -> R.string.fragment_disclaimer_empty_state_text
            }
        }
}
