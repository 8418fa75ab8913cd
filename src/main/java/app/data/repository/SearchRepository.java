package app.data.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import api.TimetableService;
import app.di.ServiceLocator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;

import java.util.ArrayList;
import java.util.List;

import network.NetworkCall;
import network.NetworkResponse;
import network.ResponseCallback;
import repository.TimetableRepository;
import resource.Resource;

/**
 * The user's timetable subscriptions (list, options, add, remove, search) and the timetable
 * display settings kept on the device.
 */
public class SearchRepository extends BaseViewModel {
    private static final String KEY_DISPLAY_TYPE = "timetable_display_type";
    private static final String KEY_HIDE_FREE_DAYS = "timetable_hide_free_days";
    private static final String KEY_SUBSCRIPTIONS_HASH = "timetable_subscriptions_hash";
    private static final SearchRepository instance = new SearchRepository();

    public static SearchRepository getInstance() {
        return instance;
    }

    private static TimetableService service() {
        return ServiceLocator.getInstance().explorer(TimetableService.class);
    }

    /** Loading, then the call's outcome, set on the main thread. */
    private static <T> MutableLiveData<Resource<T>> load(NetworkCall<T> call) {
        MutableLiveData<Resource<T>> result = new MutableLiveData<>(Resource.loading());
        call.enqueue(response -> result.postValue(new Resource<>(response)));
        return result;
    }

    public LiveData<Resource<List<Subscription>>> getSubscriptions() {
        return load(service().getSubscriptions());
    }

    /** The options of the subscription, from the device when stored there. */
    public LiveData<Resource<List<TimetableOption>>> getTimetableOptions(String subscriptionId) {
        List<TimetableOption> stored = TimetableStorage.INSTANCE.getOptions(subscriptionId);
        if (stored != null) {
            return new MutableLiveData<>(new Resource<>(new NetworkResponse<>(stored, null, null)));
        }
        MutableLiveData<Resource<List<TimetableOption>>> result = new MutableLiveData<>(Resource.loading());
        service().getOptions(subscriptionId).enqueue(response -> {
            if (response.isSuccess() && response.getData() != null) {
                TimetableStorage.INSTANCE.putOptions(subscriptionId, response.getData());
            }
            result.postValue(new Resource<>(response));
        });
        return result;
    }

    /** Removes the subscription; the callback gets the outcome on the main thread. */
    public void removeSubscription(Subscription subscription, ResponseCallback<Void> callback) {
        service().removeSubscription(subscription.getId()).enqueue(response ->
                TimetableRepository.onMain(() -> callback.onResult(response)));
    }

    /** Switches the option (a child of the subscription) on or off. */
    @SuppressWarnings("rawtypes")
    public LiveData<Resource<NetworkResponse>> updateTimetableOption(Subscription option, Subscription subscription, boolean enabled) {
        JsonObject body = new JsonObject();
        body.addProperty("enabled", enabled);
        MutableLiveData<Resource<NetworkResponse>> result = new MutableLiveData<>(Resource.loading());
        service().setOption(subscription.getId(), option.getId(), body).enqueue(response ->
                result.postValue(new Resource<NetworkResponse>(new NetworkResponse<NetworkResponse>(response, response.getError(), response.getRawResponse()))));
        return result;
    }

    /** As updateTimetableOption, for a subscription that has no option switched on yet. */
    @SuppressWarnings("rawtypes")
    public LiveData<Resource<NetworkResponse>> updateTimetableOptionWithoutEnabledTimetableOptions(Subscription option, Subscription subscription, boolean enabled) {
        return updateTimetableOption(option, subscription, enabled);
    }

    /** At most limit timetables of the type whose name holds the query. */
    public LiveData<Resource<ArrayList<SearchResult>>> search(String type, String query, int limit) {
        return load(service().search(type, query, limit));
    }

    /** Subscribes to the found timetable, with the given options switched on (none when null). */
    public LiveData<Resource<SearchResult>> addSubscription(SearchResult searchResult, List<TimetableOption> options) {
        JsonObject body = new JsonObject();
        body.addProperty("id", searchResult.getId());
        JsonArray ids = new JsonArray();
        if (options != null) {
            for (TimetableOption option : options) ids.add(option.getId());
        }
        body.add("options", ids);
        return load(service().addSubscription(body));
    }

    public CalendarDisplayType getCalendarDisplayType() {
        String stored = PreferenceStore.getString(KEY_DISPLAY_TYPE);
        return stored == null ? CalendarDisplayType.WEEK : CalendarDisplayType.valueOf(stored);
    }

    public void setCalendarDisplayType(CalendarDisplayType type) {
        PreferenceStore.setString(KEY_DISPLAY_TYPE, type.name());
    }

    public void saveDisplayType(CalendarDisplayType type) {
        setCalendarDisplayType(type);
    }

    public boolean getHideFreeDays() {
        return PreferenceStore.getBoolean(KEY_HIDE_FREE_DAYS);
    }

    public void setHideFreeDays(boolean hide) {
        PreferenceStore.setBoolean(hide, KEY_HIDE_FREE_DAYS);
    }

    /** Whether the stored timetable was loaded for another set of subscriptions than this hash. */
    public boolean hasSubscriptionsChanged(int hash) {
        return !String.valueOf(hash).equals(PreferenceStore.getString(KEY_SUBSCRIPTIONS_HASH));
    }

    public void saveSubscriptionsHash(int hash) {
        PreferenceStore.setString(KEY_SUBSCRIPTIONS_HASH, String.valueOf(hash));
    }

    public void clearTimetable() {
        TimetableStorage.INSTANCE.clearTimetable().execute();
    }
}
