/*
 * Shows the detail screen for one timetable event. onViewCreated reads the event from the fragment
 * arguments under the key "event" and passes it to the view model, then gives two recycler views
 * their list adapters. Rows in the details list and the lecturers list are bound against that same
 * view model. The companion binding adapters are called from the layout. One pushes staff member
 * lists into an adapter that setupRecyclerViews installed; the other switches a view's height.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.detail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import app.ui.base.DetailItem
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijnstucommapp.databinding.TimetableEventDetailLayoutBinding

class TimetableDetailFragment : BaseFragment<TimetableEventDetailLayoutBinding, TimetableDetailViewModel>() {

    companion object {
        /**
         * Casts the adapter already set on the recycler view, so it only works on a list whose
         * adapter is a BindingListAdapter of StaffMember. A null list is passed to submitList
         * unchanged.
         */
        @JvmStatic
        @BindingAdapter("app:staffMembers")
        fun bindStaffMembers(recyclerView: RecyclerView, staffMembers: List<StaffMember>?) {
            val bindingListAdapter: BindingListAdapter<StaffMember> = recyclerView.adapter as BindingListAdapter<StaffMember>
            bindingListAdapter.submitList(staffMembers)
        }

        @JvmStatic
        @BindingAdapter("app:wrapContentHeight")
        fun bindWrapContentHeight(view: View, wrapContent: Boolean) {
            val params = view.layoutParams
            // True gives WRAP_CONTENT and false gives MATCH_PARENT.
            params.height = if (wrapContent) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            // Assigns the params back to the view so the new height is applied, rather than only
            // changing the object.
            view.layoutParams = params
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.timetable_event_detail_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or absent argument gives null, and the view model receives that null as is.
        val timetableEvent = arguments?.getSerializable("event") as TimetableEvent?
        viewModel.setTimetableEvent(timetableEvent)
        setupRecyclerViews()
    }

    /**
     * Both adapters bind each row with the view model under BR.viewModel, so row layouts can call
     * back into it.
     */
    private fun setupRecyclerViews() {
        val detailsAdapter = BindingListAdapter<DetailItem>(R.layout.item_generic_detail)
        // 62 is the binding variable id the view model is bound to
        detailsAdapter.setVariable(BR.viewModel, viewModel)
        binding.detailsRecyclerView.adapter = detailsAdapter
        binding.detailsRecyclerView.isNestedScrollingEnabled = false
        val lecturersAdapter = BindingListAdapter<StaffMember>(R.layout.lecturer_info_list_item)
        lecturersAdapter.setVariable(BR.viewModel, viewModel)
        binding.lecturersRecyclerView.adapter = lecturersAdapter
        binding.lecturersRecyclerView.isNestedScrollingEnabled = false
    }
}
