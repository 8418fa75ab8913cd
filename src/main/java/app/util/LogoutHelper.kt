/*
 * Logs the user out in a fixed order. First the stored presence registration is deleted on the
 * server. Check-in space registrations and their alarms are removed when check-in is enabled, and
 * an MSAL client is created for sign-out when that login type is configured. Then a server logout
 * call is queued, the parent variant when storage marks the account as a parent. Only a successful
 * callback runs performLogout, which clears caches, notifications and local storage and then runs
 * the caller's runnable. The earlier steps run whatever the server result.
 */
package app.util

import android.accounts.NetworkErrorException
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import app.cache.CacheManager
import app.data.repository.SpaceRegistrationRepository
import app.login.LoginType
import app.di.ServiceLocator
import com.bumptech.glide.Glide
import com.microsoft.identity.client.PublicClientApplication
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderCheckIn
import com.velsazo.mijnstucommapp.data.config.ConfigHandler
import com.velsazo.mijnstucommapp.data.config.ConfigProviderLogin
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage

class LogoutHelper : LogoutAction {

    override fun logout(
        runnable: Runnable?,
        context: Context
    ) {
        // This step reads the stored event id, so it runs before any storage flush; its network
        // callback is not awaited.
        unregisterPresence()

        if (ConfigProviderCheckIn().isEnabled()) {
            removeSpaceRegistrations(context)
        }

        if (ConfigProviderLogin(ConfigHandler.getInstance()).getLoginType() == LoginType.MSAL) {
            setupMsalSignOut(context)
        }

        return if (SharedPreferencesLocalStorage.getInstance().isNotParent()) {
            logoutWithNetworkCheck(runnable, context)
        } else {
            logoutForParent(runnable, context)
        }
    }

    /**
     * For each stored registration the alarm is cancelled first and then the entry is removed from
     * the repository; an empty list does nothing.
     */
    private fun removeSpaceRegistrations(context: Context) {
        val fileLocalStorage = FileLocalStorage.getInstance()
        val spaceRegistrationsOld = fileLocalStorage.spaceRegistrations
        // clear storage from space registrations
        val repository = SpaceRegistrationRepository()
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        spaceRegistrationsOld.forEach {
            // cancel alarms
            SpaceRegistrationAlarms.cancelAlarm(
                spaceRegistration = it,
                context = context,
                alarmManager = alarmManager,
            )
            // remove from storage
            repository.remove(it)
        }
    }

    private fun cancelNotifications(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }

    private fun clearImageCache(context: Context) {
        // Glide's clearDiskCache must run off the main thread, so it runs on a new thread that is
        // never joined, and logout does not wait for it.
        Thread {
            clearGlideCache(context)
        }.start()
    }

    private fun clearGlideCache(context: Context) {
        Glide.get(context).clearDiskCache()
    }

    private fun flushStorage() {
        SharedPreferencesLocalStorage.getInstance().flush()
        FileLocalStorage.getInstance().flush()
        CacheManager.getInstance().clear()
    }

    /**
     * The test environment's config also serves any environment number other than acceptance and
     * production.
     */
    private fun getAuthConfigRes(): Int {
        return when (AppEnvironment.environmentType) {
            EnvironmentType.ACCEPTATION -> R.raw.auth_config_single_account_acc
            EnvironmentType.PRODUCTION -> R.raw.auth_config_single_account_prod
            else -> R.raw.auth_config_single_account_test
        }
    }

    private fun logoutWithNetworkCheck(runnable: Runnable?, context : Context) {
        val api = ServiceLocator.getInstance()?.getApi()

        // A null error or code 401 both count as success and trigger the local logout. Code -200
        // shows the internet-required toast. Any other error neither clears local state nor shows
        // a message.
        api?.logout()?.enqueue { networkResponse ->
            if (networkResponse.getError() == null ||
                networkResponse.getError()?.getCode() == 401
            ) {
                performLogout(runnable = runnable, context = context)
            } else if (networkResponse.getError() != null &&
                    networkResponse.getError()?.getCode() == -200) {
                // geen netwerk:
                // gebruiker wordt geinformeerd dat er verbinding moet zijn
                ViewUtils.showToast(context, context.getString(R.string.error_internet_required))
            }
        }
    }

    private fun logoutForParent(runnable: Runnable?, context : Context) {
        // The parent path is stricter: only a response with no error logs out locally, and every
        // error, 401 included, is ignored silently.
        ServiceLocator.getInstance().getApi()?.logoutParent()?.enqueue { networkResponse ->
            if (networkResponse.getError() == null) {
                performLogout(runnable = runnable, context = context)
            }
        }
    }

    private fun performLogout(
        runnable: Runnable?,
        context : Context
    ) {
        // Storage is flushed before the logout time is stored, so the new timestamp is written
        // after whatever the flush clears. The runnable runs last, once local state is gone.
        clearImageCache(context)
        cancelNotifications(context)
        flushStorage()
        SharedPreferencesLocalStorage.getInstance()
            .storeStudentLogoutTime(DateUtils.now())
        runnable?.run()
    }

    private fun setupMsalSignOut(context : Context) {
        // An IllegalArgumentException during creation is logged and swallowed, so logout goes on;
        // the creation result goes to LogoutHelperCallback.
        try {
            PublicClientApplication.createSingleAccountPublicClientApplication(
                context,
                getAuthConfigRes(),
                LogoutHelperCallback()
            )
        } catch (e: IllegalArgumentException) {
            Logger.logError("LogoutHelper _setupSingleAccountPublicClientApplicationAndSignOut() - something went wrong: ${e.message}", Exception(e))
        }
    }

    private fun unregisterPresence() {
        // An empty event id sends no request. On success the stored event and beacon are both
        // cleared; on failure the error's title, message and code are logged and the stored values
        // stay.
        val eventId = SharedPreferencesLocalStorage.getInstance().getRegisteredPresenceRegistrationEvent()
        if (eventId.isNotEmpty()) {
            ServiceLocator.getInstance()?.getApi()?.deletePresenceRegistration(eventId)?.enqueue { networkResponse ->
                if (networkResponse.getError() == null) {
                    SharedPreferencesLocalStorage.getInstance().unregisterPresenceRegistrationEvent()
                    SharedPreferencesLocalStorage.getInstance().unregisterPresenceRegistrationBeacon()
                } else {
                    Logger.logError(
                        "LogoutHelper _unregisterForPresenceRegistration() - something went wrong, networkResponse: ${
                            networkResponse.getError()?.getTitle()
                        } ${networkResponse.getError()?.getMessage()} with code: ${networkResponse.getError()?.getCode()}",
                        NetworkErrorException(networkResponse.getError()?.getDescription())
                    )
                }
            }
        }
    }


}
