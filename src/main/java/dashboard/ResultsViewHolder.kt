/*
 * Shows the dashboard's results card as a list driven by the view model. Each emission from
 * resultsSource is handed to a BindingListAdapter, whose item layouts receive the same view model.
 * The progress bar is tinted with the view model's icon colour.
 */
package dashboard

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BindingListAdapter
import app.util.ViewUtils
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.DashboardResultsCardBinding as DashboardResultsBinding
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel

class ResultsViewHolder(
    private val binding: DashboardResultsBinding,
    viewModel: DashboardViewModel,
    lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.lifecycleOwner = lifecycleOwner

        // The adapter is stored only on the RecyclerView; submitResults casts it back from there.
        val newsAdapter = BindingListAdapter<Result>(R.layout.dashboard_results_card_list_item)
        // bind the view model to the item layouts
        newsAdapter.setVariable(BR.viewModel, viewModel)
        binding.resultsList.adapter = newsAdapter
        // With nested scrolling off, the inner list does not take over scroll gestures from the
        // dashboard that contains it.
        binding.resultsList.isNestedScrollingEnabled = false

        ViewUtils.setProgressBarColor(binding.pbDashboardResults, viewModel.iconColor)

        // Observed after the adapter is attached, so the first emission already has an adapter to
        // fill.
        viewModel.resultsSource.observe(lifecycleOwner, ::submitResults)
    }

    /**
     * Submits the results to the list adapter
     */
    fun submitResults(list: List<Result>?) {
        (binding.resultsList.adapter as BindingListAdapter<Result>?)?.submitList(list)
    }
}
