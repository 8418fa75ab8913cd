/*
 * Shows the "more" menu as a list of NavigationItem rows and asks for storage permission when the
 * view model requests it. The view model comes from the activity scope, so its state, including
 * navigatedViaBottomBar, outlives this fragment's view. onViewCreated installs the list adapter;
 * items reach it through the navigation_items binding adapter, and onResume refreshes them each
 * time the fragment returns. A permission request begins with viewModel.permissionEvent and ends
 * in onStoragePermissionGranted or showPermissionsDenied.
 */
package com.velsazo.mijnstucommapp.ui.screens.moremenu

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem
import com.velsazo.mijnstucommapp.databinding.MoreMenuFragmentBinding as FragmentMoreMenuBinding

class MoreMenuFragment : BaseFragment<FragmentMoreMenuBinding, MoreMenuViewModel>() {

    private fun requestStoragePermission() {
        val context: Context? = context
        // A null context is treated like a missing permission, so it leads to a request rather
        // than to sharing.
        if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 2391 must match the request code checked in onRequestPermissionsResult.
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2391)
        } else {
            viewModel.onStoragePermissionGranted()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.more_menu_fragment
    }

    private fun setupRecyclerView() {
        val adapter = BindingListAdapter<NavigationItem>(R.layout.menu_more_list_item)
        // Each row binding receives the view model under BR.viewModel, so row layouts can call its
        // methods.
        adapter.setVariable(BR.viewModel, viewModel)
        binding.menuList.adapter = adapter
        binding.menuList.isNestedScrollingEnabled = false
    }

    private fun observeViewModel() {
        viewModel.permissionEvent.observe(viewLifecycleOwner) { requestStoragePermission() }
        // Writes counts into the current items in place; see applyBadges for how matching works.
        viewModel.sharedHelper.badgeUpdates().observe(viewLifecycleOwner) { badges -> viewModel.applyBadges(badges) }
    }

    override fun scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Only the first entry is checked; an empty permissions array counts as denied, and
            // grantResults is read only once permissions is non-empty.
            2391 -> if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.onStoragePermissionGranted()
            } else {
                viewModel.showPermissionsDenied()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshMenuItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        val navArgs = arguments
        // -1 is the default that marks the argument as absent. Because the flag lives in the
        // activity-scoped view model, the forwarded navigation happens once and is not repeated
        // when the view is recreated.
        if (navArgs != null && navArgs.getInt("navigation_screen", -1) != -1) {
            navArgs.putBoolean("navigatedViaBottomBar", false)
            if (!viewModel.navigatedViaBottomBar) {
                navigateTo(navArgs)
                viewModel.navigatedViaBottomBar = true
            }
        }
        // The Runnable bound under variable id 31 opens the website through the view model.
        binding.setVariable(31, Runnable { viewModel.openWebsite() })
        observeViewModel()
    }

    protected override fun createViewModelProvider(): ViewModelProvider {
        // Throws a NullPointerException if the fragment is not attached to an activity.
        return activity?.let { ViewModelProvider(it) }!!
    }

    companion object {
        @JvmStatic
        @BindingAdapter(value = ["navigation_items"])
        fun bindNavigationItems(recyclerView: RecyclerView, navigationItems: List<NavigationItem>?) {
            // A null or empty list, or a RecyclerView without an adapter, is ignored, so the list
            // already shown stays in place.
            if (recyclerView.adapter != null && navigationItems != null && !navigationItems.isEmpty()) {
                val adapter = recyclerView.adapter as BindingListAdapter<NavigationItem>?
                adapter?.submitList(navigationItems)
            }
        }
    }
}
