/*
 * Shows one card per StudyProgress in a RecyclerView. The view model and lifecycle owner are bound
 * once, when a card's binding is created, and each bind sets only that card's programme. getItem
 * and getItemCount let other code read what the list shows, for example the accessibility
 * delegate's item count.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.common

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewViewModel
import com.velsazo.mijnstucommapp.databinding.StudyProgressProgramCardBinding

/** One card per programme, with its pies and texts. */
class StudyProgressAdapter(
    private val viewModel: StudyProgressOverviewViewModel,
    private val lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<StudyProgressAdapter.CardHolder>() {
    private var items: List<StudyProgress> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<StudyProgress>?) {
        // Null is treated as an empty list, which shows no cards.
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): StudyProgress = items[position]

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val binding = StudyProgressProgramCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // A lifecycle owner is needed for the card's bindings to follow LiveData from the view
        // model.
        binding.lifecycleOwner = lifecycleOwner
        binding.setViewModel(viewModel)
        return CardHolder(binding)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        holder.binding.setItem(items[position])
        // The binding is applied at once so a reused card never shows the previous programme.
        holder.binding.executePendingBindings()
    }

    class CardHolder(val binding: StudyProgressProgramCardBinding) : RecyclerView.ViewHolder(binding.root)
}
