package helpers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.Badge

/** Shares badge counts between the screens that set them and the menus that show them. */
class SharedHelperFactory private constructor() {
    private val counts = LinkedHashMap<String, Badge>()
    private val badges = MutableLiveData<List<Badge>>()
    private val badgingEnabled = true

    /** Sets the module's count, or adds to it when [increment] is on. */
    fun updateBadge(badge: Badge, increment: Boolean) {
        val all = synchronized(counts) {
            val previous = counts[badge.moduleKey]?.count ?: 0
            counts[badge.moduleKey] = if (increment) badge.copy(count = previous + (badge.count ?: 0)) else badge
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
