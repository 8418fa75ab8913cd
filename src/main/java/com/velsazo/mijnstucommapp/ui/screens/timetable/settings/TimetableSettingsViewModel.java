/*
 * Holds the state behind the timetable settings screens: the subscription list, the subscription
 * opened for detail, the day or week display choice and the hide-free-days switch. Loads go
 * through SearchRepository as LiveData sources attached to the two mediators, and each result
 * callback sets the inherited loading flag from the resource status before storing data. Opening a
 * subscription stores it as selected, navigates, then loads its timetable options as child
 * subscriptions. Toggling a child sends an update and, on success, rewrites that child in place
 * and clears cached timetables.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import app.ui.base.MediatorSources;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderTimetable;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;

import api.ApiService;

import app.data.repository.SearchRepository;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.StreamSupport;

import network.NetworkResponse;

import app.util.ResourceUtils;

import app.ui.base.LiveDataCombiner;
import app.ui.base.NavigationViewModel;

import app.di.ServiceLocator;

import resource.Resource;

import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder;

public class TimetableSettingsViewModel extends NavigationViewModel {

    /**
     * Replaced as a whole by onSubscriptionsLoaded; its own observer only drives secondaryVisible.
     */
    public final MediatorLiveData<List<Subscription>> subscriptions = new MediatorLiveData<>();

    /**
     * Null means the overview list is active; a value means a detail screen is open, and
     * onScreenChanged and clearError branch on that.
     */
    public final MediatorLiveData<Subscription> selectedSubscription = new MediatorLiveData<>();

    public final MutableLiveData<CalendarDisplayType> calendarDisplayType = new MutableLiveData<>();

    public final MutableLiveData<Boolean> hideFreeDaysSwitch = new MutableLiveData<>();

    private final SearchRepository repository = new SearchRepository();
    private final ConfigProviderTimetable configProvider = new ConfigProviderTimetable();

    /**
     * Current repository source feeding subscriptions, kept so the next loadSubscriptions passes
     * it to replaceSource as the previous source.
     */
    private LiveData<Resource<List<Subscription>>> subscriptionsSource;

    /**
     * Held in a field so onCleared can remove the exact observer registered with observeForever.
     */
    private final Observer<List<Subscription>> subscriptionsObserver = this::onSubscriptionsChanged;

    /**
     * Display settings are read from the repository once here; later changes go through
     * showDayView, showWeekView and setHideFreeDays, which write both places.
     */
    public TimetableSettingsViewModel() {
        calendarDisplayType.setValue(repository.getCalendarDisplayType());
        hideFreeDaysSwitch.setValue(repository.getHideFreeDays());

        loadSubscriptions();
        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // removes it.
        subscriptions.observeForever(subscriptionsObserver);
    }

    private void loadSubscriptionDetail(Subscription subscription) {
        // The spinner is turned on before the request; the callback turns it off once the resource
        // leaves LOADING.
        loading.setValue(true);
        final LiveData<Resource<List<TimetableOption>>> source =
                repository.getTimetableOptions(subscription.getId());

        // Each call attaches a new source; the callback builds child subscriptions and republishes
        // the same subscription object.
        selectedSubscription.addSource(source, resource -> {
            onSubscriptionDetailLoaded(subscription, resource);
        });
    }

    private void loadSubscriptions() {
        loading.setValue(true);
        subscriptionsSource = MediatorSources.replaceSource(subscriptions, subscriptionsSource, repository.getSubscriptions(), this::onSubscriptionsLoaded);
    }

    private boolean hasSelectedSubscription() {
        return selectedSubscription.getValue() != null;
    }

    /**
     * Builds the spoken label for one of two tabs: type picks the label and the tab number, and
     * active only adds the selected prefix. For DAY while WEEK is active the result is the day
     * label, ", ", the button word, ".", the tab word, "1", the of word and "2".
     */
    private static String buildTabAccessibilityText(CalendarDisplayType type, CalendarDisplayType active) {
        String text = "";

        if (active == type) {
            text += ResourceUtils.getString(R.string.timetable_tab_selected);
        }

        text += type == CalendarDisplayType.DAY
                ? ResourceUtils.getString(R.string.access_content_description_timetable_calendar_type_selection_dialog_button_day)
                : ResourceUtils.getString(R.string.access_content_description_timetable_calendar_type_selection_dialog_button_week);

        text += ", " + ResourceUtils.getString(R.string.accessibility_button);

        text += "." + ResourceUtils.getString(R.string.accessibility_tab);
        text += (type == CalendarDisplayType.DAY ? "1" : "2");
        text += ResourceUtils.getString(R.string.accessibility_of);
        text += "2";

        return text;
    }

    /**
     * With internet, or when the subscription already has children, the result is NO_DATA, unless
     * it has children and the options flag is set, which gives DONT_SHOW; otherwise it is
     * NO_INTERNET. E.g. hasInternet null with no children gives NO_INTERNET, hasInternet true with
     * no subscription gives NO_DATA. A non-null subscription must return a non-null child list.
     */
    private static PlaceholderType resolvePlaceholder(Subscription subscription, Boolean hasInternet) {
        if ((hasInternet != null && hasInternet) || (subscription != null && !subscription.getChildSubscriptions().isEmpty())) {
            if (subscription != null && !subscription.getChildSubscriptions().isEmpty() && ResourceUtils.getBoolean(R.bool.timetable_subscription_has_options)) {
                return PlaceholderType.DONT_SHOW;
            }

            return PlaceholderType.NO_DATA;
        }

        return PlaceholderType.NO_INTERNET;
    }

    private static boolean isSameOption(TimetableOption item, TimetableOption input) {
        // Options match by id only, and input's id must be non-null.
        return input.getId().equals(item.getId());
    }

    private void onSubscriptionDetailLoaded(Subscription subscription, Resource<List<TimetableOption>> resource) {
        if (resource != null) {
            // Any status other than LOADING, success or error, clears the spinner.
            loading.setValue(resource.status == Status.LOADING);
            if (resource.hasData()) {
                final ArrayList<Subscription> list = new ArrayList<>();
                for (TimetableOption option : resource.getData()) {
                    // An option counts as enabled when its id is among the subscription's enabled
                    // options; e.g. options 3 and 5 with enabled [5] give child 3 off and child 5
                    // on.
                    final boolean enabled = StreamSupport.stream(subscription.getEnabledTimetableOptions())
                            .anyMatch(input -> isSameOption(option, input));
                    list.add(new Subscription(option.getId(), option.getName(), enabled));
                }

                // The same subscription instance is changed, then set again so observers of
                // selectedSubscription are notified.
                subscription.setChildSubscriptions(list);
                selectedSubscription.setValue(subscription);
            }
        }
    }

    private void onSubscriptionsLoaded(Resource<List<Subscription>> resource) {
        if (resource != null) {
            loading.setValue(resource.status == Status.LOADING);
            if (resource.hasData()) {
                // Only resources carrying data replace the list, so a failed reload keeps the
                // previous items.
                subscriptions.setValue(resource.getData());
            }
        }
    }

    private void onSubscriptionsChanged(List<Subscription> items) {
        secondaryVisible.setValue(items != null && !items.isEmpty());
    }

    /**
     * close is true when the request came from the detail screen; only then is a back event sent
     * after a successful removal.
     */
    private void onSubscriptionRemoved(boolean close, NetworkResponse networkResponse) {
        if (networkResponse != null) {
            loading.setValue(false);
            if (networkResponse.getError() == null) {
                //clear the cached timetables and timetable options, then reload the subscriptions
                ServiceLocator.getInstance().getApi().clearTimetables().execute();
                ServiceLocator.getInstance().getApi().clearTimetableOptions(null, null).execute();

                loadSubscriptions();

                if (close) {
                    backEvents.call();
                }

                // tabSelection carries the string resource id of the result message, on success
                // and on error alike.
                tabSelection.setValue(R.string.timetable_subscription_remove_success);
            } else {
                tabSelection.setValue(R.string.timetable_subscription_remove_error);
            }
        }
    }

    private PlaceholderType resolveSubscriptionsPlaceholder(List<Subscription> subscriptions, Boolean hasInternet) {
        // A missing or empty list gives NO_INTERNET while isHidden() is true and NO_DATA
        // otherwise; any non-empty list gives DONT_SHOW.
        if (isHidden() && (subscriptions == null || subscriptions.isEmpty())) {
            return PlaceholderType.NO_INTERNET;
        }

        if (subscriptions == null || subscriptions.isEmpty()) {
            return PlaceholderType.NO_DATA;
        } else {
            return PlaceholderType.DONT_SHOW;
        }
    }

    private Boolean shouldShowHideFreeDaysSwitch(CalendarDisplayType displayType) {
        // The switch appears only in week view and only when the config allows it; day view always
        // hides it.
        return displayType == CalendarDisplayType.WEEK && configProvider.shouldDisplayHideScheduleFreeDaysSwitch();
    }

    private void removeSubscriptionConfirmed(Subscription subscription, boolean close) {
        removeSubscription(subscription, close);
    }

    private void onUpdateWithOptionsResult(boolean enabled, Subscription item, Subscription subscription,
                                           Resource<NetworkResponse> resource) {
        if (resource != null) {
            loading.setValue(resource.status == Status.LOADING);
            if (resource.isSuccess()) {
                applyUpdatedSubscription(enabled, item, subscription);
            } else if (resource.isError()) {
                tabSelection.setValue(R.string.error_occurred);
            }
        }
    }

    private void onUpdateWithoutOptionsResult(boolean enabled, Subscription item, Subscription subscription,
                                              Resource<NetworkResponse> resource) {
        if (resource != null) {
            loading.setValue(resource.status == Status.LOADING);
            if (resource.isSuccess()) {
                applyUpdatedSubscription(enabled, item, subscription);
            } else if (resource.isError() && resource.getError().getCode() != -200) {
                logger.error(className + "_updateTimetableOptionWithoutEnabledTimetableOptions(); " +
                        "failed " + resource.getError().getMessage() + ". With code: " + resource.getError().getCode(),
                        new Exception(resource.getError().getDetails()));
            }
        }
    }

    private void removeSubscription(Subscription subscription, boolean close) {
        loading.setValue(true);
        repository.removeSubscription(subscription, networkResponse -> {
            onSubscriptionRemoved(close, networkResponse);
        });
    }

    /**
     * Selection is published before navigating so the detail screen has the subscription at once;
     * its options arrive later through loadSubscriptionDetail.
     */
    private void openSubscriptionDetail(Subscription subscription) {
        selectedSubscription.setValue(subscription);
        navigateToScreenWithFlag(R.id.action_TimetableSettings_to_TimetableSubscriptionDetail, false);
        loadSubscriptionDetail(subscription);
    }

    /**
     * Local state is updated first so the new toggle shows, then cached timetables and options are
     * cleared.
     */
    private void applyUpdatedSubscription(boolean enabled, Subscription item, Subscription subscription) {
        replaceChildSubscription(enabled, item, subscription);
        selectedSubscription.setValue(subscription);

        //clear the cached timetables and timetable options
        final ApiService api = ServiceLocator.getInstance().getApi();
        api.clearTimetables().execute();
        api.clearTimetableOptions("", "").execute();
    }

    private void showRemoveDialog(Subscription subscription, boolean close) {
        // A null or non-removable subscription opens no dialog.
        if (subscription != null && subscription.getRemovable()) {
            ModalDialogBuilder builder = new ModalDialogBuilder();
            builder.setTitle(R.string.dialog_remove_subscription_title);
            builder.setMessage(String.format(ResourceUtils.getString(R.string.dialog_remove_subscription_message), subscription.getName()));
            builder.setPositiveButton(R.string.dialog_ok);
            // Removal only starts from the dialog's positive action; cancel does nothing.
            builder.setPositiveAction(() -> removeSubscriptionConfirmed(subscription, close));
            builder.setNegativeButton(R.string.dialog_cancel);

            // The navigation action depends on the current screen: close true means the detail
            // screen, false the settings list.
            navigateToScreen(close ? R.id.action_TimetableSubscriptionDetail_to_ModalDialog :
                    R.id.action_TimetableSettings_to_ModalDialog, false,
                    "modal_dialog", builder);
        }
    }

    private void showNoInternetDialog(boolean close) {
        ModalDialogBuilder builder = new ModalDialogBuilder();
        builder.setTitle(R.string.error_no_internet);
        builder.setMessageRes(R.string.no_internet_available);
        builder.setPositiveButton(R.string.dialog_ok);
        builder.setCancelable(false);
        navigateToScreen(close ? R.id.action_TimetableSubscriptionDetail_to_ModalDialog :
                R.id.action_TimetableSettings_to_ModalDialog, false,
                "modal_dialog", builder);
    }

    /**
     * Keeps the child at its position: with children [A, B, C] and item B, index is 1, B is
     * removed, updated and put back at 1. An item that equals finds nowhere gives index -1 and is
     * not added.
     */
    private static void replaceChildSubscription(boolean enabled, Subscription item,
                                                 Subscription subscription) {

        final ArrayList<Subscription> childSubscriptions = subscription.getChildSubscriptions();
        final int index = childSubscriptions.indexOf(item);

        childSubscriptions.remove(item);
        item.setEnabled(enabled);

        if (index >= 0) {
            childSubscriptions.add(index, item);
        }

        subscription.setChildSubscriptions(childSubscriptions);
    }

    private void updateWithOptions(boolean enabled, Subscription item, Subscription subscription) {
        selectedSubscription.addSource(repository.updateTimetableOption(item, subscription, enabled), resource -> {
            onUpdateWithOptionsResult(enabled, item, subscription, resource);
        });
    }

    private void updateWithoutOptions(boolean enabled, Subscription item, Subscription subscription) {
        selectedSubscription.addSource(repository.updateTimetableOptionWithoutEnabledTimetableOptions(item, subscription, enabled), resource -> {
            onUpdateWithoutOptionsResult(enabled, item, subscription, resource);
        });
    }

    private void updateSubscriptionEnabled(boolean enabled, Subscription item, Subscription subscription) {
        loading.setValue(true);
        // Which repository call is used depends on whether the parent has any enabled options yet.
        if (subscription.getEnabledTimetableOptions().isEmpty()) {
            updateWithoutOptions(enabled, item, subscription);
        } else {
            updateWithOptions(enabled, item, subscription);
        }
    }

    public void requestRemove(Subscription subscription, boolean close) {
        // visible is read as internet availability, as in getPlaceholderType; null or false shows
        // the no-internet dialog.
        if (visible.getValue() != null && visible.getValue()) {
            if (subscription != null && subscription.getRemovable()) {
                showRemoveDialog(subscription, close);
            } else {
                tabSelection.setValue(R.string.toast_subscription_cannot_remove);
            }
        } else {
            showNoInternetDialog(close);
        }
    }

    public boolean onRemoveLongClick(Subscription subscription) {
        requestRemove(subscription, false);
        // Returns true so the long click is consumed.
        return true;
    }

    public LiveData<String> getTabAccessibilityText(CalendarDisplayType type) {
        // Each call creates a new mapped LiveData that relabels the tab whenever the display type
        // changes.
        return Transformations.map(calendarDisplayType, c -> buildTabAccessibilityText(type, c));
    }

    public LiveData<PlaceholderType> getPlaceholderType() {
        return LiveDataCombiner.combine(selectedSubscription, visible, TimetableSettingsViewModel::resolvePlaceholder);
    }

    public boolean hasChildren(Subscription subscription) {
        // True when the subscription has enabled options or loaded children; null gives false.
        return (subscription != null && !subscription.getEnabledTimetableOptions().isEmpty()) ||
                (subscription != null && !subscription.getChildSubscriptions().isEmpty());
    }

    public LiveData<Boolean> isRemovable() {
        return Transformations.map(selectedSubscription, Subscription::getRemovable);
    }

    public void showDayView() {
        if (calendarDisplayType.getValue() != null && calendarDisplayType.getValue() == CalendarDisplayType.WEEK) {
            calendarDisplayType.setValue(CalendarDisplayType.DAY);
            repository.setCalendarDisplayType(CalendarDisplayType.DAY);
        }
    }

    public void clearSelection() {
        selectedSubscription.setValue(null);
    }

    @Override
    public void onScreenChanged() {
        // Entering a screen reloads what it shows: the selected subscription's options on the
        // detail screen, the whole list otherwise.
        if (hasSelectedSubscription() && selectedSubscription.getValue() != null) {
            loadSubscriptionDetail(selectedSubscription.getValue());
        } else if (!hasSelectedSubscription()) {
            loadSubscriptions();
        }
    }

    public void onAddSubscriptionClicked() {
        // The config chooses between the subscription wizard and the plain search screen.
        if (configProvider.shouldShowTimetableSubscriptionWizard()) {
            navigateToScreenById(R.id.action_TimetableSettings_to_TimetableSubscriptionWizard);
        } else {
            navigateToScreenWithFlag(R.id.action_TimetableSettings_to_TimetableSubscriptionSearch, false);
        }
    }

    public void refresh() {
        loadSubscriptions();
    }

    public void setHideFreeDays(boolean input) {
        hideFreeDaysSwitch.setValue(input);
        repository.setHideFreeDays(input);
    }

    public void onSubscriptionClicked(Subscription subscription) {
        // Subscriptions with options or children open the detail screen; other removable ones go
        // straight to the remove request; the rest are ignored.
        if ((subscription != null && !subscription.getEnabledTimetableOptions().isEmpty()) ||
                (subscription != null && !subscription.getChildSubscriptions().isEmpty())) {
            openSubscriptionDetail(subscription);
        } else if (subscription != null && subscription.getRemovable()) {
            requestRemove(subscription, false);
        }
    }

    @Override
    public void clearError() {
        // failed is cleared before retrying the same load that onScreenChanged would run.
        failed.setValue(false);
        if (hasSelectedSubscription() && selectedSubscription.getValue() != null) {
            loadSubscriptionDetail(selectedSubscription.getValue());
        } else if (!hasSelectedSubscription()) {
            loadSubscriptions();
        }
    }

    public void onSubscriptionToggled(Subscription item) {
        if (item != null && selectedSubscription.getValue() != null) {
            // The new state is the inverse of the item's current state; nothing happens without an
            // item and an open subscription.
            updateSubscriptionEnabled(!item.getEnabled(), item, selectedSubscription.getValue());
        }
    }

    public void showWeekView() {
        // Does nothing unless the current type is DAY, so repeated taps don't rewrite the
        // repository; showDayView mirrors this.
        if (calendarDisplayType.getValue() != null && calendarDisplayType.getValue() == CalendarDisplayType.DAY) {
            calendarDisplayType.setValue(CalendarDisplayType.WEEK);
            repository.setCalendarDisplayType(CalendarDisplayType.WEEK);
        }
    }

    public LiveData<PlaceholderType> getSubscriptionsPlaceholderType() {
        return LiveDataCombiner.combine(subscriptions, visible, this::resolveSubscriptionsPlaceholder);
    }

    public LiveData<Boolean> getHideFreeDaysSwitchVisibility() {
        return Transformations.map(calendarDisplayType, this::shouldShowHideFreeDaysSwitch);
    }

    public boolean hasDetails(Subscription subscription) {
        // Like hasChildren, but removable subscriptions also count, matching what
        // onSubscriptionClicked acts on.
        return (subscription != null && !subscription.getEnabledTimetableOptions().isEmpty()) ||
                (subscription != null && !subscription.getChildSubscriptions().isEmpty()) ||
                (subscription != null && subscription.getRemovable());
    }

    public boolean shouldShowSearchIcon() {
        return configProvider.shouldShowSearchTimetableIcon();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Pairs with the observeForever call in the constructor.
        subscriptions.removeObserver(subscriptionsObserver);
    }

    /**
     * Checks whether two timetable options have the same id
     *
     * @param item  - timetable option
     * @param input - timetable option
     * @return boolean whether the ids are equal
     */
    public static boolean isSameTimetableOption(TimetableOption item, TimetableOption input) {
        return isSameOption(item, input);
    }

    /**
     * Static wrappers expose the private resolvers with the same results.
     */
    public static PlaceholderType resolveSubscriptionsPlaceholderStatic(TimetableSettingsViewModel instance, List<Subscription> subscriptions, Boolean hasInternet) {
        return instance.resolveSubscriptionsPlaceholder(subscriptions, hasInternet);
    }

    public static PlaceholderType resolveSubscriptionPlaceholder(Subscription subscription, Boolean hasInternet) {
        return resolvePlaceholder(subscription, hasInternet);
    }
}
