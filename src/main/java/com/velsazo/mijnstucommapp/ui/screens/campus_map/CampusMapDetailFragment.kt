/*
 * Shows one building's floor maps on a zoomable map view, with a dropdown dialog for switching
 * floors. The building arrives in the fragment arguments and fills the floor dialog, whose item
 * bindings go to the activity-scoped CampusMapViewModel. Three view model streams drive the
 * screen: a selector index opens the dialog at that floor, a floor index change closes it, and a
 * floor image change reloads the map.
 */
package com.velsazo.mijnstucommapp.ui.screens.campus_map

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.campus_map.Building
import com.velsazo.mijnstucommapp.models.campus_map.Floor

import dialog.DropdownDialog

import app.ui.base.BaseFragment
import app.util.DarkModeManager

import com.velsazo.mijnstucommapp.databinding.CampusMapDetailFragmentBinding as CampusMapDetailBinding

class CampusMapDetailFragment : BaseFragment<CampusMapDetailBinding, CampusMapViewModel>() {

    /**
     * Created in onViewCreated once the building is known and null before then, so every use goes
     * through a safe call.
     */
    private var floorDialog: DropdownDialog<Floor>? = null
    private var building: Building? = null

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.reset()
    }

    private fun loadBuildingArgument() {
        // Obtain the passed building from the navigation component argument bundle.
        building = arguments?.getSerializable(CampusMapViewModel.Companion.ARG_BUILDING) as Building?
    }

    /**
     * Null indices are ignored; otherwise the dialog is preselected at the current floor before it
     * is shown.
     */
    private fun onFloorIndexChanged(index: Int?) {
        index?.let {
            floorDialog?.setSelectedIndex(it)
            floorDialog?.show()
        }
    }

    private fun showMapImage(image: String?) {
        // The map view is reset before each load, then given the zoom cap and the current dark
        // mode setting.
        image?.let { assetUri ->
            binding.mapView.reset()
            binding.mapView.maxZoom = MAX_ZOOM
            binding.mapView.loadImage(assetUri)
                .setDarkMode(DarkModeManager.isDarkModeActive())
                .start()
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            floorSelectorIndex.observe(viewLifecycleOwner) { index -> onFloorIndexChanged(index) }
            floorIndex.observe(viewLifecycleOwner) { floorDialog?.dismiss() }
            floorImage.observe(viewLifecycleOwner) { image -> showMapImage(image) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetch the passed building from arguments.
        loadBuildingArgument()

        // Create the floor dialog selector.
        floorDialog = DropdownDialog<Floor>(context).also { dialog ->
            dialog.setup(
                items = building?.floors,
                itemLayout = R.layout.campus_map_floors_dropdown_dialog_list_item,
                bindingAdapter = viewModel
            )
        }

        observeViewModel()
    }

    /**
     * Uses the activity as the view model owner so this screen works on the same state the
     * overview screen set; it throws if the fragment has no activity.
     */
    override fun createViewModelProvider() = activity?.let { ViewModelProvider(it) }!!

    override fun getLayoutId(): Int = R.layout.campus_map_detail_fragment

    companion object {
        private const val MAX_ZOOM = 10f
    }
}
