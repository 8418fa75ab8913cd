/*
 * Lists the rooms that match a search. On view creation it builds a RoomAvailabilityAdapter from
 * the view model and the view's lifecycle owner. It then listens for layout changes of the list
 * and passes the list's measured height to the adapter as a top offset for its items. The static
 * updateAdapterRooms lets callers outside the fragment push a new room list into the adapter of a
 * RecyclerViewWithTransparentHeader. scrollToTop returns the list to its first item.
 */
package com.velsazo.mijnstucommapp.ui.screens.room_availability.main

import android.os.Bundle
import android.view.View
import app.roomavailability.RoomAvailabilityAdapter
import app.ui.base.BaseFragment
import app.util.ViewUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityOverviewFragmentBinding as RoomAvailabilityOverviewBinding
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader

class RoomAvailabilityOverviewFragment : BaseFragment<RoomAvailabilityOverviewBinding, RoomAvailabilityOverviewViewModel>() {

    /**
     * Assigned in setupRecyclerView, which onViewCreated calls before the layout listener is
     * registered. The listener uses this adapter.
     */
    private lateinit var adapter: RoomAvailabilityAdapter

    override fun getLayoutId() = R.layout.room_availability_overview_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeRecyclerViewLayout()
        ViewUtils.applyRefreshLayoutColors(binding.srlRoomAvailabilityOverview)
        ViewUtils.setupTouchToHideKeyboard(binding.srlRoomAvailabilityOverview, activity)
    }

    private fun setupRecyclerView() {
        // Given the view's lifecycle owner rather than the fragment's, so its lifetime matches the
        // view.
        adapter = RoomAvailabilityAdapter(viewModel, viewLifecycleOwner)
        binding.rvRoomAvailabilityOverview.adapter = adapter
        binding.rvRoomAvailabilityOverview.isNestedScrollingEnabled = false
    }

    private fun observeRecyclerViewLayout() {
        // Android calls this listener when a layout pass changes the list's bounds. All nine
        // values are forwarded, but only the view is used.
        binding.rvRoomAvailabilityOverview.addOnLayoutChangeListener { view,
                                                                       left,
                                                                       top,
                                                                       right,
                                                                       bottom,
                                                                       oldLeft,
                                                                       oldTop,
                                                                       oldRight,
                                                                       oldBottom ->
            onRecyclerViewLayoutChanged(
                view,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }
    }

    private fun onRecyclerViewLayoutChanged(
        rvView: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The offset is the list's full measured height and is recomputed on each bounds change.
        // For example, a list measured at 1200 px gives an offset of 1200.
        adapter.setItemTopOffset(rvView.measuredHeight)
    }

    override fun scrollToTop() {
        with(binding.rvRoomAvailabilityOverview) {
            // move the list back to its first item
            this.scrollToPosition(0)
        }
    }

    companion object {

        @JvmStatic
        fun updateAdapterRooms(
            recyclerViewWithTransparentHeader: RecyclerViewWithTransparentHeader,
            roomNameAndIdList: List<RoomNameAndId>
        ) {

            // Does nothing when no adapter is set. An adapter of another type fails the cast with
            // a ClassCastException. The rooms are passed as a new mutable list.
            if (recyclerViewWithTransparentHeader.adapter != null) {
                val adapter =
                    recyclerViewWithTransparentHeader.adapter as RoomAvailabilityAdapter?
                adapter?.updateRooms(roomNameAndIdList.toMutableList())
            }
        }
    }
}
