package dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.velsazo.deltion.BR

/**
 * A dialog listing items, each shown with the given item layout's binding (the item as `item`,
 * the binding adapter, e.g. the view model, as `viewModel`). The item at [selection] is marked
 * selected.
 */
class DropdownDialog<T>(private val context: Context?) {
    private var dialog: Dialog? = null
    private var items: List<T> = emptyList()
    private var itemLayout = 0
    private var bindingAdapter: Any? = null

    var selection: Int = -1

    fun setItems(items: List<T>?, itemLayout: Int, bindingAdapter: Any?) {
        this.items = items ?: emptyList()
        this.itemLayout = itemLayout
        this.bindingAdapter = bindingAdapter
    }

    fun show() {
        val context = context ?: return
        dismiss()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        items.forEachIndexed { index, item ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), itemLayout, list, false)
            binding.setVariable(BR.item, item)
            binding.setVariable(BR.viewModel, bindingAdapter)
            binding.executePendingBindings()
            binding.root.isSelected = index == selection
            list.addView(binding.root)
        }
        dialog = Dialog(context).apply {
            setContentView(ScrollView(context).apply { addView(list) })
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
