/*
 * Supplies a RecyclerView with one expandable row per building. Each row is inflated through data
 * binding and given the shared view model. It is then handed to CampusMapViewHolder, which fills
 * and toggles the row's floor list whenever it is bound.
 */
package app.campusmap

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.CampusMapOverviewListItemBinding
import com.velsazo.mijnstucommapp.models.campus_map.Building
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel

class CampusMapAdapter(
	private val buildings: List<Building?>?,
	private val viewModel: CampusMapViewModel,
	private val viewLifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	/**
	 * A null building list counts as empty, so no row is ever bound while it is null.
	 */
	override fun getItemCount(): Int {
		return buildings?.size ?: 0
	}
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The non-null assertion relies on getItemCount reporting zero rows for a null list; a
		// null entry inside the list is passed on to bind unchanged.
		val building = buildings!![position]
		(holder as CampusMapViewHolder).bind(building)
	}
	
	/**
	 * Inflates without attaching to the parent, since RecyclerView adds the row itself; the holder
	 * also gets an inflater for building its nested floor rows.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// Inflate the list item layout
		val binding = DataBindingUtil.inflate<CampusMapOverviewListItemBinding>(
			LayoutInflater.from(parent.context),
			R.layout.campus_map_overview_list_item,
			parent,
			false
		)
		
		// Bind the view model variable of the list item layout
		binding.setVariable(BR.viewModel, viewModel)
		
		return CampusMapViewHolder(binding, viewModel, viewLifecycleOwner, LayoutInflater.from(parent.context))
	}
}
