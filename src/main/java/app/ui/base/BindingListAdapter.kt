package app.ui.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.deltion.BR

/**
 * A list of items, each shown with the given layout's binding: the item as variable `item`, and
 * each variable set with [setVariable] (e.g. the view model) alongside.
 */
open class BindingListAdapter<T>(private val layoutId: Int) :
    ListAdapter<T, BindingListAdapter.BindingViewHolder>(EqualsDiff<T>()) {

    private val variables = HashMap<Int, Any>()

    fun setVariable(id: Int, value: Any) {
        variables[id] = value
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        for ((id, value) in variables) holder.binding.setVariable(id, value)
        holder.binding.setVariable(BR.item, getItem(position))
        holder.binding.executePendingBindings()
    }

    class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private class EqualsDiff<T> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any) = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any) = oldItem == newItem
    }
}
