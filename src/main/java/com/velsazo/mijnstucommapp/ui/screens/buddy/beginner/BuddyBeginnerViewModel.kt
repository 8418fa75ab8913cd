/*
 * Drives the buddy beginner screens by loading the buddy list and the selected buddy from a
 * repository into MediatorLiveData, then deriving the title and placeholder from them. Selection,
 * connect and deactivation results become navigation or fullscreen overlays. Each repository
 * stream is attached with replaceSource, which receives the last stored source and returns the new
 * one to keep. Two observers registered forever in init react to list and selection changes, and
 * onCleared removes them. It also builds the avatar and detail rows that the fragments bind.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.beginner

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.ui.base.DetailItem
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.replaceSource
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import textdrawable.TextDrawable as InitialsDrawable
import overlay.OverlayArgs
import app.data.repository.BuddyRepository
import resource.Resource
import app.util.AppFonts
import app.util.Logger
import app.util.ResourceUtils
import java.util.Locale

class BuddyBeginnerViewModel @JvmOverloads constructor(
    configProviderMenuItems: ConfigProviderMenuItems = ConfigProviderMenuItems()
) : NavigationViewModel() {

    private val _buddiesLiveData = MediatorLiveData<List<Buddy>>()
    private val selectedBuddyLiveData = MediatorLiveData<Buddy>()
    private val buddyRepository = BuddyRepository()
    /**
     * Read once at construction. It decides whether selecting a buddy pushes MyBuddy or first
     * navigates up to the root.
     */
    private val isBuddyInMoreMenu = configProviderMenuItems.isNavDestinationInMoreMenu(R.id.Buddy)
    /**
     * These three fields hold the LiveData last handed to replaceSource for each stream. They are
     * null until the first load.
     */
    private var buddiesSource: LiveData<*>? = null
    private var connectSource: LiveData<*>? = null
    private var currentBuddySource: LiveData<*>? = null
    private val buddiesObserver = Observer<List<Buddy>> { updateHasBuddies(it) }
    /**
     * Fires on every value set on the selection, including a successful loadCurrentBuddy, so each
     * such load also stores the selection and navigates to MyBuddy.
     */
    private val selectedBuddyObserver = Observer<Buddy>(createBuddySelectListener())

    init {
        // Observing forever makes both mediators active, which MediatorLiveData needs before it
        // passes on values from its added repository sources.
        selectedBuddyLiveData.observeForever(selectedBuddyObserver)
        _buddiesLiveData.observeForever(buddiesObserver)
        loadCurrentBuddy()
        loadBuddies()
    }

    fun getBuddiesLiveData(): MediatorLiveData<List<Buddy>> = _buddiesLiveData

    /**
     * Visible is combined in so the title is re-evaluated when visibility changes. A null buddy
     * gives the no-buddy title.
     */
    fun getTitleLiveData(): LiveData<String> = LiveDataCombiner.combine(visible, selectedBuddyLiveData) { _, buddy ->
        val resId = if (buddy != null) R.string.buddy_beginner_title_buddy else R.string.buddy_beginner_title_no_buddy
        ResourceUtils.getString(resId)
    }

    fun getPlaceholderLiveData(): LiveData<PlaceholderType> = LiveDataCombiner.combine(visible, _buddiesLiveData) { _, buddies ->
        when {
            isOffline() -> PlaceholderType.NO_INTERNET
            buddies.isNullOrEmpty() -> PlaceholderType.NO_DATA
            else -> PlaceholderType.DONT_SHOW
        }
    }

    fun openBuddyDetail(buddy: Buddy) {
        navigateToScreen(R.id.BuddyDetail, key = "BUDDY", value = buddy)
    }

    private fun updateHasBuddies(buddies: List<Buddy>?) {
        secondaryVisible.value = (buddies != null && buddies.isNotEmpty())
    }

    private fun loadCurrentBuddy() {
        // Only success results set the selection. Loading and error results keep the last selected
        // buddy.
        currentBuddySource = selectedBuddyLiveData.replaceSource(currentBuddySource, buddyRepository.selectedBuddy) { resource ->
            if (resource.isSuccess) {
                selectedBuddyLiveData.setValue(resource.data)
            }
        }
    }

    override fun onScreenChanged() {
        // A plain reload, whereas clearError below passes forceRefresh = true to the repository.
        loadBuddies()
    }

    override fun clearError() {
        loadBuddies(true)
    }

    private fun loadBuddies(forceRefresh: Boolean = false) {
        // Every emission updates the loading flag. Only a success replaces the list and runs the
        // deactivation check.
        buddiesSource = _buddiesLiveData.replaceSource(buddiesSource, buddyRepository.fetchBuddies(forceRefresh)) { resource ->
            loading.setValue(resource.status == Status.LOADING)
            if (resource.isSuccess) {
                _buddiesLiveData.setValue(resource.data)
                // If the data is null, the id list is null too and is passed to
                // hasDeactivatedBuddy unchanged.
                val buddyIds = resource.data?.map { it.id }
                if (buddyRepository.hasDeactivatedBuddy(buddyIds)) {
                    showDeactivatedOverlay()
                }
            }
        }
    }

    private fun createBuddySelectListener(): (Buddy) -> Unit {
        return { buddy ->
            buddyRepository.selectBuddy(buddy)
            if (isBuddyInMoreMenu) {
                navigateToScreen(R.id.MyBuddy, false, "BUDDY", buddy)
            } else {
                navigateUpToRootAndOpenScreen(R.id.MyBuddy, "BUDDY", buddy)
            }
        }
    }

    private fun showDeactivatedOverlay() {
        // This overlay has no action, and its text comes from the repository's placeholder
        // content.
        val args = OverlayArgs()
        args.titleRes = R.string.buddy_overlay_deactivated
        args.iconRes = R.drawable.buddy_no_profile_image
        args.onAction = null
        args.buttonTextRes = R.string.buddy_next
        args.layoutRes = R.layout.buddy_selection_overlay
        args.text = buddyRepository.placeholderContent
        navigateToScreen(R.id.FullscreenOverlay, false, "fullscreen_overlay", args)
    }

    fun openFullscreenImage(buddy: Buddy) {
        // Navigation happens only when the profile has an image URL. Otherwise the call does
        // nothing.
        buddy.getProfile().imageUrl?.also {
            navigateToScreen(R.id.action_BuddyDetailFragment_to_FullscreenImage, key = "image_url", value = it)
        }
    }

    fun connectBuddy(buddy: Buddy) {
        connectSource = selectedBuddyLiveData.replaceSource(connectSource, buddyRepository.connectBuddy(buddy.id), ::onBuddyConnectResult)
    }

    private fun onBuddyConnectResult(resource: Resource<Buddy>) {
        when {
            // A success result shows the success overlay. A RESPONSE result is treated as
            // failure and logged. Other statuses are ignored here and never set the selection.
            resource.isSuccess -> showConnectionOverlay(true)
            resource.status == Status.RESPONSE -> {
                showConnectionOverlay(false)
                val message = "$className _onMakeBuddyClicked() - Error while trying to connect buddy. " +
                    resource.error?.code + "  " + resource.error?.message + " " + resource.error?.description
                Logger.error(message, Throwable(message))
            }
        }
    }

    private fun showConnectionOverlay(isProgress: Boolean, isDataVisible: Boolean = false) {
        val args = OverlayArgs()
        args.titleRes = if (isProgress) R.string.buddy_overlay_connection_success else R.string.buddy_overlay_connection_failed
        args.iconRes = if (isProgress) R.drawable.ic_thumb_up else R.drawable.ic_error
        // No current caller passes isDataVisible, so it is false. Success reloads the current
        // buddy, which on success sets the selection and triggers the select listener's
        // navigation. Failure issues two back events.
        args.onAction = when {
            isDataVisible -> null
            isProgress -> { { loadCurrentBuddy() } }
            else -> {
                {
                    backEvents.call()
                    backEvents.call()
                }
            }
        }
        args.buttonTextRes = R.string.buddy_overlay_connection_button
        args.layoutRes = R.layout.buddy_selection_overlay
        navigateToScreen(R.id.FullscreenOverlay, false, "fullscreen_overlay", args)
    }

    fun createAvatarDrawable(buddy: Buddy): Drawable {
        // Initials are the upper-case letters of the name in order. For example, "Anna de Vries"
        // gives "AV", and a null or empty name draws an empty string.
        val initials = StringBuilder()
        if (!buddy.getProfile().name.isNullOrEmpty()) {
            buddy.getProfile().name?.also { name ->
                // collect the upper-case letters of the name as initials
                for (i in name.indices) {
                    if (Character.isUpperCase(name[i])) {
                        initials.append(name.substring(i, i + 1).uppercase(Locale.ROOT))
                    }
                }
            }
        }
        return InitialsDrawable.builder().beginConfig()
            .bold()
            .fontSize(ResourceUtils.getResources().getDimensionPixelSize(R.dimen.text_drawable_text_size))
            .useFont(AppFonts.robotoSlabRegular)
            .endConfig()
            .buildRect(initials.toString(), ResourceUtils.getColor(R.color.default_blue))
    }

    /**
     * Rows are added only for non-empty fields, always in the order education, hobbies, notes. A
     * profile with only hobbies yields one row.
     */
    fun buildBuddyDetails(buddy: Buddy): MutableList<DetailItem> {
        val items = mutableListOf<DetailItem>()

        if (!buddy.getProfile().education.isNullOrEmpty()) {
            items.add(DetailItem(R.string.my_buddy_list_item_title_education, buddy.getProfile().education, R.drawable.ic_course))
        }
        if (!buddy.getProfile().hobbies.isNullOrEmpty()) {
            items.add(DetailItem(R.string.my_buddy_list_item_title_hobbies, buddy.getProfile().hobbies, R.drawable.ic_hobby))
        }
        if (!buddy.getProfile().comments.isNullOrEmpty()) {
            items.add(DetailItem(R.string.my_buddy_list_item_title_notes, buddy.getProfile().comments, R.drawable.ic_notes_detail))
        }

        return items
    }

    override fun onCleared() {
        super.onCleared()
        // Forever observers are not tied to a lifecycle, so they must be removed here or they keep
        // both mediators active after the view model is gone.
        selectedBuddyLiveData.removeObserver(selectedBuddyObserver)
        _buddiesLiveData.removeObserver(buddiesObserver)
    }

    companion object
}
