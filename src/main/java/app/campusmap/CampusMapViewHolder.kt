/*
 * Holds one building row whose floor list expands and collapses on a toggle click. bind resets the
 * row to collapsed, rebuilds the floor sub-rows from the building's floors and re-registers an
 * observer on expandedState. The toggle changes the floor views' visibility and flips that state,
 * and each state change rewrites the header's accessibility description for the bound building.
 * Because holders are recycled, bind must run before each reuse so the previous building's floors
 * and observer are dropped.
 */
package app.campusmap

import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.CampusMapOverviewListItemBinding
import com.velsazo.mijnstucommapp.models.campus_map.Building
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel

import app.util.ResourceUtils

class CampusMapViewHolder(
	private val binding: CampusMapOverviewListItemBinding,
	private val viewModel: CampusMapViewModel,
	private val lifecycleOwner: LifecycleOwner,
	private val layoutInflater: LayoutInflater
) : RecyclerView.ViewHolder(binding.root) {
	
	/**
	 * Per-holder expanded flag, starting collapsed and reset to false on every bind;
	 * onExpandedChanged observes it.
	 */
	private var expandedState: MutableLiveData<Boolean> = MutableLiveData(false)
	
	init {
		// Set once per holder, so the listener survives recycling and always acts on whatever
		// building is currently bound.
		binding.setOnToggleClickListener { this.toggleSubItems() }
		
		binding.viewModel = viewModel
	}
	
	private fun toggleSubItems() {
		val isExpanded = expandedState.value
		if (isExpanded != null) {
			// Visibility is computed from the state before it flips: false (collapsed) shows the
			// divider and container, true (expanded) hides them, and the new value is stored
			// afterwards so the observer sees it.
			val visibilityExpanded = if (isExpanded) View.GONE else View.VISIBLE
			val visibilityCollapsed = if (isExpanded) View.GONE else View.VISIBLE
			binding.floorsDivider.visibility = visibilityExpanded
			binding.floorsContainer.visibility = visibilityCollapsed
			expandedState.value = !isExpanded
		}
	}
	
	private fun onExpandedChanged(building: Building?, isExpanded: Boolean) {
		// With no building there is no title or subtitle, so the header description is left
		// unchanged.
		if (building == null) return
		updateContentDescription(building, isExpanded)
	}
	
	private fun updateContentDescription(building: Building, isExpanded: Boolean) {
		// Joins title, subtitle and the expanded or collapsed phrase with commas, giving
		// "Title,Subtitle,phrase" for screen readers.
		var desc = (
			ResourceUtils.getString(viewModel.resolveStringId(building.title))
			+ ","
			+ ResourceUtils.getString(viewModel.resolveStringId(building.subtitle))
			+ ","
		)
		desc += binding.floorsContainer.resources.getString(
			if (isExpanded) R.string.talkback_expandable_list_item_button_expanded
			else R.string.talkback_expandable_list_item_button_collapsed
		)
		
		binding.headerLayout.contentDescription = desc
	}
	
	fun bind(building: Building?) {
		binding.building = building
		
		// Reset binding state. Collapse all floor items
		expandedState.value = false
		binding.floorsDivider.visibility = View.GONE
		binding.floorsContainer.visibility = View.GONE
		// Clears floor views left over from the building this holder showed before; without this,
		// rows would pile up across recycles.
		binding.floorsContainer.removeAllViews()
		
		// (Re)populate the floors list
		val floors = building?.floors
		// A null building or null floor list leaves the container empty.
		floors?.forEach { floor ->
			val floorBinding = DataBindingUtil.inflate<ViewDataBinding>(
				layoutInflater,
				R.layout.campus_map_overview_sub_list_item,
				null,
				false
			)
			// Bind the floor, building and view model variables of the floor layout
			floorBinding.setVariable(BR.floor, floor)
			floorBinding.setVariable(BR.building, building)
			floorBinding.setVariable(BR.viewModel, viewModel)
			binding.floorsContainer.addView(floorBinding.root)
		}
		
		// Configure reactivity
		binding.lifecycleOwner = lifecycleOwner
		// Applies the new building to the views now rather than on the next frame, so a recycled
		// row never shows stale data.
		binding.executePendingBindings()
		// Removes the observer registered for the previous building; the new one also receives the
		// current false value once the owner is active, setting the collapsed description.
		expandedState.removeObservers(lifecycleOwner)
		expandedState.observe(lifecycleOwner) { expanded -> this.onExpandedChanged(building, expanded) }
	}
}
