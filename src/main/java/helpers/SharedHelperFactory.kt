package helpers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.Badge

/** Shares badge counts between the screens that set them and the menus that show them. */
class SharedHelperFactory private constructor() {
    private val badges = MutableLiveData<Badge>()
    private var badgingEnabled = true

    fun updateBadge(badge: Badge, enabled: Boolean) {
        badgingEnabled = enabled
        badges.postValue(badge)
    }

    fun badgeUpdates(): LiveData<Badge> = badges

    fun isBadgingEnabled(): Boolean = badgingEnabled

    companion object {
        @JvmStatic
        val instance = SharedHelperFactory()
    }
}
