/*
 * Shows content items in a RecyclerView, inflating each from a layout chosen by the item's type
 * string. setItems replaces the whole list and redraws it. getItemViewType returns the layout
 * resource id itself, so onCreateViewHolder inflates that id directly. Each binding gets the view
 * model once, when it is created, and its item on every bind.
 */
package dynamiccontent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem
import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel

/** The items of the shown page: texts and headings, images, and rows that open something. */
class DynamicContentAdapter(private val viewModel: DynamicContentViewModel) :
    RecyclerView.Adapter<DynamicContentAdapter.ItemHolder>() {

    class ItemHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private val items = mutableListOf<DynamicContentItem>()

    fun setItems(items: List<DynamicContentItem>) {
        this.items.clear()
        this.items.addAll(items)
        /**
         * A full refresh, since the new list is not compared with the old one.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any type not listed here gets the url row layout.
     */
    override fun getItemViewType(position: Int): Int = when (items[position].type) {
        "text", "heading", "subheading" -> R.layout.dynamic_content_item_text
        "image" -> R.layout.dynamic_content_item_image
        else -> R.layout.dynamic_content_item_url
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        binding.setVariable(BR.viewModel, viewModel)
        return ItemHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.binding.setVariable(BR.item, items[position])
        holder.binding.executePendingBindings()
    }
}
