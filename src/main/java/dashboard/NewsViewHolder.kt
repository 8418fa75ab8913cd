/*
 * Shows the dashboard's news as a horizontally paged list that snaps one card at a time. The view
 * model drives it through two observers. newsSource feeds items to a BindingListAdapter, and
 * hasMultipleNews adds or removes a NewsAdapter used as an item decoration. On creation the holder
 * restores the list to the view model's stored scroll position.
 */
package dashboard

import adapter.NewsAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.base.BindingListAdapter
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.DashboardNewsRecyclerBinding as DashboardNewsBinding
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel

class NewsViewHolder(
    private val binding: DashboardNewsBinding,
    private val viewModel: DashboardViewModel,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This instance is used only as an item decoration in toggleDivider, not as the list's
     * adapter.
     */
    private val newsAdapter = NewsAdapter(viewModel.pageIndicatorColor)

    init {
        binding.lifecycleOwner = lifecycleOwner

        // The adapter that actually feeds the list is held only by the RecyclerView; submitNews
        // reaches it again through binding.newsList.adapter.
        val newsAdapter = BindingListAdapter<News>(R.layout.dashboard_news_recycler_card_item)
        // bind the view model to the item layouts
        newsAdapter.setVariable(BR.viewModel, viewModel)
        binding.newsList.adapter = newsAdapter
        binding.newsList.isNestedScrollingEnabled = false

        // The snap helper settles each fling on a single news card.
        PagerSnapHelper().attachToRecyclerView(binding.newsList)
        addScrollListener(binding, viewModel)
        binding.newsList.scrollToPosition(viewModel.scrollPosition)

        observeData()

        // Runs the pending data bindings now, so the first frame already shows bound values.
        binding.executePendingBindings()
    }

    private fun addScrollListener(binding: DashboardNewsBinding, viewModel: DashboardViewModel) {
        binding.newsList.addOnScrollListener(NewsScrollListener(viewModel))
    }

    private fun toggleDivider(hasMultipleNews: Boolean) {
        when {
            // Adds the decoration only when the list has none, so repeated true emissions do not
            // stack it.
            hasMultipleNews && this.binding.newsList.itemDecorationCount == 0 -> this.binding.newsList.addItemDecoration(
                this.newsAdapter
            )
            !hasMultipleNews -> this.binding.newsList.removeItemDecoration(this.newsAdapter)
        }
    }

    private fun observeData() {
        viewModel.hasMultipleNews.observe(lifecycleOwner) { show ->
            toggleDivider(show)
        }

        viewModel.newsSource.observe(lifecycleOwner, ::submitNews)
    }

    /**
     * Submits the news items to the list adapter
     */
    fun submitNews(list: List<News>?) {
        (binding.newsList.adapter as BindingListAdapter<News>?)?.submitList(list)
    }
}
