/*
 * Loads the privacy-type content and exposes it to the screen as derived LiveData. A load hands a
 * repository source to privacyStatement through replaceSource. onContentLoaded then copies the
 * response status into the shared loading flag and stores any successful content. The description,
 * emptiness and placeholder streams are all computed from privacyStatement, so each one updates
 * whenever new content is stored.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.privacy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.ui.base.replaceSource
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.content.Content
import com.velsazo.mijnstucommapp.models.enums.Status
import app.data.repository.ContentViewModel
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import resource.Resource

class PrivacyViewModel : NavigationViewModel() {

    private val privacyStatement = MediatorLiveData<Content>()
    private val privacyRepository = ContentViewModel()
    /**
     * Holds the source currently attached to privacyStatement, so the next load can hand it to
     * replaceSource along with the new request.
     */
    private var privacySource: LiveData<*>? = null

    init {
        loadPrivacyContent(false)
    }

    private fun loadPrivacyContent(forced: Boolean) {
        // The repository gets the negation of forced. clearError passes forced as true, which
        // sends false, while the initial and screen-change loads send true.
        privacySource = privacyStatement.replaceSource(privacySource, privacyRepository.loadContent(ContentViewModel.privacyType, !forced)) { response ->
            onContentLoaded(response)
        }
    }

    private fun onContentLoaded(response: Resource<Content>?) {
        if (response == null) {
            return
        }
        loading.setValue(
            response.status == Status.LOADING
        )
        // Loading and failed responses only update the loading flag and leave the last stored
        // statement in place.
        if (response.isSuccess) {
            privacyStatement.setValue(response.data())
        }
    }

    fun observeDescriptionEmpty(): LiveData<Boolean> {
        val descriptionEmpty = privacyStatement.map { isDescriptionEmpty(it) }
        return descriptionEmpty
    }

    override fun onScreenChanged() {
        loadPrivacyContent(false)
    }

    override fun clearError() {
        failed.setValue(false)
        loadPrivacyContent(true)
    }

    fun observePlaceholderRes(): LiveData<Int> {
        val placeholderRes =
            LiveDataCombiner.combine(
                visible,
                privacyStatement
            ) { isVisible, privacy -> resolvePlaceholderResId(isVisible, privacy) }
        return placeholderRes
    }

    fun observeDescription(): LiveData<String> {
        val description = privacyStatement.map(
            Content::description
        )
        return description
    }

    companion object {
        /**
         * Returns the no-internet text only when visible is exactly false and the title or the
         * description is null or empty. A null visible value is not false, so it yields the
         * empty-state text.
         */
        private fun resolvePlaceholderResId(
            visible: Boolean?,
            privacy: Content?
        ) =
            if (visible == false &&
                (privacy?.title.isNullOrEmpty() ||
                        privacy?.description.isNullOrEmpty())
            ) {
                R.string.fragment_privacy_placeholder_no_internet
            } else {
                R.string.fragment_privacy_empty_state_text
            }

        private fun isDescriptionEmpty(privacy: Content?): Boolean {
            val isEmpty = privacy?.description.isNullOrEmpty()
            return isEmpty
        }
    }
}
