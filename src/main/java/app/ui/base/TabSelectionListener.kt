package app.ui.base

import com.google.android.material.tabs.TabLayout

/** Hands the position of a selected tab to the screen's [ResultsTabListener]. */
class TabSelectionListener(private val listener: ResultsTabListener) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = listener.onTabSelected(tab.position)

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
