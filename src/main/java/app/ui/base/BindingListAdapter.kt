package app.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of items, each shown with the data binding of layoutRes: its variable 62 (viewModel) and
 * the other variables set here, and the item under the binding's "item" variable.
 */
open class BindingListAdapter<T>(private val layoutRes: Int) : RecyclerView.Adapter<GenericViewHolder>() {
    private val items = ArrayList<T>()
    private val variables = HashMap<Int, Any?>()

    fun setVariable(id: Int, value: Any?) {
        variables[id] = value
        notifyDataSetChanged()
    }

    fun submitList(list: List<T>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutRes, parent, false)
        return GenericViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView) ?: return
        variables.forEach { (id, value) -> binding.setVariable(id, value) }
        binding.setVariable(ITEM, items[position])
        binding.executePendingBindings()
    }

    companion object {
        /** The data binding variable of the list item. */
        const val ITEM = 1
    }
}
