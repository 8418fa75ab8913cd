/*
 * Backs a dynamic content screen. Setting moduleKey chooses the config provider and builds the
 * repository. Setting rootPageId, through its observer, starts a fetch whose result feeds
 * handleContentResult, which fills dynamicContentList and the current selection. Titles, icons,
 * placeholders and flags are derived from those LiveData. The repository is lateinit, so moduleKey
 * must hold a value before rootPageId first changes. The forever-observers registered in init are
 * removed in onCleared.
 */
package com.velsazo.mijnstucommapp.ui.screens.dynamiccontent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import app.ui.base.replaceSource
import app.ui.cardtext.CardTextStyle
import app.ui.cardtext.ProgrammeItem
import app.ui.cardtext.SearchTextItem
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderDynamicContent
import com.velsazo.mijnstucommapp.data.config.ConfigProviderEducation
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.data.config.DefaultConfigProviderDynamicContent
import com.velsazo.mijnstucommapp.models.content.DynamicContent
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem
import app.data.repository.ContentRepository
import resource.Resource
import app.util.CommonIntentsUtils
import app.util.ResourceUtils

class DynamicContentViewModel : NavigationViewModel() {
    @JvmField
    val dynamicContentList = MediatorLiveData<List<DynamicContent>>()
    @JvmField
    val selectedContent = MediatorLiveData<DynamicContent?>()
    @JvmField
    val selectedDynamicContent = MediatorLiveData<DynamicContent?>()
    private val multipleContents = MutableLiveData<Boolean>()
    @JvmField
    val rootPageId = MutableLiveData<String?>()
    @JvmField
    val moduleKey = MutableLiveData<String>()
    private var initialRootPageId: String? = null
    private val selectedIndex = SingleLiveEvent<Int>()
    private var configProvider = MutableLiveData<DefaultConfigProviderDynamicContent?>()
    private val offlineState = MutableLiveData<Boolean>(false)
    private lateinit var dynamicContentRepository: ContentRepository
    private var contentSource: LiveData<*>? = null
    /**
     * Each read of this property builds a new mapped LiveData with one section per content,
     * holding only that content's title styled as TITLE.
     */
    val contentSections: LiveData<List<ProgrammeItem>>
        get() = dynamicContentList.map { dynamicContent: List<DynamicContent> -> sectionsDynamicContent(dynamicContent) }

    /**
     * A null list yields an empty section list.
     */
    private fun sectionsDynamicContent(dynamicContent: List<DynamicContent>?): List<ProgrammeItem> {
        val sections = mutableListOf<ProgrammeItem>()

        dynamicContent?.let { contentList ->
            contentList.forEach { content ->
                val searchTextItems = mutableListOf<SearchTextItem>()

                searchTextItems.add(SearchTextItem(content.title, CardTextStyle.TITLE))

                sections.add(ProgrammeItem(searchTextItems))
            }
        }

        return sections
    }

    /**
     * Only the key "education" selects the education provider; any other key selects dynamic
     * content. The repository is rebuilt with the chosen provider's API service, and later loads
     * use it.
     */
    private val onModuleKeyChanged = Observer<String> { newModuleKey ->
        val isEducationOrSession = newModuleKey == "education"
        configProvider.value = if (isEducationOrSession) ConfigProviderEducation() else ConfigProviderDynamicContent()
        dynamicContentRepository = ContentRepository(configProvider.value?.apiServiceToUse)
    }

    private val rootPageIdObserver = Observer<String?> { newRootPageId ->
        onRootPageIdChanged(newRootPageId)
    }

    private val dynamicContentListObserver = Observer<List<DynamicContent>> { newList ->
        updateFlags(newList)
    }

    /**
     * observeForever is used because a ViewModel has no lifecycle owner, which is why onCleared
     * must remove the same observer instances.
     */
    init {
        configProvider.value = ConfigProviderDynamicContent()
        rootPageId.observeForever(rootPageIdObserver)
        moduleKey.observeForever(onModuleKeyChanged)
        dynamicContentList.observeForever(dynamicContentListObserver)
    }

    override fun onCleared() {
        super.onCleared()
        rootPageId.removeObserver(rootPageIdObserver)
        moduleKey.removeObserver(onModuleKeyChanged)
        dynamicContentList.removeObserver(dynamicContentListObserver)
    }

    private fun onRootPageIdChanged(newRootPageId: String?) {
        refreshWithRootPageId(newRootPageId)
    }

    private fun onRootPageIdCleared(newRootPageId: String?) {
        refreshWithRootPageId(newRootPageId)
    }

    private fun refreshWithRootPageId(newRootPageId: String?) {
        // A cleared root page falls back to the initial one, which triggers a new load
        if (newRootPageId == null && !initialRootPageId.isNullOrBlank()) {
            rootPageId.value = initialRootPageId
            return
        }
        loadDynamicContent()
    }

    /**
     * A null list sets both flags to false. secondaryVisible needs at least one content;
     * multipleContents needs more than one.
     */
    private fun updateFlags(newList: List<DynamicContent>?) {
        secondaryVisible.value = newList?.isNotEmpty() == true
        multipleContents.value = newList?.size?.let { it > 1 } == true
    }

    /**
     * clearError passes forceHttp as true; screen changes and root page changes pass false.
     */
    private fun loadDynamicContent(forceHttp: Boolean = false) {
        loading.value = true
        // The fetch reads rootPageId at call time. Each load replaces the previous source with its
        // result LiveData, which feeds handleContentResult.
        contentSource = dynamicContentList.replaceSource(contentSource, dynamicContentRepository.fetchContent(rootPageId.value, forceHttp), ::handleContentResult)
    }

    /**
     * Loading stays true only while the status is LOADING. The list and selection are replaced
     * only on success, so a failed fetch keeps the previous content. The offline flag is updated
     * on every emission.
     */
    private fun handleContentResult(call: Resource<List<DynamicContent>?>) {
        loading.value = call.status == Status.LOADING
        if (call.isSuccess) {
            dynamicContentList.value = call.data
            call.data?.takeIf { it.isNotEmpty() }?.let { list ->
                // Keep the previous selection when it is still present, otherwise select the first content
                val currentIndex = list.indexOf(selectedDynamicContent.value).takeIf { it != -1 } ?: 0
                // Both selection LiveData are set to the same item, so their observers agree.
                selectedContent.value = list[currentIndex]
                selectedDynamicContent.value = selectedContent.value
            }
        }
        offlineState.value = call.isOffline
    }

    fun hasMultipleContents(): LiveData<Boolean> = multipleContents

    /**
     * Recomputes on every selection change but ignores the new value. It returns the index of the
     * given content in the current list: -1 when absent, 0 when the list is null.
     */
    fun getContentIndexLiveData(dynamicContent: DynamicContent?): LiveData<Int> {
        return selectedDynamicContent.map { updatedContent: DynamicContent? ->
            computeIndex(dynamicContent)
        }
    }

    fun updateSelectedIndex(dynamicContent: DynamicContent?) {
        // A null list gives 0, and content missing from the list gives -1.
        selectedIndex.value = dynamicContentList.value?.indexOf(dynamicContent) ?: 0
    }

    fun getSelectedIndexLiveData(): SingleLiveEvent<Int> = selectedIndex

    fun setSelectedContent(dynamicContent: DynamicContent) = selectContent(dynamicContent)

    private fun selectContent(content: DynamicContent?) {
        selectedDynamicContent.value = content
        selectedContent.value = content
    }

    fun updateIndexFor(dynamicContent: DynamicContent) {
        // Unlike updateSelectedIndex, a null list emits a null value here instead of 0.
        selectedIndex.value = dynamicContentList.value?.indexOf(dynamicContent)
    }

    /**
     * The title is empty whenever there are multiple contents, as getToolbarTitle returns early.
     */
    fun getHeaderTitle(): LiveData<String> =
        LiveDataCombiner.combine(rootPageId, hasMultipleContents(), ::getToolbarTitle)

    /**
     * rootPageId is combined only to re-emit on page changes; the subtitle is the first content's
     * title or an empty string.
     */
    fun getSubtitle(): LiveData<String> =
        LiveDataCombiner.combine(dynamicContentList, rootPageId) { list, _ ->
            if (!list.isNullOrEmpty()) list.first().title else ""
        }

    /**
     * Visible only on a page other than the initial one and when multipleContents is exactly
     * false; a null flag hides the toolbar.
     */
    fun getToolbarVisibility(): LiveData<Boolean> =
        LiveDataCombiner.combine(rootPageId, hasMultipleContents()) { pageId, multiple ->
            initialRootPageId != pageId && multiple == false
        }

    /**
     * Case-insensitive, unlike the exact "subheading" and "image" comparisons in
     * shouldShowDivider.
     */
    fun isHeading(dynamicContentItem: DynamicContentItem): Boolean = "heading".equals(dynamicContentItem.type, true)

    override fun onScreenChanged() {
        loadDynamicContent(false)
    }

    /**
     * Only the first content's items are checked. A subheading never gets a divider, and an item
     * followed by an image gets none. An item that is last or not found keeps one: in items [text,
     * image, text] the first text returns false and the last returns true.
     */
    fun shouldShowDivider(dynamicContentItem: DynamicContentItem): Boolean {
        if ("subheading" == dynamicContentItem.type) return false
        val list: List<DynamicContent>? = dynamicContentList.value
        if (!list.isNullOrEmpty()) {
            val dynamicContentItems = list[0].items
            if (!dynamicContentItems.isNullOrEmpty() && dynamicContentItems.contains(dynamicContentItem)) {
                val index = dynamicContentItems.indexOf(dynamicContentItem)
                if (dynamicContentItems.size > index + 1) {
                    return dynamicContentItems[index + 1].type != "image"
                }
            }
        }
        return true
    }

    /**
     * Returns the icon of the first bottom navigation item whose module key is
     * customer_dynamic_content, ignoring case, and whose root page matches. Otherwise the default
     * dynamic content icon is returned.
     */
    fun getModuleIcon(): Int {
        var icon = R.drawable.ic_dynamic_content
        val bottomNavigationItems = ConfigProviderMenuItems().bottomNavigationItems
        for (item in bottomNavigationItems) {
            if (item.moduleKey.equals("customer_dynamic_content", true) &&
                    rootPageId.value == item.rootPageId) {
                icon = item.icon
                break
            }
        }
        return icon
    }

    /**
     * Re-evaluated when the offline state, the list or visibility changes.
     */
    fun getEmptyTextRes(): LiveData<Int> =
        LiveDataCombiner.combine(offlineState, dynamicContentList, visible, ::getEmptyStateText)

    /**
     * A null item or an unknown type falls back to the chevron icon.
     */
    fun getItemIcon(dynamicContentItem: DynamicContentItem?): Int = when (dynamicContentItem?.type) {
        "url" -> R.drawable.ic_website
        "phone" -> R.drawable.ic_phone
        "address" -> R.drawable.ic_navigation
        "whatsapp_button" -> R.drawable.ic_whatsapp
        "mailto" -> R.drawable.ic_mail
        else -> R.drawable.ic_chevron_right
    }

    fun getPlaceholder(): LiveData<PlaceholderType> =
        LiveDataCombiner.combine(dynamicContentList, visible, ::computePlaceholderType)

    /**
     * Resets the failure flag and reloads with forceHttp set.
     */
    override fun clearError() {
        failed.value = false
        loadDynamicContent(true)
    }

    /**
     * The stored id is the fallback used when rootPageId is cleared. rootPageId is set only if
     * still null, so a page already shown is kept, and setting it triggers the first load through
     * the observer.
     */
    fun initRootPageId(rootPageId: String) {
        initialRootPageId = rootPageId
        if (this.rootPageId.value == null) {
            this.rootPageId.value = rootPageId
        }
    }

    fun onItemClicked(dynamicContentItem: DynamicContentItem?) {
        val itemType = dynamicContentItem?.type
        // Without an item type there is nothing to open, so only log it
        if (dynamicContentItem == null || itemType == null) {
            val errorMessage = (className 
                    + "_onDynamicContentItemClicked - item or item.getType == null")
            logger.logError(errorMessage, NullPointerException())
            return
        }

        // Types not listed here do nothing.
        when (itemType) {
            "url" -> CommonIntentsUtils.openWebsiteInCustomTab(dynamicContentItem.link)
            "page" -> try {
                navigateToScreen(
                        R.id.action_CustomerDynamicContent_child,
                        false,
                        "dynamic_content_page_id",
                        dynamicContentItem.link
                )
            } catch (numberFormatException: NumberFormatException) {
                val errorMessage = (className
                    + "_onDynamicContentItemClicked: Unable to parse string to Integer. item.getLink ="
                    + dynamicContentItem.link)
                logger.logError(errorMessage, IllegalStateException(errorMessage))
            }
            "address" -> CommonIntentsUtils.showAddressOnMap(dynamicContentItem.content)
            "whatsapp_button" -> CommonIntentsUtils.openWebsiteInExternalBrowser2(dynamicContentItem.link)
            "phone" -> CommonIntentsUtils.openPhoneDialer(dynamicContentItem.content)
            "mailto" -> CommonIntentsUtils.sendEmail(dynamicContentItem.link)
        }
    }

    /**
     * Checks run in order: an invisible screen with no content gets the no-internet text, then an
     * offline result gets the retrieval-failure text, and anything else gets the empty-state text.
     */
    private fun getEmptyStateText(offline: Boolean?, dynamicContent: List<DynamicContent>?, isVisible: Boolean?): Int {
        return when {
            isVisible == false && dynamicContent.isNullOrEmpty() ->
                R.string.fragment_dynamic_content_no_internet
            offline == true ->
                R.string.fragment_dynamic_content_unable_to_retrieve_data
            else ->
                R.string.fragment_dynamic_content_empty_state_text
        }
    }

    /**
     * Bottom navigation items are searched before more-menu items, and the first match wins. A
     * match is a customer_dynamic_content item with the same root page, or any education item
     * whatever its page. Without a match the default title string is returned.
     */
    private fun getToolbarTitle(rootPageId: String?, multipleContents: Boolean?): String {
        if (multipleContents == true) return ""

        val menuItems = ArrayList<NavigationItem>().apply {
            addAll(ConfigProviderMenuItems().bottomNavigationItems)
            addAll(ConfigProviderMenuItems().moreMenuItems)
        }

        return menuItems.firstOrNull { item ->
            (item.moduleKey.equals("customer_dynamic_content", true)
                    && rootPageId == item.rootPageId)
                    || item.moduleKey.equals("education", true)
        }?.title ?: ResourceUtils.getString(R.string.fragment_title_dynamic_content)
    }

    /**
     * An empty or null list gives NO_INTERNET when the inherited isHidden flag is set and NO_DATA
     * otherwise; a non-empty list gives DONT_SHOW.
     */
    private fun computePlaceholderType(list: List<DynamicContent>?, isVisible: Boolean?): PlaceholderType {
        return when {
            isHidden && list.isNullOrEmpty() -> PlaceholderType.NO_INTERNET
            list.isNullOrEmpty() -> PlaceholderType.NO_DATA
            else -> PlaceholderType.DONT_SHOW
        }
    }

    /**
     * Returns -1 when the content is not in the list and 0 when the list is null.
     */
    private fun computeIndex(content: DynamicContent?): Int {
        val updatedList = dynamicContentList.value
        return updatedList?.indexOf(content) ?: 0
    }

}
