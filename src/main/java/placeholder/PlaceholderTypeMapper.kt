/*
 * Adapts the search view model's static computePlaceholderType into a two-argument function. The
 * view model is bound in, so callers pass only the results list and the visible flag, either of
 * which may be null.
 */
package placeholder

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.timetable.SearchResult
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel

/** The placeholder of the subscription search for its results and connectivity. */
class PlaceholderTypeMapper(private val viewModel: TimetableSubscriptionSearchViewModel) :
    (ArrayList<SearchResult>?, Boolean?) -> PlaceholderType {
    override fun invoke(results: ArrayList<SearchResult>?, visible: Boolean?): PlaceholderType =
        TimetableSubscriptionSearchViewModel.computePlaceholderType(viewModel, results, visible)
}
