package app.ui.base

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.login.LoginType
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigHandler
import com.velsazo.mijnstucommapp.data.config.ConfigProviderColors
import com.velsazo.mijnstucommapp.data.config.ConfigProviderDarkMode
import com.velsazo.mijnstucommapp.data.config.ConfigProviderLogin
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.data.config.ConfigProviderSettings
import com.velsazo.mijnstucommapp.data.services.MessagingService
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import helpers.SharedHelperFactory
import network.InternetHelper
import notifications.NotificationChannel
import app.util.Analytics
import app.util.DarkModeManager
import app.util.Logger
import app.util.ResourceUtils
import app.util.ViewUtils

/**
 * ViewModel providing navigation actions, error handling, visibility state and loading state
 */
open class NavigationViewModel (
  @JvmField var logger: Logger = Logger,
  @JvmField var analytics: Analytics = Analytics,
  private val internetAvailabilityHelper: InternetHelper = InternetHelper.instance!!,
  private val configHandlerMock: ConfigHandler = ConfigHandler.getInstance()!!
) : ViewModel() {

  @JvmField protected val className = javaClass.simpleName //This will ensure that the classname will be used of the class that extends from this ViewModel

  // UI state
  @JvmField val screenNavigation = SingleLiveEvent<Pair<Int, Bundle?>>()
  @JvmField val loading = MutableLiveData(false)  // Indicates the loading process
  @JvmField val failed = MutableLiveData<Boolean>() // error state
  val pendingRefresh = MutableLiveData<Boolean>()
  @JvmField val visible = MutableLiveData(true)
  private val visibleFlow = MutableStateFlow(true)  // flow version of visibility
  @JvmField val secondaryVisible = MutableLiveData<Boolean>()  // secondary visibility state
  @JvmField val tabSelection = SingleLiveEvent<Int>() // event for selected tab
  @JvmField val screenBundleEvents = SingleLiveEvent<Bundle>() // nav events
  @JvmField val runnableEvents = SingleLiveEvent<Runnable>() // Can be used to observe Runnable tasks
  @JvmField val backEvents = SingleLiveEvent<Any?>()
  @JvmField val splashEvents = SingleLiveEvent<Any?>()  // splash screen event
  @JvmField val resetEvents = SingleLiveEvent<Any?>()
  @JvmField val signalEvents = SingleLiveEvent<Any?>()  // generic signal
  @JvmField val finishEvents = SingleLiveEvent<Any?>()
  @JvmField val conditionalEvents = SingleLiveEvent<Any?>()
  @JvmField val navigateEvents = SingleLiveEvent<Pair<Int, Bundle?>>()

  // config providers
  protected val loginConfig = ConfigProviderLogin(logger, configHandlerMock)
  protected val colorsConfig = ConfigProviderColors(ConfigProviderSettings(configHandlerMock))
  @JvmField protected val darkModeConfig = ConfigProviderDarkMode(configHandlerMock)

  // badge / icon colors
  val badgeColor get() = colorsConfig.badgeColor

  // bottom nav icon color
  val bottomNavIconColor get() =
    if (isDarkModeEnabled) darkModeConfig.getBottomNavigationItemIconColor() else colorsConfig.iconColor

  // icon color
  val iconColor get() =
    if (isDarkModeEnabled) darkModeConfig.getIconColor() else colorsConfig.iconColor

  // refresh indicator
  val refreshIndicatorColor get() =
    if (isDarkModeEnabled) darkModeConfig.getSwipeToRefreshColor() else colorsConfig.swipeToRefreshIndicatorColor

  // toolbar text
  open val headerTextColor get() =
    if (isDarkModeEnabled) darkModeConfig.getCustomHeaderTextColor() else colorsConfig.toolbarTextColor

  // text on the selected (header coloured) day of the calendar
  val selectedDayTextColor get() = headerBackgroundColor

  // bg
  val headerBackgroundColor get() =
    if (isDarkModeEnabled) Color.BLACK else colorsConfig.getCustomHeaderBackgroundColor()

  // other indicators
  val pageIndicatorColor get() =
    if (isDarkModeEnabled) darkModeConfig.getPageIndexIndicatorColor() else colorsConfig.pageIndexIndicatorColor

  val tabIndicatorColor get() =
    if (isDarkModeEnabled) darkModeConfig.getTabIndexIndicatorColor() else colorsConfig.tabIndexIndicatorColor

  // navigation helper
  fun navigateToScreenById(screenId: Int) {
    navigateToScreen(screenId)
  }

  fun navigateToScreenWithFlag(screenId: Int, flag: Boolean) {
    navigateToScreen(screenId, flag)
  }

  /**
   * This equals getItemPadding, so the status bar height is included. For example, a 16px dimen
   * and a 24px status bar give 40.0.
   */
  fun getItemHeight(item: Int): Float = getItemPadding(item).toFloat()
  /**
   * For example, a 16px dimen and a 48px navigation bar give 64.
   */
  fun getItemSpacing(item: Int): Int = ResourceUtils.getDimenPx(item) + ViewUtils.navigationBarHeight
  fun getItemPadding(item: Int): Int = ResourceUtils.getDimenPx(item) + ViewUtils.statusBarHeight

  val isDemoLogin: Boolean get() = loginConfig.loginType == LoginType.DEMO
  fun getVisibleFlow(): MutableStateFlow<Boolean> = visibleFlow

  /**
   * A null value counts as hidden.
   */
  protected val isHidden: Boolean get() = visible.value != true  // determine hidden state
  val isDarkModeEnabled: Boolean get() = DarkModeManager.isDarkModeActive()
  // true when not visible while the secondary state is visible
  open val visibilityState: LiveData<Boolean>
    get() = LiveDataCombiner.combine(visible, secondaryVisible) { first, second ->
      first == false && second == true
    }

  val sharedHelper = SharedHelperFactory.instance
  private val visibilityObserver = Observer<Boolean> {
    handleVisibilityChange(it)
  }

  companion object


  /**
   * Creates bundle with standard keys
   */
  private fun createNavBundle(
    dest: Int,
    bottomFlag: Boolean,
    key: String?,
    value: Serializable?
  ): Bundle {
    val navArgs = Bundle()
    navArgs.putBoolean("navigatedViaBottomBar", bottomFlag)
    navArgs.putSerializable(key, value) //Adds the Serializable value to the data mapping of the Bundle
    navArgs.putInt("navigation_screen", dest)
    return navArgs
  }

  /**
   * Connectivity changes drive visibility. onScreenChanged fires only on a false-to-true change.
   * Because visible starts as true, the first "connected" value does not trigger it.
   */
  private fun handleVisibilityChange(show: Boolean) {
    // postValue applies later, so this reads the last applied value, not one still pending.
    val current = visible.value
    // if previously hidden and now visible, trigger screen update
    if (current == false && show) {
      onScreenChanged() // notify subclass
    }
    visible.postValue(show)
    // The flow is set at once, while the LiveData above updates only after the post is delivered,
    // so the two can briefly differ.
    visibleFlow.value = show
  }

  open fun onScreenChanged() {
    // subclasses override this
  }

  open fun onDismiss() {
    backEvents.call()
  }

  fun resetFlow(): Boolean {
    resetEvents.call()
    // This always returns true.
    return true
  }

  protected fun scheduleSplashNavigation() {
    // Splash navigation is handed to the observer as a Runnable instead of being posted directly.
    runnableEvents.postValue(Runnable {
      openSplashScreen()
    })
  }

  private fun openSplashScreen() {
    navigateToScreen(R.id.Splashscreen)
    splashEvents.call()
  }

  open fun handleFirstLaunch() {
    // pendingRefresh starts as null, so conditionalEvents fires only once it has been set to
    // false. finishEvents always fires.
    if (pendingRefresh.value == false) {
      conditionalEvents.call()
    }
    finishEvents.call()
  }

  fun navigateToScreen(
    dest: Int,
    bottomFlag: Boolean = false,
    key: String? = null,
    value: Serializable? = null
  ) {
    val navArgs = createNavBundle(dest, bottomFlag, key, value)
    screenBundleEvents.postValue(navArgs)
  }

  fun navigateUpToRootAndOpenScreen(
    dest: Int,
    key: String? = null,
    value: Serializable? = null
  ) {
    // Unlike createNavBundle, this bundle carries neither the destination nor the bottom bar flag.
    val navArgs = Bundle() //This wil contain the data
    navArgs.putSerializable(key, value)
    navigateEvents.postValue(Pair(dest, navArgs))
  }

  fun handleNotification(bundle: Bundle) {
    // A missing type falls back to 0. A non-numeric string makes toInt throw.
    val notificationType = bundle.getString("notification_type")?.toInt() ?: 0
    val channel = NotificationChannel.fromCode(notificationType)
    var dest = MessagingService.resolveScreenId(ConfigProviderMenuItems(), channel)
    // Destinations in the More menu are opened through the More screen. The real target travels in
    // the bundle under the same keys createNavBundle uses.
    if (ConfigProviderMenuItems().isNavDestinationInMoreMenu(dest)) {
      bundle.putInt("navigation_screen", dest)
      bundle.putBoolean("navigatedViaBottomBar", true)
      dest = R.id.More
    }
    screenNavigation.postValue(Pair(dest, bundle))
  }

  open fun clearError() {
    failed.postValue(false)  // reset error
  }

  // combines loading and failed states
  open fun getCombinedLoading(
    includeFalseTrue: Boolean
  ): LiveData<Boolean> {
    // This is never true when includeFalseTrue is false. Otherwise it is true while not loading or
    // while failed.
    return LiveDataCombiner.combine(
      loading,
      failed
    ) { first, second ->
      first == false && includeFalseTrue
        || second == true && includeFalseTrue
    }
  }

  // true while loading without error and the state is null or an empty map
  open fun getCombinedState(
    filter: Any?
  ): LiveData<Boolean> {
    // failed starts as null, so this stays false until failed has been set to false explicitly.
    return LiveDataCombiner.combine(
      loading,
      failed
    ) { first, second ->
      (first == true
        && second == false)
        && (filter == null || filter is Map<*, *> && filter.isEmpty())
    }
  }

  // lifecycle callback to clean up resources
  override fun onCleared() {
    super.onCleared()
    // unregister observers
    internetAvailabilityHelper.observeConnectivity().removeObserver(visibilityObserver)
    // Observers added with observeForever stay attached until removed, so both are detached here
    // to match the two registrations in init.
    loading.removeObserver(loadingObserver)
  }

  // screen tracking
  fun <B, V> trackNavigation(screenName: String) {
    logger.logScreen(screenName)
  }

  fun trackScreen(localClassName: String, screenName: String) {
    analytics.sendScreenView(localClassName, screenName)
  }

  // pull to refresh: the indicator's state, and the reload it asks for (a screen change by default)
  @JvmField val refreshing = MutableLiveData(false)

  open fun onRefresh() {
    onScreenChanged()
  }

  open fun onRetry() {
    onScreenChanged()
  }

  // the device's connection, as the connectivity helper reports it
  val connected: LiveData<Boolean> get() = internetAvailabilityHelper.observeConnectivity()

  @JvmField val navigationHelper = NavigationHelper()

  private val loadingObserver = Observer<Boolean> { value ->
    if (!value) failed.postValue(false)
  }
  // clears the error state once loading stops

  init {
    // Property initializers and init blocks run in source order, so both observers are declared
    // above this block. Moving this block higher would register observers that are not yet
    // assigned.
    internetAvailabilityHelper.observeConnectivity().observeForever(visibilityObserver)
    loading.observeForever(loadingObserver)
  }

  /** Pull-to-refresh in progress: a screen sets it when it starts a refresh; it clears once loading stops. */
  val isRefreshing: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
    value = false
    addSource(loading) { if (it == false) value = false }
  }

  /** No connection: the screen's content is hidden. */
  fun isOffline(): Boolean = isHidden

  /** A result list is being fetched (the results screen's own busy flag). */
  val isResultDataBusy = MutableLiveData(false)

  /** Loads the screen's data again; screens with data override it. */
  open fun reload() {}
}
