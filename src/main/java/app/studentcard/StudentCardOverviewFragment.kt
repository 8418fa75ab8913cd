package app.studentcard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.ui.screens.student_card.StudentCardViewModel
import com.velsazo.mijnstucommapp.databinding.StudentCardOverviewFragmentBinding

/**
 * The student card screen: one page ([StudentCardContainerFragment]) per configured tab, with tabs
 * above them when there is more than one. The pages share this fragment's view model, which is
 * told the selected page.
 */
class StudentCardOverviewFragment : BaseFragment<StudentCardOverviewFragmentBinding, StudentCardViewModel>() {

    override fun getLayoutId(): Int = R.layout.student_card_overview_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = viewModel.tabTypes
        binding.vpStudentCard.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size

            override fun createFragment(position: Int): Fragment = StudentCardContainerFragment()
        }
        TabLayoutMediator(binding.tlStudentCardTabs, binding.vpStudentCard) { tab, position ->
            tab.setText(tabs[position].titleResId)
        }.attach()
        binding.vpStudentCard.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = viewModel.onTabSelected(position)
        })
    }
}
