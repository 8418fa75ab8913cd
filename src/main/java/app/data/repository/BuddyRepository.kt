package app.data.repository

import android.content.Context
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.BuddyService
import api.MainShellService
import app.di.ServiceLocator
import app.util.BaseAppUtils
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfileRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import network.NetworkResponse
import network.ResponseCallback
import resource.Resource
import java.io.File

/**
 * Buddy data: whether the user's buddy profile is enabled (last buddy account check), the own
 * (master) profile, and for beginners the buddies, the chosen buddy, connecting and reporting.
 */
class BuddyRepository : BaseViewModel() {
    private val service get() = ServiceLocator.getInstance().explorer(MainShellService::class.java)
    private val buddyService get() = ServiceLocator.getInstance().explorer(BuddyService::class.java)
    private val preferences get() = BaseAppUtils.appContext.getSharedPreferences("buddy", Context.MODE_PRIVATE)

    fun isBuddyProfileEnabled(): Boolean = buddyProfileEnabled

    fun checkBuddyAccount(callback: ResponseCallback<Void>) {
        service.checkBuddyAccount().enqueue(callback)
    }

    fun enableBuddyProfile() {
        buddyProfileEnabled = true
    }

    fun disableBuddyProfile() {
        buddyProfileEnabled = false
    }

    // ---- own profile (master) ----

    /** The own profile; loads it when collected. No profile yet (204) gives an empty one to fill in. */
    fun getProfile(): Flow<BuddyProfile> = profile.filterNotNull().onStart {
        // an earlier answer (perhaps of another user) is not shown while the profile loads
        profile.value = null
        refresh()
    }

    /** The id of the loaded profile; null before it exists on the backend. */
    fun getProfileId(): Int? = profile.value?.id

    fun refresh() {
        buddyService.getProfile().enqueue(ResponseCallback { response ->
            if (response.isSuccess) profile.value = response.data ?: BuddyProfile()
        })
    }

    /** Saves the profile (creates it when id is null); a local photo file in attachment is uploaded with it. */
    fun saveBuddyProfile(request: BuddyProfileRequest, id: Int?, callback: (NetworkResponse<BuddyProfile>?) -> Unit) {
        val body = mapOf(
            "name" to request.name, "email" to request.email, "telephone" to request.telephone,
            "education" to request.education, "hobbies" to request.hobbies, "comments" to request.comments,
            "imageUrl" to request.imageUrl,
            "photo" to request.attachment?.let { Base64.encodeToString(File(it).readBytes(), Base64.NO_WRAP) }
        )
        val call = if (id == null) buddyService.createProfile(body) else buddyService.saveProfile(id, body)
        call.enqueue(ResponseCallback { callback(it) })
    }

    // ---- beginner ----

    fun fetchBuddies(forceRefresh: Boolean): LiveData<Resource<List<Buddy>>> =
        MutableLiveData<Resource<List<Buddy>>>().also { executeWithCache(buddyService.getBuddies(), it, !forceRefresh) }

    /** The buddy the user is connected to (an error answer when there is none). Each read asks again. */
    val selectedBuddy: LiveData<Resource<Buddy>>
        get() = enqueueNetworkCall(buddyService.getSelectedBuddy())

    /** Remembers the chosen buddy, to notice later that it was deactivated. */
    fun selectBuddy(buddy: Buddy) {
        preferences.edit().putInt(KEY_ID, buddy.id).putString(KEY_NAME, buddy.profile?.name).apply()
    }

    /** True when the remembered buddy is no longer among the listed (active) buddies. */
    fun hasDeactivatedBuddy(ids: List<Int>?): Boolean {
        val selected = preferences.getInt(KEY_ID, -1)
        return selected != -1 && ids != null && selected !in ids
    }

    /** The name of the remembered buddy, shown in the deactivated-buddy overlay. */
    val placeholderContent: String?
        get() = preferences.getString(KEY_NAME, null)

    fun connectBuddy(id: Int): LiveData<Resource<Buddy>> = enqueueNetworkCall(buddyService.connect(id))

    fun reportBuddy(id: Int, reason: String): LiveData<Resource<Void>> {
        val result = enqueueNetworkCall(buddyService.report(id, mapOf("reason" to reason)))
        result.observeForever { if (it.isSuccess) preferences.edit().clear().apply() }
        return result
    }

    companion object {
        @Volatile private var buddyProfileEnabled = false
        private val profile = MutableStateFlow<BuddyProfile?>(null)
        private const val KEY_ID = "selected_buddy_id"
        private const val KEY_NAME = "selected_buddy_name"
    }
}
