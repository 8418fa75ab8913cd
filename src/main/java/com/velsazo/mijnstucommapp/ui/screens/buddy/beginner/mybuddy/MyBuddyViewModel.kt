/*
 * Holds the shown buddy in a MediatorLiveData that the fragment fills through setBuddy, and
 * derives hasEmail, hasTelephone and infoItems from it with map. The contact actions, the
 * fullscreen image and the report dialog are opened through NavigationViewModel's
 * navigateToScreen. Reporting runs from showReportDialog through the dialog's positive action to
 * reportBuddy. There the repository's LiveData is added as a source of buddy. On success the buddy
 * is cleared and isReported is set, and the fragment's back callback reads that flag.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.mybuddy

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.ui.base.DetailItem
import app.ui.base.NavigationViewModel
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder
import app.data.repository.BuddyRepository
import textdrawable.TextDrawable
import app.util.AppFonts
import app.util.CommonIntentsUtils
import app.util.ResourceUtils

class MyBuddyViewModel(
    configProvider: ConfigProviderMenuItems = ConfigProviderMenuItems()
) : NavigationViewModel() {

    private val buddyRepository = BuddyRepository()

    /**
     * The report result is delivered through this mediator, so reportBuddy's source callback only
     * runs while something observes buddy or one of its mapped getters.
     */
    private var buddy = MediatorLiveData<Buddy>()

    /**
     * This is read once at construction, so it stays fixed for the life of the view model.
     */
    private val buddyInMoreMenu = configProvider.isNavDestinationInMoreMenu(R.id.Buddy)

    /**
     * This becomes true only after a successful report while in the more menu.
     */
    var isReported = false
        private set

    private fun reportBuddy(buddy: Buddy) {
        val liveData = buddyRepository.reportBuddy(buddy.id, "Providing a reason is not supported yet")
        this.buddy.addSource(liveData) { resource ->
            when {
                // Inside the more menu a back event is emitted. Otherwise the flow navigates to
                // the Buddy destination with the flag set to true.
                resource.isSuccess -> {
                    if (buddyInMoreMenu) {
                        isReported = true
                        backEvents.call()
                    } else {
                        navigateToScreen(R.id.Buddy, true)
                    }
                    // Setting null makes the mapped getters emit for a null buddy, so hasEmail and
                    // hasTelephone become false and infoItems becomes an empty list.
                    this.buddy.value = null
                    tabSelection.value = R.string.my_buddy_reported_successfully
                }
                // Only the RESPONSE status sets the error message. Every other non-success status
                // is ignored.
                resource.status == Status.RESPONSE -> {
                    tabSelection.value = R.string.error_occurred
                }
            }
        }
    }

    fun onBackClicked() {
        if (buddyInMoreMenu) {
            navigateToScreen(R.id.More)
        } else {
            backEvents.call()
        }
    }

    val isInMoreMenu: Boolean
        get() = buddyInMoreMenu

    fun openImage(buddy: Buddy) {
        // A null image URL means no navigation takes place.
        buddy.profile.imageUrl?.let {
            navigateToScreen(R.id.action_MyBuddyFragment_to_FullscreenImage, false, "image_url", it)
        }
    }

    fun sendEmail(buddy: Buddy) {
        CommonIntentsUtils.sendEmail(buddy.profile.email)
    }

    fun openWhatsApp(buddy: Buddy) {
        // Add country code
        var phoneNumber = buddy.profile.telephone.orEmpty()

        // Example: "0612345678" becomes "31612345678". Numbers that don't start with a single 0
        // (such as "+31..." or "0031...") stay unchanged.
        if (phoneNumber.startsWith("0") && !phoneNumber.startsWith("00")) {
            phoneNumber = "31" + phoneNumber.substring(1)
        }

        val urlString = ResourceUtils.getString(R.string.whatsapp_url, phoneNumber)
        CommonIntentsUtils.openWebsiteInCustomTab(urlString)
    }

    fun showReportDialog(buddy: Buddy) {
        val dialogBuilder = ModalDialogBuilder().apply {
            setTitle(R.string.my_buddy_report_title)
            setDescription(ResourceUtils.getString(R.string.my_buddy_report_description, buddy.profile.name))
            setPositiveButton(R.string.dialog_button_report)
            setPositiveAction { onReportConfirmed(buddy) }
            setNegativeButton(R.string.dialog_cancel)
        }
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialogBuilder)
    }

    private fun onReportConfirmed(buddy: Buddy) {
        reportBuddy(buddy)
    }

    fun setBuddy(buddy: Buddy) {
        this.buddy.value = buddy
    }

    val hasEmail: LiveData<Boolean>
        get() = buddy.map { hasEmail(it) }

    val hasTelephone: LiveData<Boolean>
        get() = buddy.map { hasTelephone(it) }

    fun createAvatarDrawable(buddy: Buddy): Drawable {
        val abbreviation = StringBuilder()
        // The abbreviation collects every uppercase letter in order. For example, "Anna de Vries"
        // gives "AV". A name with no uppercase letters gives empty text.
        if (!buddy.profile.name.isNullOrEmpty()) {
            buddy.profile.name?.forEachIndexed { index, char ->
                if (char.isUpperCase()) {
                    val subString = buddy.profile.name?.substring(index, index + 1)
                    if (subString != null) {
                        abbreviation.append(subString.uppercase())
                    }
                }
            }
        }
        // The builder is configured to draw the text in upper case with the Roboto Slab font,
        // inside a round default_blue shape.
        val drawable = TextDrawable.builder()
            .beginConfig()
            .toUpperCase()
            .fontSize(ResourceUtils.getResources().getDimensionPixelSize(R.dimen.text_drawable_text_size))
            .useFont(AppFonts.robotoSlabRegular)
            .endConfig()
            .buildRound(abbreviation.toString(), ResourceUtils.getColor(R.color.default_blue))
        return drawable
    }

    val infoItems: LiveData<List<DetailItem>>
        get() = buddy.map { buildInfoItems(it) }

    companion object {

        private fun hasEmail(buddy: Buddy?): Boolean {
            return !buddy?.profile?.email.isNullOrEmpty()
        }

        private fun hasTelephone(buddy: Buddy?): Boolean {
            return !buddy?.profile?.telephone.isNullOrEmpty()
        }

        /**
         * When the buddy is null, all three values are null, so the result is empty.
         */
        private fun buildInfoItems(buddy: Buddy?): List<DetailItem> {
            val educationValue = buddy?.profile?.education
            val hobbiesValue = buddy?.profile?.hobbies
            val notesValue = buddy?.profile?.comments

            val results = ArrayList<DetailItem>()

            results.add(
                DetailItem(
                    R.string.my_buddy_list_item_title_education,
                    educationValue,
                    R.drawable.ic_course
                )
            )
            results.add(
                DetailItem(
                    R.string.my_buddy_list_item_title_hobbies,
                    hobbiesValue,
                    R.drawable.ic_hobby
                )
            )
            results.add(
                DetailItem(
                    R.string.my_buddy_list_item_title_notes,
                    notesValue,
                    R.drawable.ic_notes_detail
                )
            )

            // Rows are kept in the fixed order of education, hobbies and notes, with null or blank
            // values removed. For example, a profile where only hobbies are filled in yields one
            // row.
            return results.filterNot { it.value.isNullOrBlank() }
        }
    }

}
