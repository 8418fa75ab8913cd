/*
 * Binds news items into rows through the paged list base class, which is given the view model's
 * loadMore. Each row gets the view model when it is created and its news item on bind.
 * setListHeight forwards the list height to the base class.
 */
package news

import adapter.PagedListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel
import com.velsazo.mijnstucommapp.databinding.NewsOverviewItemBinding

/** The news list, paged through the view model. */
class NewsAdapter(private val viewModel: NewsViewModel) :
    PagedListAdapter<News, NewsOverviewItemBinding>(viewModel::loadMore) {

    fun setListHeight(height: Int) = heightChanged(height)

    override fun inflate(parent: ViewGroup): NewsOverviewItemBinding =
        NewsOverviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).also { it.setViewModel(viewModel) }

    override fun bind(binding: NewsOverviewItemBinding, item: News) = binding.setNews(item)
}
