/*
 * Feeds a RecyclerView with a transparent header at position 0, followed by the FAQ entries of
 * type "text", each bound to a FaqItemViewHolder. The first entry gets top spacing. The last entry
 * is stretched so the list fills the height passed to setViewportHeight. Two listeners share
 * bottomOffset for this: the root-layout listener from watchRootLayout writes it, and the
 * global-layout listener from adjustHeightOnLayout reads it to raise the item's minimum height. A
 * lone entry is both first and last, so it goes through adjustHeightOnItemLayout instead.
 */
package app.faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.FaqListItemBinding as FaqItemBinding
import app.ui.base.GenericViewHolder
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem
import com.velsazo.mijnstucommapp.ui.screens.faq.FaqViewModel

internal class FaqAdapter(private val viewModel: FaqViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Height the list should fill. It stays 0 until setViewportHeight is called, which makes every
     * computed gap negative, so no item is stretched.
     */
    private var viewportHeight = 0
    /**
     * Viewport height minus the last item's bottom. The watchRootLayout listener writes it and the
     * adjustHeightOnLayout listener reads it; a positive value means empty space below the last
     * item.
     */
    private var bottomOffset = 0

    /**
     * Only the newest global-layout listener acts. Earlier ones are parked in staleLayoutListeners
     * and removed the next time the newest one fires.
     */
    private var lastItemLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val staleLayoutListeners = mutableListOf<ViewTreeObserver.OnGlobalLayoutListener>()
    private var rootLayoutListener: View.OnLayoutChangeListener? = null
    private var rootLayoutView: View? = null
    private var itemLayoutListener: View.OnLayoutChangeListener? = null
    private var itemLayoutView: View? = null

    private val faqList: MutableList<DynamicContentItem> = mutableListOf()

    private fun adjustHeightOnLayout(item: FaqItemViewHolder) {
        lastItemLayoutListener?.let { staleLayoutListeners.add(it) }
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (lastItemLayoutListener !== this) return
                val observer = item.root.viewTreeObserver
                staleLayoutListeners.forEach { observer.removeOnGlobalLayoutListener(it) }
                staleLayoutListeners.clear()
                // Example: a viewport of 1000 and an item bottom of 800 give an offset of 200, so
                // a 300 px item gets a minimum height of 500 and reaches the viewport bottom. With
                // no positive offset yet, only the bottom margin is set.
                if (bottomOffset > 0) {
                    item.root.minimumHeight = item.root.measuredHeight + bottomOffset
                } else {
                    item.setBottomSpacing()
                }
            }
        }
        lastItemLayoutListener = listener
        item.root.rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun adjustHeightOnItemLayout(item: FaqItemViewHolder) {
        // Detaches the listener from an earlier bind, so only one item listener is active.
        itemLayoutListener?.let { itemLayoutView?.removeOnLayoutChangeListener(it) }
        val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val bottomMargin = viewportHeight - item.root.bottom
            if (bottomMargin > 0) {
                item.root.minimumHeight = item.root.measuredHeight + bottomMargin
            }
            item.setFullSpacing()
        }
        itemLayoutListener = listener
        itemLayoutView = item.root
        item.root.addOnLayoutChangeListener(listener)
    }

    private fun watchRootLayout(item: FaqItemViewHolder) {
        // Follows the same replace-then-add rule as the item listener, but attaches to the root
        // view, so the offset is recomputed whenever the whole hierarchy lays out.
        rootLayoutListener?.let { rootLayoutView?.removeOnLayoutChangeListener(it) }
        val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            bottomOffset = viewportHeight - item.root.bottom
            // A negative offset means the last item already reaches past the viewport, so it only
            // gets its bottom margin.
            if (bottomOffset < 0) {
                item.setBottomSpacing()
            }
        }
        rootLayoutListener = listener
        rootLayoutView = item.root.rootView
        rootLayoutView?.addOnLayoutChangeListener(listener)
    }

    private fun isFirstItem(holder: RecyclerView.ViewHolder): Boolean {
        return holder.adapterPosition == POSITION_FIRST_ITEM
    }

    private fun isLastItem(holder: RecyclerView.ViewHolder): Boolean {
        // The count is size + 1, so the last position equals the list size. With 3 entries,
        // positions 1 to 3 hold entries and position 3 is last.
        return holder.adapterPosition - faqList.size == 0
    }

    private fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FaqItemViewHolder && faqList.isNotEmpty()) {
            // Shifts past the header: position 1 maps to index 0.
            holder.bind(faqList[position - POSITION_FIRST_ITEM])
            // First and last holders are kept out of recycling, so the minimum height, margins and
            // listeners set here are not carried over to other positions. Middle items reset their
            // content margins and stay recyclable.
            if (isFirstItem(holder) && isLastItem(holder)) {
                adjustHeightOnItemLayout(holder)
                holder.setIsRecyclable(false)
            } else if (holder.bindingAdapterPosition == POSITION_FIRST_ITEM) {
                holder.setTopSpacing()
                holder.setIsRecyclable(false)
            } else if (isLastItem(holder)) {
                adjustHeightOnLayout(holder)
                watchRootLayout(holder)
                holder.setIsRecyclable(false)
            } else {
                holder.clearSpacing()
                holder.setIsRecyclable(true)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(holder.adapterPosition)
        if (itemViewType == TYPE_FAQ) {
            bindItem(holder, position)
        }
    }

    override fun getItemCount(): Int {
        // Adds one slot for the header, so an empty or null list still shows the header.
        return faqList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_FAQ
    }

    fun setFaqItems(list: List<DynamicContentItem>?) {
        // A null list just clears the entries. Only entries whose type is "text" are kept, and
        // then every row is rebound.
        faqList.clear()
        if (list != null) {
            faqList.addAll(
                list.filter { it.type == "text" }
            )
        }
        notifyDataSetChanged()
    }

    fun setViewportHeight(height: Int) {
        viewportHeight = height
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_HEADER -> {
                val rootView = inflater.inflate(R.layout.recycler_item_transparent_header, parent, false)
                holder = GenericViewHolder(rootView)
            }
            TYPE_FAQ -> {
                val binding = FaqItemBinding.inflate(inflater, parent, false)
                binding.viewModel = viewModel
                holder = FaqItemViewHolder(binding)
            }
            else -> {
                val rootView = inflater.inflate(R.layout.item_generic_detail, parent, false)
                holder = GenericViewHolder(rootView)
            }
        }
        return holder
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_FAQ = 1

        // Position 0 is taken by the transparent header
        private const val POSITION_FIRST_ITEM = 1
    }
}
