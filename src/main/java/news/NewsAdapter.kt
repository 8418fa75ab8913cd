package news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel
import n9.NewsOverviewItemBinding

/**
 * The news list. Showing its last row asks the view model for the next page; a new list height
 * (after a resize) rebinds the rows, so a list that now shows its last row asks too.
 */
class NewsAdapter(private val viewModel: NewsViewModel) : RecyclerView.Adapter<NewsAdapter.Holder>() {
    private val items = ArrayList<News>()
    private var listHeight = 0

    class Holder(val binding: NewsOverviewItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(list: List<News>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setListHeight(height: Int) {
        if (height == listHeight) return
        listHeight = height
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(NewsOverviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            it.setViewModel(viewModel)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setNews(items[position])
        holder.binding.executePendingBindings()
        if (position == items.size - 1) viewModel.loadMore()
    }
}
