/*
 * Shows a dynamic content screen: a list of the selected content's items inside a scroll view,
 * plus a dropdown dialog for picking which content to show. onViewCreated builds the dialog, lets
 * the subclass set up its views, attaches the adapter and registers the observers. Only then does
 * it push the page ids from the arguments into the view model. The dialog and adapter are
 * lateinit, so both must exist before observeViewModel runs.
 */
package dynamiccontent

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.ui.base.BaseFragment
import app.util.ViewUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.content.DynamicContent
import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel
import com.velsazo.mijnstucommapp.databinding.DynamicContentFragmentBinding2 as DynamicContentFragmentBinding
import dialog.DropdownDialog

abstract class DynamicContentFragment<T, U> :
    BaseFragment<DynamicContentFragmentBinding, DynamicContentViewModel>() {

    private lateinit var adapter: DynamicContentAdapter
    private lateinit var dropdownDialog: DropdownDialog<DynamicContent>

    companion object {
        @JvmStatic
        fun applyTextSize(textView: TextView, size: Int) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        }
    }

    protected abstract fun initViews()

    private fun showDropdown(selectedIndex: Int?) {
        dropdownDialog.setSelectedIndex(selectedIndex)
        dropdownDialog.show()
    }

    private fun setupRecyclerView() {
        adapter = DynamicContentAdapter(viewModel)
        binding.rvDynamicContent.adapter = adapter
        // Nested scrolling is off so the list moves with the outer scroll view that scrollToTop
        // scrolls.
        binding.rvDynamicContent.isNestedScrollingEnabled = false
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner and stop when the view is destroyed. Null
        // content or null items leave the adapter's old list in place.
        viewModel.selectedContent.observe(viewLifecycleOwner) { dynamicContent ->
            dynamicContent?.items?.let {
                adapter.setItems(it)
            }
        }
        viewModel.selectedContent.observe(viewLifecycleOwner) { dynamicContent ->
            dropdownDialog.dismiss()
        }
        // Each emitted index reopens the dropdown with that entry marked, while every new
        // selection above closes it.
        viewModel.getSelectedIndexLiveData().observe(viewLifecycleOwner) { index ->
            showDropdown(index)
        }
        viewModel.selectedContent.observe(viewLifecycleOwner) { currentContent ->
            binding.setDynamicContent(currentContent)
        }
    }

    override fun scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before observeViewModel because its observers show and dismiss this dialog.
        dropdownDialog = DropdownDialog(context)
        dropdownDialog.setup(
            viewModel.dynamicContentList,
            R.layout.dynamic_content_dropdown_dialog_item,
            viewModel
        )

        ViewUtils.applyRefreshLayoutColors(binding.swipeRefreshLayout)
        ViewUtils.setProgressBarColor(binding.pbDynamicContent, viewModel.iconColor)

        initViews()
        setupRecyclerView()
        observeViewModel()


        arguments?.let {
            it.getString("root_page_id")?.let { rootPageId ->
                viewModel.initRootPageId(rootPageId)
            }

            // Unlike root_page_id, this value is assigned even when the argument is absent, so
            // rootPageId becomes null then.
            viewModel.rootPageId.value = it.getString("dynamic_content_page_id")
        }

    }

    override fun getLayoutResId() = R.layout.dynamic_content_fragment
}
