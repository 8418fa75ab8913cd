/*
 * Holds the Match shown on the detail screen, filled either directly by setMutableVacancy or by
 * collecting the repository flow in loadVacancy. Avatar and contact-availability values are
 * LiveData maps of that vacancy, so they recompute whenever it changes. Apply and contact-me
 * actions first check isDemoLogin and show a modal dialog instead of acting. Tab changes arrive
 * through onTabSelected and are kept in tabPosition.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.detail

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.talent.AppointmentPreference
import com.velsazo.mijnstucommapp.models.talent.Contact
import com.velsazo.mijnstucommapp.models.talent.ContactTypes
import com.velsazo.mijnstucommapp.models.talent.IDName
import com.velsazo.mijnstucommapp.models.talent.Match
import com.velsazo.mijnstucommapp.models.talent.VacancyContact
import resource.Resource
import repository.TalentRepository
import app.ui.base.DetailItem
import app.ui.base.NavigationViewModel
import app.ui.base.ResultsTabListener
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder
import app.util.AppFonts
import app.util.CommonIntentsUtils
import app.util.ResourceUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale
import textdrawable.TextDrawable

/**
 * ViewModel for the [TalentDetailFragment]
 */
class TalentDetailViewModel(
    private val talentRepository: TalentRepository = TalentRepository( ),
) : NavigationViewModel( ), ResultsTabListener {

    /**
     * Starts at the first tab (0) and is updated only by onTabSelected.
     */
    private val tabPositionData = MutableLiveData(0)
    val tabPosition: MutableLiveData<Int> = tabPositionData

    private val mutableVacancy = MutableLiveData<Match>( )
    val vacancy: LiveData<Match> = mutableVacancy

    /**
     * Each call creates a new mapped LiveData, so callers should observe one instance rather than
     * calling this repeatedly.
     */
    fun getCompanyAvatar( ): LiveData<Drawable> = vacancy.map { match ->
        createCompanyAvatar( match )
    }

    fun buildWebsiteItem( match: Match? ): DetailItem {
        return match?.company?.website?.let { website ->
            DetailItem(
                labelRes = R.string.talent_detail_company_website,
                text = website,
                iconRes = R.drawable.ic_website
            )
        } ?: run {
            // Used when the match, its company or its website is null, showing "-" with a
            // different icon.
            DetailItem(
                labelRes = R.string.talent_detail_company_website,
                text = "-",
                iconRes = R.drawable.ic_lessons
            )
        }
    }

    /**
     * Each call launches a separate collector that lives until viewModelScope is cleared. The
     * returned Job lets the caller cancel it earlier.
     */
    fun loadVacancy( id: String ): Job = viewModelScope.launch {
        talentRepository.fetchVacancy( id ).collect { resource ->
            handleVacancyResult( resource )
        }
    }

    /**
     * Applies to the current [Match] by opening [url] in a custom tab.
     */
    fun applyToVacancy( url: String? ) {
        if ( isDemoLogin ) {
            showDemoAppDialog( )
        } else {
            // Records the application as a WEB contact with no appointment preference.
            val contact = VacancyContact(
                Contact(IDName(ContactTypes.WEB.value, ContactTypes.WEB.name), null),
                AppointmentPreference.getTalentIDNameById(AppointmentPreference.NO_PREFERENCE.value)
            ) // no specific appointment needed
            // The contact is submitted only when a vacancy with an id is present, but the URL is
            // opened either way.
            vacancy.value?.id?.let { talentRepository.submitContact( talentRepository.accountId, it, contact ) }
            openUrl( url )
        }
    }

    fun openUrl( url: String? ) { CommonIntentsUtils.openWebsiteInCustomTab( url ) }

    fun setMutableVacancy( match: Match ) { mutableVacancy.value = match }

    fun observeHasDirectContact( ): LiveData<Boolean> = vacancy.map { match ->
        hasDirectContact( match )
    }

    /**
     * Emits true if the vacancy has a contact of type [type]; for [ContactTypes.WEB] the apply URL must also be set.
     */
    fun observeContactTypeAvailable( type: Int ): LiveData<Boolean> = vacancy.map { match ->
        isContactTypeAvailable( type, match )
    }

    fun onContactMeClicked( ) {
        if ( isDemoLogin ) {
            showDemoAppDialog( )
        }
        else {
            // Does nothing until a vacancy is set; otherwise the Match is passed under
            // "TALENT_MATCH".
            vacancy.value?.let {
                navigateToScreen( R.id.action_TalentDetail_to_TalentContactMe, false, "TALENT_MATCH", it )
            }
        }
    }

    /**
     * Callback from [ResultsTabListener] which passes the active [position].
     */
    override fun onTabSelected( position: Int ) {
        tabPositionData.value = position
    }

    // Private functions
    /**
     * Helper function for creating text based icons from a company name.
     */
    private fun createCompanyAvatar( match: Match? ): Drawable {
        val name = match?.company?.name
        // For example, "acme" becomes "AC". A null name or a name shorter than two characters
        // gives an empty key. Locale.ROOT keeps the uppercasing independent of the device locale.
        val key = if(name != null && name.length >= 2) name.substring(0,2).uppercase(Locale.ROOT) else ""
        return TextDrawable.builder( ).beginConfig( ).bold( ).fontSize( ResourceUtils.getResources( ).getDimensionPixelSize( R.dimen.text_drawable_text_size ) )
            .useFont( AppFonts.robotoSlabRegular ).endConfig( ).buildRound( key, ResourceUtils.getColor( R.color.default_blue ) )
    }

    private fun hasDirectContact( match: Match? ): Boolean {
        // Destructuring takes the first component of each contact type as its id.
        match?.contactTypes?.forEach { ( id ) ->
            when ( id ) {
                // Returns true at the first phone, email or WhatsApp entry; all other types are
                // skipped.
                ContactTypes.PHONE.value,
                ContactTypes.EMAIL.value,
                ContactTypes.WHATS_APP.value -> return true
            }
        }
        return false
    }

    private fun isContactTypeAvailable( type: Int, match: Match? ): Boolean {
        match?.contactTypes?.forEach { ( id ) ->
            if ( id == type ) {
                // A WEB entry counts only with a non-empty applyUrl, so WEB with applyUrl "" gives
                // false. Any other matching type gives true.
                return if ( type == ContactTypes.WEB.value ) match?.applyUrl.isNullOrEmpty( ).not( ) else true
            }
        }
        return false
    }

    private fun handleVacancyResult( resource: Resource<Match> ) {
        // Resources that are neither success nor error leave the state unchanged.
        when {
            resource.isSuccess -> {
                mutableVacancy.value = resource.data
            }
            resource.isError -> {
                resource.message?.let {
                    // An error with no message is ignored; otherwise the error string id is
                    // written to tabSelection.
                    tabSelection.value = R.string.error_occurred
                }
            }
        }
    }

    private fun showDemoAppDialog( ) {
        val builder = ModalDialogBuilder( ).apply {
            setTitle( R.string.talent_detail_demo_app_dialog_title )
            setDescription( R.string.talent_detail_demo_app_dialog_description )
            setPositiveButton( R.string.talent_detail_demo_app_dialog_positive_button )
            // Choosing the positive button opens an email to the general address instead of
            // applying.
            setPositiveAction { contactByEmail( ) }
            setNegativeButton( R.string.dialog_cancel )
        }
        // The configured builder is handed to the dialog screen as the "modal_dialog" argument.
        navigateToScreen( R.id.action_TalentDetail_to_ModalDialog, false, "modal_dialog", builder )
    }

    private fun contactByEmail( ) {
        CommonIntentsUtils.sendEmail( ResourceUtils.getString( R.string.general_email_address ) )
    }
}
