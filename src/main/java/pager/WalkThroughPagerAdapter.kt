/*
 * Supplies the walkthrough ViewPager with one inflated slide per page. As the pager's page change
 * listener, it also reports the selected position to the view model. Each slide's root view is its
 * own page key, so isViewFromObject compares identity and destroyItem removes that view. Assigning
 * pages redraws the pager.
 */
package pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.ui.screens.walkthrough.WalkThroughPage
import com.velsazo.mijnstucommapp.ui.screens.walkthrough.WalkThroughViewModel
import com.velsazo.mijnstucommapp.databinding.FragmentWalkthroughSlideMvvmBinding

/** The walkthrough's pages, one slide layout each; a swipe tells the view model the page shown. */
class WalkThroughPagerAdapter(private val viewModel: WalkThroughViewModel) : PagerAdapter(), ViewPager.OnPageChangeListener {
    var pages: List<WalkThroughPage>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = pages?.size ?: 0

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = DataBindingUtil.inflate<FragmentWalkthroughSlideMvvmBinding>(
            LayoutInflater.from(container.context), R.layout.fragment_walkthrough_slide_mvvm, container, false
        )
        // pages must be set before the pager asks for items. getCount returns 0 while pages is
        // null, so this line is not reached then.
        binding.bind(pages!![position], viewModel)
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * Scroll and scroll-state callbacks are ignored; only page selection reaches the view model.
     */
    override fun onPageSelected(position: Int) = viewModel.onPageSelected(position)

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit
}
