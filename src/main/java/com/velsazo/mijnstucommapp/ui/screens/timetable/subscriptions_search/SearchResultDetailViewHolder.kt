package com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionSearchSearchCardBinding

/** The search card above the results: type, query and prompt follow the view model while the owner lives. */
class SearchResultDetailViewHolder(binding: TimetableSubscriptionSearchSearchCardBinding, owner: LifecycleOwner) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        binding.lifecycleOwner = owner
    }
}
