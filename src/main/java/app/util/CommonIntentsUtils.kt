/*
 * Launches other apps for common user actions: dialing, e-mail, maps, sharing, and opening web
 * pages in a Custom Tab or an external browser. Several entry points first check their input and
 * log and return on null or empty values. They then build an implicit Intent and pass it to
 * startActivitySafely, which starts it only if an installed activity resolves it. The Custom Tab
 * path does not pre-resolve; it launches directly and catches ActivityNotFoundException to show a
 * toast. Context comes from ResourceUtils.getContext and getContext(), so callers pass none.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.ActivityNavigator
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderColors

object CommonIntentsUtils : BaseAppUtils() {

    /**
     * Opens the home site in a Chrome Custom Tab
     */
    @JvmStatic
    fun openHomeWebsite() {
        // Hands the URL from ShareUtils.getGooglePlayUrl to the Custom Tab opener, so an invalid
        // URL there is silently ignored.
        openWebsiteInCustomTab(ShareUtils.getGooglePlayUrl())
    }

    @JvmStatic
    fun openPhoneDialer(phoneNumber: String?) {
        // A null or empty number is logged with a synthetic NullPointerException, and nothing is
        // launched.
        if (phoneNumber.isNullOrEmpty()) {
            val onNullOrEmptyMessage = "commonIntentsUtils" + " _openPhoneDialer: Couldn't call phoneNumber since phoneNumber is null or empty!"
            Logger.logError(onNullOrEmptyMessage, NullPointerException(onNullOrEmptyMessage))
            return
        }

        // ACTION_DIAL with a tel: URI only pre-fills the dialer, and the user still places the
        // call.
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse("tel:$phoneNumber")
        startActivitySafely(callIntent)
    }

    /**
     * Open a website in an ChromeCustomTab
     *
     * @param url url of the website
     */
    @JvmStatic
    fun openWebsiteInCustomTab(url: String?) {
        // URLUtil.isValidUrl returns false for null as well as for malformed strings, so a bad URL
        // returns with no log or feedback.
        if (!URLUtil.isValidUrl(url)) {
            return
        }

        // The tab shows the page title and uses the configured header colour for its toolbar. It
        // fades in and out with the master-detail animations and hides the URL bar on scroll.
        val builder = CustomTabsIntent.Builder()
        val context = ResourceUtils.getContext()
        builder.setShowTitle(true)
        builder.setToolbarColor(ConfigProviderColors().getCustomHeaderBackgroundColor())
        builder.setStartAnimations(
            context,
            R.anim.enter_anim_master_detail_fade_in,
            R.anim.exit_anim_master_detail_fade_out
        )
        builder.setExitAnimations(
            context,
            R.anim.pop_enter_anim_master_detail_fade_in,
            R.anim.pop_exit_anim_master_detail_fade_out
        )
        builder.setUrlBarHidingEnabled(true)
        val customTabsIntent = builder.build()
        // Android requires this flag when an activity is started from a context that is not an
        // Activity, and the ResourceUtils context need not be one.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // A device with no handler throws here; the error is logged with the URL and a no-browser
        // toast is shown.
        try {
            customTabsIntent.launchUrl(context, Uri.parse(url))
        } catch (exception: ActivityNotFoundException) {
            val errorMessage = "commonIntentsUtils _openWebsiteInChromeCustomTab() - ${exception.message} when opening: $url"
            Logger.logError(errorMessage, ActivityNotFoundException(errorMessage))
            Toast.makeText(context, R.string.no_browser_available, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Open a website in an external browser
     *
     * @param url url of the website
     */
    @JvmStatic
    fun openWebsiteInExternalBrowser2(url: String?) {
        if (!URLUtil.isValidUrl(url)) {
            return
        }

        // ACTION_VIEW with the raw URL lets the system choose a browser or any app that claims the
        // link.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        try {
            startActivitySafely(intent)
        } catch (exception: ActivityNotFoundException) {
            val actionNotFoundMessage = "commonIntentsUtils openWebsiteInExternalBrowser() - ${exception.message} when opening: $url"
            Logger.logError(actionNotFoundMessage, ActivityNotFoundException(actionNotFoundMessage))
            Toast.makeText(
                getContext(),
                R.string.no_browser_or_app_available,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @JvmStatic
    fun sendEmail(emailAddress: String?) {
        // Uses the same guard as openPhoneDialer: log and return on a null or empty address.
        if (emailAddress.isNullOrEmpty()) {
            val nullOrEmptyMessage = "commonIntentsUtils" + " _sendEmail: Couldn't send email since address is null or empty!"
            Logger.logError(nullOrEmptyMessage, NullPointerException(nullOrEmptyMessage))
            return
        }

        // ACTION_SENDTO with a mailto: URI limits the choice to e-mail apps; only the recipient is
        // filled in.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:$emailAddress")
        startActivitySafely(intent)
    }

    /** Opens the app's store page: the config's Android store URL, else the Play Store's. */
    @JvmStatic
    fun openAppStore() {
        openWebsiteInExternalBrowser2(ShareUtils.getStoreUrlAndroid().ifEmpty { ShareUtils.getGooglePlayUrl() })
    }

    @JvmStatic
    fun shareApp() {
        val imageUri: Uri = ShareUtils.createPublicLauncherIconUri()

        // The Android section header always comes first. If the Android store URL is null or
        // empty, only the Play Store URL follows. Otherwise the Android store URL, the iOS section
        // header and the iOS store URL are joined, giving "<android url><ios header><ios url>".
        val androidUrl = ResourceUtils.getString(R.string.share_content_android_section_header).trimIndent() +
        (ShareUtils.getStoreUrlAndroid().let { if(it.isNullOrEmpty()) {ShareUtils.getGooglePlayUrl()} else {(ShareUtils.getStoreUrlAndroid() +
                ResourceUtils.getString(R.string.share_content_ios_section_header) +
                ShareUtils.getStoreUrlIOS()).trimIndent()} }
        )

        val shareApp = (ResourceUtils.getString(R.string.share_app_text) + androidUrl).trimIndent()

        val share = Intent("android.intent.action.SEND")
        share.putExtra("android.intent.extra.TEXT", shareApp)
        share.putExtra("android.intent.extra.STREAM", imageUri)
        // The launcher icon goes in as a content URI in EXTRA_STREAM, and this flag lets the
        // receiving app read it.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.type = "*/*"

        startActivitySafely(Intent.createChooser(share, ResourceUtils.getString(R.string.share_via)))
    }

    @JvmStatic
    fun shareText(title: String, description: String) {
        // Plain-text share built from ShareUtils.getShareMessage, shown in a chooser with the same
        // title as shareApp.
        val shareIntent = Intent.createChooser(
            Intent(Intent.ACTION_SEND)
                .putExtra(
                    Intent.EXTRA_TEXT,
                    ShareUtils.getShareMessage(title, description)
                )
                .setType("text/plain"), ResourceUtils.getString(R.string.share_via)
        )
        startActivitySafely(shareIntent)
    }

    @JvmStatic
    fun showAddressOnMap(address: String?) {
        if (address.isNullOrEmpty()) {
            val nullOrEmptyMessage = "commonIntentsUtils" + " _showAddressOnMap: Couldn't show address on google maps since address is null or empty!"
            Logger.logError(nullOrEmptyMessage, NullPointerException(nullOrEmptyMessage))
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // The geo:0,0 URI with q= asks for a search on the address text. setPackage pins the
        // intent to the Google Maps app, so if that app is absent nothing resolves and the call
        // does nothing.
        intent.data = Uri.parse("geo:0,0?q=$address")
        intent.setPackage("com.google.android.apps.maps")
        startActivitySafely(intent)
    }

    /**
     * Start an activity in a safe way to not throw an ActionNotFoundException
     *
     * @param activityIntent [intent] which contains the activity to perform
     */
    @JvmStatic
    fun startActivitySafely(activityIntent: Intent?) {
        // A null intent, or one that no installed activity handles, is dropped silently with no
        // log or toast. A resolvable intent is started through an ActivityNavigator destination
        // that wraps it, with no arguments, options or extras.
        val packageManager = getContext().packageManager
        activityIntent?.let { intent ->
            intent.resolveActivity(packageManager)?.let {
                val activityNavigator = ActivityNavigator(getContext())
                activityNavigator.navigate(activityNavigator.createDestination().setIntent(intent), null, null, null)
            }
        }
    }
}
