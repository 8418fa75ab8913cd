package com.velsazo.mijnstucommapp.ui

import android.os.Bundle
import android.view.Menu
import android.view.View
import app.ui.base.BaseNavActivity
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.MenuItem
import com.velsazo.mijnstucommapp.databinding.MainActivityBinding

/**
 * The main shell: the bottom navigation built from the config's menu items, with badges, and the
 * nav host with the main navigation graph, which starts at the first bottom item it holds. Back on
 * a tab's first screen asks to press again, and the second press closes the app.
 */
class MainActivity : BaseNavActivity<MainActivityBinding, MainViewModel>() {
    override fun getLayoutId(): Int = R.layout.main_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val items = viewModel.getBottomNavigationItems()
        val menu = binding.bottomNavigation.menu
        // Items without a destination (web mail) get no id; the view model opens them by title.
        items.forEach { item ->
            menu.add(Menu.NONE, maxOf(item.navId, 0), Menu.NONE, item.title)
                .setIcon(MenuItem.getItem(item.moduleKey).icon)
        }
        // Also on a recreate (theme change, rotation): the graph brings back the saved back stack.
        val graph = navController.navInflater.inflate(R.xml.main_navigation_graph)
        items.firstOrNull { graph.findNode(it.navId) != null }?.let { graph.startDestination = it.navId }
        navController.graph = graph
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            viewModel.onNavigationItemSelected(item, false)
            item.itemId != 0
        }
        binding.bottomNavigation.setOnItemReselectedListener { item -> viewModel.onNavigationItemSelected(item, true) }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            menu.findItem(destination.id)?.isChecked = true
        }
        viewModel.exitEvent.observe(this) { finish() }
        viewModel.sharedHelper.badgeUpdates().observe(this) { badges ->
            for (badge in badges) {
                val item = items.firstOrNull { it.moduleKey == badge.moduleKey && it.navId > 0 } ?: continue
                val count = badge.count
                if (count == null || count <= 0) {
                    binding.bottomNavigation.removeBadge(item.navId)
                } else {
                    binding.bottomNavigation.getOrCreateBadge(item.navId).apply {
                        number = count
                        backgroundColor = viewModel.badgeColor
                    }
                }
            }
        }
        viewModel.start()
    }

    override fun onBackPressed() {
        if (navHostFragment.childFragmentManager.backStackEntryCount > 0) {
            navController.popBackStack()
        } else {
            viewModel.onBackPressed()
        }
    }

    /** The position of the checked bottom item, 0 when none is checked. */
    fun getSelectedTabPosition(): Int {
        val menu = binding.bottomNavigation.menu
        return (0 until menu.size()).firstOrNull { menu.getItem(it).isChecked } ?: 0
    }

    fun isBottomBarVisible(): Boolean = binding.bottomNavigation.visibility == View.VISIBLE
}
