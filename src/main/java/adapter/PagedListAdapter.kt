package adapter

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that pages: showing its last row calls [loadMore]; a new list height (after a resize)
 * rebinds the rows, so a list that now shows its last row asks too.
 */
abstract class PagedListAdapter<T, B : ViewDataBinding>(private val loadMore: () -> Unit) :
    RecyclerView.Adapter<PagedListAdapter.Holder<B>>() {
    private val items = ArrayList<T>()
    private var listHeight = 0

    class Holder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    protected fun heightChanged(height: Int) {
        if (height == listHeight) return
        listHeight = height
        notifyDataSetChanged()
    }

    /** A row's binding, inflated into [parent]. */
    protected abstract fun inflate(parent: ViewGroup): B

    /** Puts [item] into a row's binding. */
    protected abstract fun bind(binding: B, item: T)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<B> = Holder(inflate(parent))

    override fun onBindViewHolder(holder: Holder<B>, position: Int) {
        bind(holder.binding, items[position])
        holder.binding.executePendingBindings()
        if (position == items.size - 1) loadMore()
    }
}
