/*
 * Shows the details of one room. On view creation it sets up the detail list and the refresh and
 * progress styling, then starts observing the view model's location details. Only after that does
 * it hand the room from the fragment arguments to the view model, which starts the load. Each
 * emitted LocationDetails value is pushed into the data binding and applied at once.
 */
package com.velsazo.mijnstucommapp.ui.screens.room_availability.detail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import app.ui.base.DetailItem
import app.util.ViewUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityDetailFragmentBinding as RoomAvailabilityDetailBinding
import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId

class RoomAvailabilityDetailFragment : BaseFragment<RoomAvailabilityDetailBinding, RoomAvailabilityDetailViewModel>() {

    override fun getLayoutId() = R.layout.room_availability_detail_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvRoomAvailabilityDetail.adapter = BindingListAdapter<DetailItem>(R.layout.item_generic_detail)
        // The list sits inside the fragment's own layout, so it does not start nested scrolls of
        // its own.
        binding.rvRoomAvailabilityDetail.isNestedScrollingEnabled = false

        ViewUtils.applyRefreshLayoutColors(binding.srlRoomAvailabilityDetail)
        // The progress bar takes its tint from the view model's iconColor rather than from the
        // layout.
        ViewUtils.setProgressBarColor(binding.pbRoomAvailabilityDetail, viewModel.iconColor)
        observeLocationDetails()
        passRoomToViewModel()
    }

    private fun showLocationDetails(locationDetails: LocationDetails) {
        // The binding's layout expressions read the details; executePendingBindings applies them
        // in this frame instead of on the next one.
        binding.setLocationDetails(locationDetails)
        // apply the pending binding changes
        binding.executePendingBindings()
    }

    private fun passRoomToViewModel() {
        // Without arguments nothing happens: no load starts and nothing is logged.
        if (arguments != null) {
            // The key must match the one the overview passes when it navigates here. A missing
            // entry is logged as an error and no load starts, so the screen stays empty.
            val roomNameAndId = arguments?.getSerializable("ROOM_AVAILABILITY") as RoomNameAndId?

            if (roomNameAndId == null) {
                val errorString = "${logTag}_setPassedItemOnViewModel roomNameAndId == null"
                viewModel.logger.logError(
                    errorString,
                    IllegalStateException()
                )
            } else {
                viewModel.setRoomNameAndId(roomNameAndId)
            }
        }
    }

    private fun observeLocationDetails() {
        viewModel.locationDetailsLiveData.observe(viewLifecycleOwner, Observer<LocationDetails> { responseResource ->
            showLocationDetails(responseResource)
        })
    }

    companion object {
    }
}
