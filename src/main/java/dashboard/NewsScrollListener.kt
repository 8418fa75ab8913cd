package dashboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel

/** Remembers the news item the carousel came to rest on, so a rebuilt card shows it again. */
class NewsScrollListener(private val viewModel: DashboardViewModel) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?: RecyclerView.NO_POSITION
        if (position != RecyclerView.NO_POSITION) viewModel.scrollPosition = position
    }
}
