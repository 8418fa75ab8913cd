package app.ui.base

/**
 * The screens opened from a screen, newest last. Clearing it before opening a detail screen makes
 * that screen the first of a new history.
 */
class NavigationHelper {
    private val history = ArrayList<Int>()

    fun clearHistory() {
        history.clear()
    }
}
