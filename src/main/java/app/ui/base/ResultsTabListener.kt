package app.ui.base

/** Told which tab (its position) the user selected. */
interface ResultsTabListener {
    fun onTabSelected(position: Int)
}
