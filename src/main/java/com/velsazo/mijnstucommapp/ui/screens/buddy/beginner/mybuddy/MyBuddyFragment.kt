/*
 * Shows one buddy's profile: the Buddy from the "BUDDY" argument is bound to the layout and passed
 * to MyBuddyViewModel, and a list adapter is attached for the detail rows. When the buddy
 * destination sits in the more menu, a back handler is added that defers to the view model until
 * the buddy has been reported, then pops the back stack itself.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.mybuddy

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.NavHostFragment
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import app.ui.base.DetailItem
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.mijnstucommapp.databinding.MyBuddyFragmentBinding
import app.util.ViewUtils

class MyBuddyFragment : BaseFragment<MyBuddyFragmentBinding, MyBuddyViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.my_buddy_fragment
    }

    /**
     * Nothing is registered outside the more menu. Using viewLifecycleOwner removes the callback
     * together with the view.
     */
    private fun registerBackPressedCallback() {
        if (viewModel.isInMoreMenu) {
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (viewModel.isReported) {
                            // The callback is disabled first so that the following onBackPressed
                            // calls reach the dispatcher's next handler instead of this one.
                            this.isEnabled = false
                            activity?.onBackPressed()

                            // Go back once more unless the buddy screen is now shown
                            val currentId = NavHostFragment.findNavController(this@MyBuddyFragment).currentDestination?.id ?: 0
                            if (currentId != R.id.Buddy) {
                                activity?.onBackPressed()
                            }

                        } else {
                            viewModel.onBackClicked()
                        }
                    }
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.applyRefreshLayoutColors(binding.swipeRefresh)
        ViewUtils.setProgressBarColor(binding.pbBuddyBeginner, viewModel.iconColor)

        val adapter = BindingListAdapter<DetailItem>(R.layout.item_generic_detail)
        binding.rvDetails.adapter = adapter
        binding.rvDetails.isNestedScrollingEnabled = false

        if (arguments?.containsKey("BUDDY")!!) {
            // When the argument is missing or null, no buddy is set, and the view model's mapped
            // LiveData emit nothing.
            if (arguments?.getSerializable("BUDDY") != null) {
                val buddy = arguments?.getSerializable("BUDDY") as Buddy
                binding.buddy = buddy
                viewModel.setBuddy(buddy)
            }
        }

        registerBackPressedCallback()
    }

}
