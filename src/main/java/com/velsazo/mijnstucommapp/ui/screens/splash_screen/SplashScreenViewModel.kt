/*
 * Drives app start-up by fetching the remote config, checking the version rules it carries, and
 * then routing to login, main or the passcode lock, or showing a fullscreen overlay instead.
 * Config responses reach onConfigLoaded through overlayState's source. That method either stores
 * the config and calls validateConfig, or sets an error overlay state. Every overlayState change
 * reaches showOverlay through a permanent observer. showOverlay opens at most one overlay per view
 * model, and when the state is cleared to null it leaves that overlay and continues to the start
 * screen.
 */
package com.velsazo.mijnstucommapp.ui.screens.splash_screen

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.ui.base.replaceSource
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigHandler
import com.velsazo.mijnstucommapp.data.config.ConfigProviderAppVersion
import com.velsazo.mijnstucommapp.models.config.Config
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import app.data.repository.ConfigRepository
import app.data.repository.DataSyncWorker
import app.data.repository.StartupTimer
import app.ui.base.NavigationViewModel
import app.util.CommonIntentsUtils
import app.util.DarkModeManager
import app.util.DateUtils
import app.util.NumberFormatter
import app.util.PackageUtils
import app.util.PassCodeUtils
import app.util.VersionChecker
import resource.Resource
import state.OverlayState
import overlay.OverlayArgs

class SplashScreenViewModel : NavigationViewModel() {

    private var fullscreenOverlay: OverlayArgs? = null
    private val overlayState = MediatorLiveData<OverlayState?>()
    /**
     * The config source currently attached to overlayState, if any.
     */
    private var configSource: LiveData<*>? = null

    /**
     * These lazy delegates must stay above init, because initializers run top to bottom and init
     * already reads configRepository. A delegate declared below init would still be null when init
     * runs.
     */
    private val configRepositoryLazy = lazy { ConfigRepository() }
    private val dataSyncWorkerLazy = lazy { DataSyncWorker() }
    private val appVersionConfigLazy = lazy { ConfigProviderAppVersion() }
    private val bootstrapHelperLazy = lazy { BootstrapHelper() }

    private val startupTimerLazy = lazy { StartupTimer() }
    private val startupTimer: StartupTimer get() = startupTimerLazy.value
    private val dataSyncWorker: DataSyncWorker get() = dataSyncWorkerLazy.value

    init {
        loadConfig()
        startupTimer.start()

        refreshConfigIfNeeded()
        // MediatorLiveData only observes its sources while it has an active observer, so the
        // config source attached in loadConfig starts delivering once this observer is added.
        // Nothing in this class removes the observer.
        overlayState.observeForever(::onOverlayStateChanged)
        scheduleSync()
    }

    private fun loadConfig() {
        loading.setValue(true)
        // The old source is passed in and the returned one is stored, so each reload hands
        // replaceSource the request it is to replace.
        configSource = overlayState.replaceSource(configSource, configRepository.fetchConfig(), ::onConfigLoaded)
    }

    private fun retryConfigLoad() {
        loadConfig()
    }

    /**
     * When no login is required but a passcode lock is, the start-up lock opens.
     */
    private fun navigateToStartScreen() {
        val requiresLogin = SharedPreferencesLocalStorage.getInstance().doesUserRequireLogin()

        when {
            requiresLogin -> navigateToScreen(R.id.Login)
            !PassCodeUtils.isLockRequired() -> navigateToScreen(R.id.Main)
            else -> navigateToScreen(R.id.PassCodeStartup)
        }
    }

    private fun finishStartup() {
        analytics.trackAppStart()
        DarkModeManager.applyCurrentTheme()
        navigateToStartScreen()
    }

    private fun openAppStore() {
        CommonIntentsUtils.openHomeWebsite()
    }

    private fun continueDeprecated() {
        markDeprecatedOverlayShown()
    }

    private fun markDeprecatedOverlayShown() {
        SharedPreferencesLocalStorage.getInstance().setHasShownDeprecatedOverlay()

        // Setting the state to null makes showOverlay close the deprecated overlay and continue to
        // the start screen.
        overlayState.setValue(null)
    }

    private fun validateConfig() {
        // A missing minimum or supported SDK value is treated like an obsolete device.
        val hasValidVersion =
            appVersionConfig.minSDKVersion().isNotEmpty() &&
                    appVersionConfig.supportedSDKVersion().isNotEmpty()
        if (!hasValidVersion) {
            overlayState.setValue(OverlayState.OBSOLETE)
        } else {

            val minSdk = NumberFormatter.parseVersion(appVersionConfig.minSDKVersion())
            val supportedSdk = NumberFormatter.parseVersion(appVersionConfig.supportedSDKVersion())
            val sdkInt = Build.VERSION.SDK_INT

            val obsolete = VersionChecker.isObsolete(minSdk, sdkInt)

            // The checks run in order, so obsolete wins over the rest. A forced update is skipped
            // whenever the device is deprecated. For example, a deprecated device whose overlay
            // was already shown goes straight to finishStartup even when a forced update is
            // configured.
            if (obsolete) {
                overlayState.setValue(OverlayState.OBSOLETE)
            } else if(
                VersionChecker.isDeprecated(minSdk, supportedSdk, sdkInt) &&
                SharedPreferencesLocalStorage.getInstance().hasNotShownDeprecatedOverlay()
            ) {
                overlayState.setValue(OverlayState.DEPRECATED)
            } else if (
                VersionChecker.isForcedUpdate(appVersionConfig) &&
                !VersionChecker.isDeprecated(minSdk, supportedSdk, sdkInt)
            ) {
                overlayState.setValue(OverlayState.FORCED_UPDATE)
            } else {
                // Start-up continues after asking the repository to refresh a stale config, and
                // validation is not repeated here.
                if (configRepository.isStale()) {
                    configRepository.refresh()
                }
                finishStartup()
            }
        }
    }

    private fun scheduleSync() {
        // Background sync is queued only when the repository reports it is due, and it is given
        // the current time.
        if (configRepository.isSyncDue()) {
            dataSyncWorker.enqueue(DateUtils.now())
        }
    }

    private fun showOverlay(state: OverlayState?) {
        // A null state with no overlay open means nothing was shown, so there is nothing to close.
        if (state == null && fullscreenOverlay == null) {
            return
        }

        // A null state after an overlay was opened is the dismissal path: the back event closes
        // the overlay, and start-up routing then resumes.
        if (state == null) {
            backEvents.call()
            navigateToStartScreen()
            return
        }

        // Only the first non-null state opens an overlay. fullscreenOverlay is never reset, so
        // later states are ignored for the life of this view model.
        if (fullscreenOverlay != null) {
            return
        }

        fullscreenOverlay = OverlayArgs()
        when (state) {
            OverlayState.NO_CONFIG -> {
                fullscreenOverlay?.layoutRes = R.layout.no_config_overlay
                // The overlay shares the loading flag, which loadConfig sets to true again when
                // its action retries.
                fullscreenOverlay?.loadingState = loading
                fullscreenOverlay?.onAction = {
                    retryConfigLoad()
                }
            }

            OverlayState.FORCED_UPDATE -> {
                fullscreenOverlay?.layoutRes = R.layout.forced_update_overlay
                fullscreenOverlay?.text = appVersionConfig.updateText()
                fullscreenOverlay?.onAction = {
                    openAppStore()
                }
            }

            OverlayState.DEPRECATED -> {
                fullscreenOverlay?.layoutRes = R.layout.deprecated_overlay
                fullscreenOverlay?.onAction = {
                    continueDeprecated()
                }
            }
            // The obsolete and no-internet overlays get no action.
            OverlayState.OBSOLETE -> {
                fullscreenOverlay?.layoutRes = R.layout.obsolete_overlay
            }

            OverlayState.NO_INTERNET -> {
                fullscreenOverlay?.layoutRes = R.layout.no_internet_overlay
            }



            else -> {
                fullscreenOverlay?.layoutRes = R.layout.no_internet_overlay
            }
        }

        navigateToScreen(R.id.FullscreenOverlay, false, "fullscreen_overlay", fullscreenOverlay)
    }

    private fun refreshConfigIfNeeded() {
        // After an app update, the latest config is requested in addition to the normal load
        // started in init.
        if (PackageUtils.isAppUpdated()) {
            configRepository.fetchLatest()
        }
    }

    private val appVersionConfig: ConfigProviderAppVersion
        get() = appVersionConfigLazy.value

    private val configRepository: ConfigRepository
        get() = configRepositoryLazy.value

    val launchScreenColor: Int
        get() = colorsConfig.launchScreenColor

    override fun onScreenChanged() {
        loadConfig()
        startupTimer.start()
    }

    private fun onConfigLoaded(response: Resource<Map<String, Any?>?>) {
        loading.setValue(response.status == Status.LOADING)

        if (response.isSuccess) {
            // A successful response is expected to carry data, and a null here throws.
            val responseData = response.data()!!

            val configMap: Map<String, Any?> = responseData
            val config = Config(configMap)
            ConfigHandler.instance?.storeNewConfig(config)

            validateConfig()
        }
        // An API error code of -200 with no data selects the no-internet overlay, and any other
        // error selects no-config.
        if (response.isError && !response.isSuccess) {
            val apiError = response.apiError()
            val hasNoInternet =
                apiError?.code() == -200 &&
                        response.data() == null
            if (hasNoInternet) {
                overlayState.setValue(OverlayState.NO_INTERNET)
            } else {
                overlayState.setValue(OverlayState.NO_CONFIG)
            }
        }
    }

    private fun onOverlayStateChanged(
        state: OverlayState?
    ) =
        showOverlay(state)
}
