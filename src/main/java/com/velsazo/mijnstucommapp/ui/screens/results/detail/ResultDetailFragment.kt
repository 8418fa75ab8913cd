package com.velsazo.mijnstucommapp.ui.screens.results.detail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import app.ui.base.DetailItem
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.ResultFragmentDetailBinding
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember

/*
  Fragment for viewing the details of a result. 
 */
class ResultDetailFragment :
    BaseFragment<ResultFragmentDetailBinding, ResultDetailViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.result_fragment_detail
    }

    /**
     * Setup the RecyclerView to show the lecturers.
     */
    private fun setupLecturersList() {
        // Create an adapter for a list of lecturers.
        val adapter = BindingListAdapter<StaffMember>(R.layout.lecturer_info_list_item)
        adapter.setVariable(BR.viewModel, viewModel)
        binding.lecturerList.adapter = adapter
        // The lecturer list scrolls along with its enclosing scroll container instead of taking
        // nested scroll events itself.
        binding.lecturerList.isNestedScrollingEnabled = false
    }

    /**
     * Observe which string array should be used to decide whether a result field should be displayed.
     */
    private fun observeStringArrayIds() {
        // The array id is set once in the view model's init. Tying the observer to
        // viewLifecycleOwner stops it after the view is destroyed.
        viewModel.stringArrayIdData.observe(viewLifecycleOwner) {
            applyStringArray(this@ResultDetailFragment, it)
        }
    }

    /**
     * If the fragment has no context (detached), the excluded fields stay as they were and the
     * detail items are not reloaded.
     */
    private fun applyStringArray(receiver: ResultDetailFragment, arrayResourceId: Int) {
        receiver.context?.resources?.getStringArray(arrayResourceId)?.let { array ->
            receiver.viewModel.setExcludedFields(array)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var result = null as Result?
        // Load the result from the arguments.
        if (arguments?.containsKey("result")!! && arguments?.getSerializable("result") != null) {
            result = arguments?.getSerializable("result") as Result?
            result?.let { viewModel.setResult(it) }
            binding.result = result

            // Use the detail item list to show the result details.
            binding.detailList.adapter = BindingListAdapter<DetailItem>(R.layout.item_generic_detail)
            binding.detailList.isNestedScrollingEnabled = false
        }

        setupLecturersList()
        observeStringArrayIds()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Update the adapter in the provided RecyclerView with the staff members.
         */
        @JvmStatic
        fun bindStaffMembers(recyclerView: RecyclerView, list: List<StaffMember>?) {
            // Does nothing until the RecyclerView has an adapter and the list is non-null, so
            // early or null updates are dropped.
            if (recyclerView.adapter != null && list != null) {
                val adapter = recyclerView.adapter as BindingListAdapter<StaffMember>?
                adapter?.setItems(list)
            }
        }

        /**
         * Set the height of a CardView: wrap content for 0, match parent otherwise.
         */
        @JvmStatic
        fun setCardHeight(cardView: CardView, heightFlag: Int) {
            val params = cardView.layoutParams
            params.height =
                if (heightFlag == 0) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            // Reassigning the params makes the card lay out again with the new height.
            cardView.layoutParams = params
        }
    }
}
