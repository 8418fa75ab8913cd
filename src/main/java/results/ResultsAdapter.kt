/*
 * Flattens a date-keyed map of results into rows of Result items and month-title strings. Two
 * fixed rows come first: the transparent header at position 0 and the search tabs at position 1,
 * so row i sits at adapter position i+2. With no rows, a single empty row at position 2 takes
 * their place. It reuses the month-header layout, showing the view model's empty message with half
 * the header height as its minimum height. The message comes from observing the view model and
 * refreshes that row only while there are no rows.
 */
package results

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.GenericViewHolder
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.ui.screens.results.overview.ResultsOverviewViewModel
import com.velsazo.mijnstucommapp.databinding.FragmentResultsListItemBinding
import com.velsazo.mijnstucommapp.databinding.ResultsCardSearchTabsBinding
import com.velsazo.mijnstucommapp.databinding.ResultsOverviewListHeaderBinding
import org.joda.time.DateTime

/**
 * The results list: a transparent header, the search field with the type tabs, then the results
 * newest first, each month opened by a month header when the config asks for them; without
 * results, the empty-state message.
 */
class ResultsAdapter(
    private val viewModel: ResultsOverviewViewModel,
    private val lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds month titles (String) and Result items; getItemViewType tells them apart by type.
     */
    private val rows = ArrayList<Any>()
    /**
     * A string resource id; 0 means no message.
     */
    private var emptyMessage = 0
    /**
     * Read only when the empty row is bound, so it must be set before that bind to take effect.
     */
    private var headerHeight = 0

    init {
        viewModel.emptyStateMessage.observe(lifecycleOwner) { message ->
            emptyMessage = message ?: 0
            // Position 2 is the empty row only while rows is empty.
            if (rows.isEmpty()) notifyItemChanged(2)
        }
    }

    fun setHeaderHeight(height: Int) {
        headerHeight = height
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setResults(results: Map<DateTime, List<Result>>) {
        rows.clear()
        var month: String? = null
        // Newest first, and a title is added only when it differs from the previous date's.
        // Example: dates formatting to "May", "May", "April" give May, results, results, April,
        // results. month is tracked even when headers are off.
        for (date in results.keys.sortedDescending()) {
            val title = viewModel.formatDate(date)
            if (viewModel.shouldShowMonthHeaders() && title != month) rows.add(title)
            month = title
            rows.addAll(results[date].orEmpty())
        }
        // The whole list is rebuilt, so every position may change.
        notifyDataSetChanged()
    }

    /**
     * Example: 0 rows gives 3 items (header, search, empty row); 5 rows give 7.
     */
    override fun getItemCount() = 2 + if (rows.isEmpty()) 1 else rows.size

    override fun getItemViewType(position: Int) = when {
        position == 0 -> HEADER
        position == 1 -> SEARCH
        rows.isEmpty() -> EMPTY
        // Anything that is not a Result is a month-title String.
        rows[position - 2] is Result -> RESULT
        else -> MONTH
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // A plain holder, so onBindViewHolder returns early for it.
            HEADER -> GenericViewHolder(inflater.inflate(R.layout.recycler_item_transparent_header, parent, false))
            SEARCH -> ResultsCardSearchTabsBinding.inflate(inflater, parent, false).let {
                // The lifecycle owner lets LiveData in the search layout update the views.
                it.lifecycleOwner = lifecycleOwner
                it.setViewModel(viewModel)
                BindingHolder(it)
            }
            RESULT -> FragmentResultsListItemBinding.inflate(inflater, parent, false).let {
                it.setViewModel(viewModel)
                BindingHolder(it)
            }
            else -> BindingHolder(ResultsOverviewListHeaderBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The transparent header has no binding and nothing to bind.
        val binding = (holder as? BindingHolder)?.binding ?: return
        when (binding) {
            is FragmentResultsListItemBinding -> binding.setResult(rows[position - 2] as Result)
            is ResultsOverviewListHeaderBinding -> if (rows.isEmpty()) {
                // 0 gives a blank title; getString(0) would throw Resources.NotFoundException.
                binding.setTitle(if (emptyMessage == 0) "" else holder.itemView.context.getString(emptyMessage))
                // Holders are recycled between the empty row and month headers, so each branch
                // sets the height.
                holder.itemView.minimumHeight = headerHeight / 2
            } else {
                binding.setTitle(rows[position - 2] as String)
                holder.itemView.minimumHeight = 0
            }
        }
        // Binds now so the row's size is known before layout.
        binding.executePendingBindings()
    }

    class BindingHolder(val binding: androidx.databinding.ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        /**
         * View type ids; MONTH and EMPTY share the header layout in onCreateViewHolder.
         */
        const val HEADER = 0
        const val SEARCH = 1
        const val MONTH = 2
        const val RESULT = 3
        const val EMPTY = 4
    }
}
