package dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.velsazo.deltion.BR

/**
 * A dialog listing choices, one row of [itemLayout] each: the row binds its choice as [BR.item]
 * and [bindingAdapter] (the screen's view model, which handles the click) as 62. The row at the
 * selected position is marked selected.
 */
open class DropdownDialog<T>(private val context: Context?) {
    private var items: List<T> = emptyList()
    private var itemLayout = 0
    private var bindingAdapter: Any? = null
    private var selectedPosition = -1
    private var dialog: AlertDialog? = null

    fun setup(items: List<T>?, @LayoutRes itemLayout: Int, bindingAdapter: Any?) {
        this.items = items ?: emptyList()
        this.itemLayout = itemLayout
        this.bindingAdapter = bindingAdapter
    }

    private var source: LiveData<List<T>>? = null

    /** Choices that change: the dialog shows the LiveData's list as it is when shown. */
    fun setup(items: LiveData<List<T>>, @LayoutRes itemLayout: Int, bindingAdapter: Any?) {
        setup(items.value, itemLayout, bindingAdapter)
        source = items
    }


    fun setItems(items: List<T>?) {
        this.items = items ?: emptyList()
    }

    /** The position to mark; null marks none. */
    fun setSelectedIndex(position: Int?) {
        selectedPosition = position ?: -1
    }

    fun show() {
        val context = context ?: return
        dismiss()
        source?.value?.let { items = it }
        val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val inflater = LayoutInflater.from(context)
        items.forEachIndexed { index, item ->
            val row: ViewDataBinding = DataBindingUtil.inflate(inflater, itemLayout, rows, true)
            row.setVariable(BR.viewModel, bindingAdapter)
            row.setVariable(BR.item, item)
            row.executePendingBindings()
            row.root.isSelected = index == selectedPosition
        }
        dialog = AlertDialog.Builder(context)
            .setView(ScrollView(context).apply { addView(rows) })
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
