package helpers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.Badge

/** Shares badge counts between the screens that set them and the menus that show them. */
class SharedHelperFactory private constructor() {
    private val counts = LinkedHashMap<String, Badge>()
    private val badges = MutableLiveData<List<Badge>>()
    private var badgingEnabled = true

    fun updateBadge(badge: Badge, enabled: Boolean) {
        badgingEnabled = enabled
        val all = synchronized(counts) {
            counts[badge.moduleKey] = badge
            counts.values.toList()
        }
        badges.postValue(all)
    }

    /** The latest badge of each module key. */
    fun badgeUpdates(): LiveData<List<Badge>> = badges

    fun isBadgingEnabled(): Boolean = badgingEnabled

    companion object {
        @JvmStatic
        val instance = SharedHelperFactory()
    }
}
