/*
 * Binds each row of a single-layout list by setting its item and every stored extra variable, then
 * executes pending bindings at once. This way the row shows its values before it is drawn.
 * setVariable stores an extra and rebinds all rows.
 */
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
 * A list of one layout: each row binds its item as variable [BR.item] plus every variable set with
 * [setVariable] (the screen's view model as 62, for example).
 */
open class BindingListAdapter<T : Any>(private val layoutId: Int) :
    ListAdapter<T, BindingListAdapter.BindingViewHolder>(EqualsDiff()) {
    /**
     * Extras are applied in the order they were first set; setting an id again replaces its value
     * but keeps its place.
     */
    private val variables = LinkedHashMap<Int, Any?>()

    @SuppressLint("NotifyDataSetChanged")
    fun setVariable(variableId: Int, value: Any?) {
        variables[variableId] = value
        // An extra can affect every row, so all rows are rebound rather than diffed.
        notifyDataSetChanged()
    }

    fun setItems(items: List<T>?) = submitList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.binding.setVariable(BR.item, getItem(position))
        for ((id, value) in variables) holder.binding.setVariable(id, value)
        holder.binding.executePendingBindings()
    }

    class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private class EqualsDiff<T : Any> : DiffUtil.ItemCallback<T>() {
        /**
         * With equals used for identity too, an item whose fields change counts as removed and
         * inserted rather than changed.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }
}
