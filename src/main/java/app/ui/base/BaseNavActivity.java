/*
 * Base activity that ties a data-binding layout, a view model and a Navigation controller
 * together; subclasses supply the layout id and the binding and view model types. onCreate builds
 * the binding, creates the view model from the second type argument, finds the nav controller if
 * the layout has a host, passes notification extras to the view model and subscribes to its
 * LiveData events. Those events drive navigation, back handling, keyboard changes, toasts and
 * logout, so the view model asks for screen changes and this class carries them out. It also tints
 * the system bars, toggles a quick settings tile service and reports screen views.
 */
package app.ui.base;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderCheckIn;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems;
import com.velsazo.mijnstucommapp.data.services.CheckInQuickSettingsTileService;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.ui.MainActivity;

import java.lang.reflect.ParameterizedType;

import kotlin.Pair;

import app.util.LogoutHelper;
import app.util.DarkModeManager;
import app.util.ViewUtils;
import app.util.Logger;

public abstract class BaseNavActivity<B extends ViewDataBinding, V extends NavigationViewModel> extends AppCompatActivity implements NavController.OnDestinationChangedListener {

    /**
     * Simple name of the concrete subclass, not of this base class, so log messages show which
     * activity wrote them.
     */
    public final String logTag = this.getClass().getSimpleName();
    /**
     * Found in onCreate only when the layout contains nav_host_fragment; navigateUpOrFinish reads
     * its child fragment back stack to decide between popping and finishing.
     */
    protected Fragment navHostFragment;

    protected NavController navController;
    protected B binding;
    protected V viewModel;
    /**
     * Root page id of the last screen opened through navigateTo; stays null until a bundle with
     * root_page_id is navigated to, and is compared against by isRootPageChanged.
     */
    private String rootPageId = null;

    /**
     * Static so any activity can use it; it clears one bit and writes the attributes back, because
     * changing the copy from getAttributes alone does not update the window.
     */
    protected static void clearTranslucentStatusFlag(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attributes);
    }

    //region event listening===
    private void observeViewModelEvents() {
        // Each stream is observed with this activity as lifecycle owner, so the handlers only run
        // while it is active and are removed when it is destroyed; handlers that use navController
        // rely on onCreate having set it first.
        viewModel.tabSelection.observe(this, this::showMessageFromResource);
        viewModel.screenBundleEvents.observe(this, this::navigateTo);
        viewModel.runnableEvents.observe(this, this::postRunnable);
        viewModel.backEvents.observe(this, this::handleBackEvent);
        viewModel.splashEvents.observe(this, this::closeActivity);
        viewModel.resetEvents.observe(this, this::handleLogoutEvent);
        viewModel.signalEvents.observe(this, this::handleSettingsEvent);
        viewModel.screenNavigation.observe(this, this::navigateOnNotificationReceived);
        viewModel.navigateEvents.observe(this, this::navigateToNotificationDestination);
    }

    private void postRunnable(Runnable runnable) {
        // Hands the runnable to LogoutHelper together with this activity rather than running it
        // directly.
        new LogoutHelper().logout(runnable, this);
    }

    private void handleBackEvent(Object backEvent) {
        navigateUpOrFinish();
    }

    private void closeActivity(Object splashEvent) {
        finish();
    }

    private void handleLogoutEvent(Object logoutEvent) {
        ViewUtils.toggleKeyboard(this);
    }

    private void handleSettingsEvent(Object settingsEvent) {
        ViewUtils.hideKeyboard(this);
    }
    //endregion

    //region navigation===

    public void navigateToNotificationDestination(Pair<Integer, Bundle> destinationArgs) {
        // Default pop target is the graph's start destination; inside MainActivity it is replaced
        // by the nav id of the bottom navigation item at the selected tab index.
        int bottomNavId = navController.getGraph().getStartDestination();

        boolean isBottomBarVisible = false;
        if (this instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) this;
            int currentSelectedTab = mainActivity.getSelectedTabPosition();
            bottomNavId = new ConfigProviderMenuItems().getBottomNavigationItems().get(currentSelectedTab).getNavId();
            isBottomBarVisible = mainActivity.isBottomBarVisible();
        }

        // Derived as the opposite of bottom bar visibility; outside MainActivity the visibility
        // stays false, so the flag is always true there.
        boolean navigatedViaBottomBar = !isBottomBarVisible;
        // The bundle from the pair is changed in place and must not be null; the same bundle is
        // then passed as the destination arguments.
        destinationArgs.getSecond().putBoolean("navigatedViaBottomBar", navigatedViaBottomBar);

        // Inclusive pop, so the tab root and everything above it leave the back stack before the
        // destination opens; e.g. tab root, list, detail become just the new destination.
        NavOptions navOptions = new NavOptions.Builder().setPopUpTo(bottomNavId, true).build();
        navController.navigate(destinationArgs.getFirst(), destinationArgs.getSecond(), navOptions);
    }

    public void navigateToMore() {
        if (this instanceof MainActivity) {
            try {
                // getBackStackEntry throws IllegalArgumentException when More is not on the back
                // stack, which the catch below turns into the single popBackStack fallback.
                NavDestination destination = navController.getBackStackEntry(R.id.More).getDestination();
                if (destination != null) {
                    if (((MainActivity) this).isBottomBarVisible()) {
                        // Non-inclusive pop keeps the existing More entry and clears only screens
                        // above it before navigating to More.
                        NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.More, false).build();
                        navController.navigate(R.id.More, null, navOptions);
                        return;
                    }
                }
            } catch (IllegalArgumentException ignored) {
            }
            // Reached when More is not on the stack or the bottom bar is hidden; it pops one
            // entry.
            navController.popBackStack();
        }
    }

    /**
     * Navigates to the screen described by the given bundle.
     *
     * @param navigationEvent navigation details.
     */
    protected void navigateTo(Bundle navigationEvent) {
        // The bundle doubles as arguments and routing data; navigation_screen holds the target
        // destination id and is required.
        if (navController != null && navigationEvent != null && navigationEvent.containsKey("navigation_screen")) {
            NavDestination nextDestination = navController.getGraph().findNode(navigationEvent.getInt("navigation_screen"));
            NavOptions.Builder navOptionsBuilder = new NavOptions.Builder();
            // Destinations handled by the activity navigator get horizontal slide animations;
            // every other kind gets the master-detail fade set.
            if (nextDestination != null && nextDestination.getNavigatorName().equals("activity")) {
                navOptionsBuilder
                        .setEnterAnim(R.anim.enter_from_right)
                        .setExitAnim(R.anim.exit_to_left)
                        .setPopEnterAnim(R.anim.enter_from_left)
                        .setPopExitAnim(R.anim.exit_to_right);
            } else {
                navOptionsBuilder.setEnterAnim(R.anim.enter_anim_master_detail_fade_in)
                        .setExitAnim(R.anim.exit_anim_master_detail_fade_out)
                        .setPopEnterAnim(R.anim.pop_enter_anim_master_detail_fade_in)
                        .setPopExitAnim(R.anim.pop_exit_anim_master_detail_fade_out);
            }

            NavDestination currentDestination = navController.getCurrentDestination();
            //region bottom navigation navigatedViaBottomBar true=

            try {
                // When the event came from the bottom bar, the current screen is popped
                // inclusively and single-top is set, so switching tabs replaces the screen instead
                // of stacking on it.
                if (navigationEvent.containsKey("navigatedViaBottomBar")
                        && navigationEvent.getBoolean("navigatedViaBottomBar")
                        && currentDestination != null) {
                    navOptionsBuilder
                            .setPopUpTo(currentDestination.getId(), true)
                            .setLaunchSingleTop(true);
                }

                // The root page id is stored only after shouldNavigate has compared it, so the
                // comparison always sees the previously stored value.
                if (shouldNavigate(currentDestination, navigationEvent)) {
                    storeRootPageId(navigationEvent);
                    navController.navigate(navigationEvent.getInt("navigation_screen"),
                            navigationEvent,
                            navOptionsBuilder.build());
                }
            } catch (IllegalArgumentException e) {
                // navigate throws IllegalArgumentException for an id that is unknown or
                // unreachable from the current destination; this is logged with the bundle instead
                // of crashing.
                String errorMessage = logTag + "_navigateTo() - something went wrong when navigating, currentDestination: " + currentDestination +
                        " bundle: " + navigationEvent + e.getMessage();
                viewModel.logger.logError(errorMessage, e);
            }

            //endregion
        } else {
            String errorMessage = logTag + "_navigateTo() navController or bundle is null, navController: " + navController + " bundle: "
                    + navigationEvent;
            // A new NullPointerException is passed only so the logger receives a stack trace;
            // nothing is thrown.
            viewModel.logger.logError(errorMessage, new NullPointerException());
        }
    }

    private void storeRootPageId(Bundle bundle) {
        if (bundle.containsKey("root_page_id")) {
            rootPageId = bundle.getString("root_page_id");
        }
    }

    /**
     * The first parameter receives the current destination. Navigation happens only when it is
     * non-null and either its id differs from navigation_screen, the root page id changed, or the
     * bundle has CURRENT_STEP or modal_dialog; e.g. current 5, target 5, same root page and
     * neither key gives false.
     */
    private boolean shouldNavigate(NavDestination nextDestination, Bundle navigationEvent) {
        boolean isRootPageIdChanged = isRootPageChanged(navigationEvent);
        return nextDestination != null &&
                ((nextDestination.getId() != navigationEvent.getInt("navigation_screen")
                        || isRootPageIdChanged
                        || navigationEvent.containsKey("CURRENT_STEP"))
                        || navigationEvent.containsKey("modal_dialog"));
    }

    /**
     * Example: stored "a" and bundle "b" gives true, stored "a" and bundle "a" gives false, stored
     * null with the key present gives true, and a bundle without root_page_id always gives false.
     */
    private boolean isRootPageChanged(Bundle navigationEvent) {
        if (navigationEvent.containsKey("root_page_id")) {
            String newRootPage = navigationEvent.getString("root_page_id");
            return rootPageId == null || !rootPageId.equals(newRootPage);
        }
        return false;
    }

    /**
     * Returns false for the five ids listed and true for any other destination;
     * onDestinationChanged uses it to keep those ids out of analytics.
     */
    private boolean isTopLevelDestination(NavDestination destination) {
        switch (destination.getId()) {
            case R.id.ModalDialog:
            case R.id.Main:
            case R.id.navHostFragment:
            case R.id.FullscreenOverlay:
            case R.id.navHostFragmentTalent:
                return false;
            default:
                return true;
        }
    }

    protected void navigateUpOrFinish() {
        // A back stack count of zero on the host's child fragment manager, or a missing controller
        // or host, means there is nothing to pop, so the activity finishes.
        if (navController != null && navHostFragment != null && navHostFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
            navController.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Builds a deep link into the main navigation graph from the notification data and sends it.
     *
     * @param screenData navigation event containing routing data parsed from notification
     */
    private void navigateOnNotificationReceived(Pair<Integer, Bundle> screenData) {
        try {
            // Builds a PendingIntent that opens MainActivity on the given destination of
            // main_navigation_graph with the bundle as arguments and sends it at once, instead of
            // navigating with this activity's controller.
            new NavDeepLinkBuilder(this)
                    .setGraph(R.xml.main_navigation_graph)
                    .setDestination(screenData.getFirst())
                    .setComponentName(MainActivity.class)
                    .setArguments(screenData.getSecond())
                    .createPendingIntent()
                    .send();
        } catch (PendingIntent.CanceledException e) {
            Logger.logError(logTag + "_navigateOnNotificationReceived() - " + e.getMessage(), new Throwable(e));
        }
    }

    //endregion

    //region navcontroller===
    @Override
    public void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        // Screens without a label are skipped for both analytics and tracking, since the label is
        // the reported screen name.
        if (isTopLevelDestination(navDestination) && navDestination.getLabel() != null) {
            viewModel.analytics.logScreenView(getLocalClassName(), navDestination.getLabel());
            viewModel.trackNavigation(navDestination.getLabel().toString());
        }
    }
    //endregion

    //region utils===
    protected void applyNavigationBarColor() {
        if (DarkModeManager.isDarkModeActive()) {
            // Only dark mode changes the navigation bar color; in light mode the window keeps its
            // theme color.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.bottom_nav_bg_color));
        }
    }

    //region maintaining color of status bar and navigation bar to Header color, setting colors of icons according to Header text color===
    protected void applyStatusBarColor(int alpha) {
        if (getWindow() != null) {
            // The current system UI flags are kept and layout flags are added so content is laid
            // out behind the status bar and does not shift as bars show or hide.
            int flags = getWindow().getDecorView().getWindowSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags = flags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            // Light status bar icons exist from API 23 and are chosen only when the header text
            // color equals Color.BLACK exactly; any other color keeps light icons.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (viewModel.getHeaderTextColor() == Color.BLACK)) {
                //header text is black, so use dark status bar icons
                flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            getWindow().getDecorView().setSystemUiVisibility(flags);

            //the translucent status flag is cleared before the status bar color is set
            clearTranslucentStatusFlag(this);
            // Window.setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, which
            // is why the flag is cleared first; onCreate passes Color.TRANSPARENT so the header
            // shows through.
            getWindow().setStatusBarColor(alpha);
        }
    }
    //endregion

    private Class<V> getViewModelClass() {
        // Reads the second type argument, V, from the generic superclass; the concrete activity
        // must extend this class directly with real types, otherwise the casts fail at runtime.
        return (Class<V>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    //endregion

    //region quick settings tile===
    private void updateQuickSettingsTileState() {
        //nothing to do below api level 24
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Quick settings tiles were added in API 24, so older devices skip the component
            // update.
            return;
        }

        ComponentName checkInWidgetComponentName = new ComponentName(this, CheckInQuickSettingsTileService.class);

        // Both values are read again on every onCreate, so the tile's enabled state follows the
        // current login and check-in configuration.
        boolean doesUserNotRequireLogin = !SharedPreferencesLocalStorage.getInstance().doesUserRequireLogin();
        boolean isCheckInEnabled = new ConfigProviderCheckIn().isEnabled();

        //package manager can enable/disable application components
        getPackageManager().setComponentEnabledSetting(
                //the targeted component (any component, like activity, broadcast receiver, service)
                checkInWidgetComponentName,
                //the new enabled state: enabled only when the user is logged in and check-in is enabled
                doesUserNotRequireLogin && isCheckInEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                //special flags that have differing behavior, use 1 so that the caller doesn't get killed if it does this on itself
                PackageManager.DONT_KILL_APP);
    }
    //endregion

    //region abstract methods===
    protected abstract int getLayoutId();
    //endregion

    //region shared methods===

    protected void showMessageFromResource(Integer messageResId) {
        // A null resource id is ignored; any other id must resolve to a string resource or
        // getString throws.
        if (messageResId != null) {
            ViewUtils.showToast(this, getResources().getString(messageResId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the view model is attached to it, and the layout comes
        // from the subclass.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // Scoped to this activity, so the same view model instance survives configuration changes.
        viewModel = new ViewModelProvider(this).get(getViewModelClass());

        binding.setVariable(BR.viewModel, viewModel);
        binding.setLifecycleOwner(this);

        if (findViewById(R.id.nav_host_fragment) != null) {
            // Looked up only when the layout has the host view, so activities without one keep
            // navController null and the navigation handlers must tolerate that.
            navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        }

        if (findViewById(R.id.nav_host_fragment) != null) {
            navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        }

        if (getIntent().getExtras() != null && getIntent().hasExtra("notification_type")) {
            // Notification extras are passed to the view model after it exists and before events
            // are observed; LiveData delivers a value set here once observation begins.
            viewModel.handleNotification(getIntent().getExtras());
        }

        if (navController != null) {
            navController.addOnDestinationChangedListener(this);
        }

        updateQuickSettingsTileState();
        applyNavigationBarColor();
        applyStatusBarColor(Color.TRANSPARENT);
        // Subscribed last, after navController, navHostFragment and the binding are set, since the
        // handlers depend on them.
        observeViewModelEvents();
    }
    //endregion
}
