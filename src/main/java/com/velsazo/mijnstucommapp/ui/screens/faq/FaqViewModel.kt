/*
 * Loads FAQ content for the configured root page through ContentRepository and exposes it as
 * LiveData, along with derived LiveData for the title, placeholder type and message, and an empty
 * flag. Loading starts in init, runs again on screen change, and is forced to refresh by
 * clearError. Each load attaches the repository's LiveData to faqListData through replaceSource,
 * and handleLoadResult copies successful data in while setting the loading flag. A forever
 * observer keeps secondaryVisible in step with the list until onCleared removes it.
 */
package com.velsazo.mijnstucommapp.ui.screens.faq

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.data.repository.ContentRepository
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.replaceSource
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderFaq
import com.velsazo.mijnstucommapp.models.content.DynamicContent
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import resource.Resource

/**
 * ViewModel for FaqFragment.
 */
class FaqViewModel() : NavigationViewModel() {
    private val contentRepository: Lazy<ContentRepository> = lazy {
        ContentRepository(
            getConfigProvider().apiServiceToUse
        )
    }
    /**
     * This must stay declared above rootPageId and fragmentTitle, which read it during
     * construction; declared below them, it would not yet be set when they initialize.
     */
    private val configProvider: Lazy<ConfigProviderFaq> = lazy { ConfigProviderFaq() }
    private val rootPageId: String? = getConfigProvider().rootPageId
    private val fragmentTitle: String = getConfigProvider().dynamicContentFragmentTitle

    private val faqListData = MediatorLiveData<List<DynamicContent>>()
    val faqList: LiveData<List<DynamicContent>> = faqListData
    private val faqListObserver = Observer { list: List<DynamicContent>? ->
        secondaryVisible.value = list?.isNotEmpty()
    }
    /**
     * The content source currently attached to faqListData, if any.
     */
    private var faqSource: LiveData<*>? = null

    /**
     * Runs after the fields above are set, so it must stay below faqListData and faqListObserver,
     * which it uses.
     */
    init {
        loadFaqs()
        faqList.observeForever(faqListObserver)
    }

    /** Returns the configuration for the FAQ feature. */
    private fun getConfigProvider(): ConfigProviderFaq {
        return configProvider.value
    }

    private fun getContentRepository(): ContentRepository {
        return contentRepository.value
    }

    private fun loadFaqs(forceRefresh: Boolean = false) {
        // Without a root page there is nothing to fetch, so the error is logged, loading is
        // cleared and faqListData keeps its current value.
        if (rootPageId == null) {
            logger.error(
                "Current root page id is null. This should never happen. Inspection required!",
                IllegalStateException("Current root page id is null. This should never happen. Inspection required!")
            )
            loading.value = false
            return
        }

        loading.value = true
        // The returned source is stored so that the next call can pass it back as the one to
        // replace.
        faqSource = faqListData.replaceSource(
            faqSource,
            getContentRepository().fetchContent(rootPageId, forceRefresh)
        ) { response -> handleLoadResult(this, response) }
    }

    /**
     * Gives null rather than true while the list itself is null.
     */
    fun isListEmpty(): LiveData<Boolean?> {
        return faqListData.map { faqList: List<DynamicContent>? -> faqList?.isEmpty() }
    }

    fun getPlaceholderMessage(): LiveData<Int> {
        return LiveDataCombiner.combine(
            faqListData,
            visible
        ) { response, gone -> resolvePlaceholderMessage(this, response, gone) }
    }

    fun runAction(runnable: Runnable?) {
        runnable?.run()
    }

    fun getPlaceholderType(): LiveData<PlaceholderType> {
        return LiveDataCombiner.combine(
            faqListData,
            visible
        ) { response, gone -> resolvePlaceholder(this, response, gone) }
    }

    val title: LiveData<String?>
        get() {
            return faqListData.map { response ->
                computeTitle(
                    this,
                    response
                )
            }
        }

    override fun onScreenChanged() {
        loadFaqs()
    }

    override fun clearError() {
        loadFaqs(true)
    }

    override fun onCleared() {
        super.onCleared()
        faqListData.removeObserver(faqListObserver)
    }

    companion object {
        private fun computeTitle(
            viewModel: FaqViewModel,
            response: List<DynamicContent>?
        ): String? {
            // The first item's title is used only when rootPageId is null and the list has items.
            // For example, rootPageId null with one item titled Help gives Help, and every other
            // case gives fragmentTitle.
            return if (viewModel.rootPageId != null) {
                viewModel.fragmentTitle
            } else if (!response.isNullOrEmpty()) {
                response.first().title
            } else {
                viewModel.fragmentTitle
            }
        }

        private fun resolvePlaceholderMessage(
            viewModel: FaqViewModel,
            response: List<DynamicContent>?,
            gone: Boolean?
        ): Int {
            return if (viewModel.isHidden && (response == null || response.isEmpty())) {
                R.string.fragment_faq_placeholder_no_internet
            } else {
                R.string.fragment_faq_placeholder_no_data_found
            }
        }

        private fun resolvePlaceholder(
            viewModel: FaqViewModel,
            response: List<DynamicContent>?,
            gone: Boolean?
        ): PlaceholderType {
            // For example, isHidden true with an empty list gives NO_INTERNET, isHidden false with
            // an empty list gives NO_DATA, and any non-empty list gives DONT_SHOW.
            return if (viewModel.isHidden && (response == null || response.isEmpty())) {
                PlaceholderType.NO_INTERNET
            } else {
                // Did load but there is no data to show
                if (response == null || response.isEmpty()) {
                    PlaceholderType.NO_DATA
                } else {
                    PlaceholderType.DONT_SHOW
                }
            }
        }

        private fun handleLoadResult(
            viewModel: FaqViewModel,
            response: Resource<List<DynamicContent>>?
        ) {
            // Loading is true only while the status is LOADING. Data is written only on success,
            // so a failed load leaves the previous list in place.
            viewModel.loading.value = response!!.status == Status.LOADING

            if (response.isSuccess) {
                viewModel.faqListData.value = response.data
            }
        }
    }
}
