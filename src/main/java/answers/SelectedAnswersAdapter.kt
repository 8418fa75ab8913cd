/*
 * Shows the selected answers as chips, each bound with its answer and the view model. The adapter
 * keeps its own snapshot of the list. While attached, it observes selectedAnswers and takes a new
 * snapshot only when the list grew. A shrink is picked up only when the caller passes the removed
 * position to notifyAnswerRemoved, so that one chip animates out instead of the whole list
 * resetting.
 */
package answers

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsViewModel
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepInterestSelectedBinding

/**
 * The chosen interests as chips (talent_wizard_step_interest_selected): follows the view model's
 * selectedAnswers while attached; a removal is animated through [notifyAnswerRemoved].
 */
class SelectedAnswersAdapter(private val viewModel: TalentWizardStepInterestsViewModel) :
    RecyclerView.Adapter<SelectedAnswersAdapter.ChipHolder>() {
    /**
     * This is a copy, so later changes to the view model's list do not reach the rows until a new
     * snapshot is taken.
     */
    private var shown: List<Answer> = ArrayList(viewModel.selectedAnswers.value.orEmpty())

    @SuppressLint("NotifyDataSetChanged")
    private val selectionObserver = Observer<MutableList<Answer>?> { answers ->
        // Added answers are shown here; removals wait for notifyAnswerRemoved.
        val now = answers.orEmpty()
        // A list of the same size or smaller leaves the snapshot as it is. A removal that is never
        // followed by notifyAnswerRemoved stays on screen.
        if (now.size > shown.size) {
            shown = ArrayList(now)
            notifyDataSetChanged()
        }
    }

    class ChipHolder(val binding: TalentWizardStepInterestSelectedBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        /**
         * observeForever is not tied to a lifecycle, so only the detach below stops the updates.
         * If a value is already set, it is delivered at once.
         */
        viewModel.selectedAnswers.observeForever(selectionObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        viewModel.selectedAnswers.removeObserver(selectionObserver)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder =
        ChipHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.talent_wizard_step_interest_selected, parent, false))

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        holder.binding.setVariable(BR.item, shown[position])
        holder.binding.setVariable(BR.viewModel, viewModel)
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = shown.size

    @SuppressLint("NotifyDataSetChanged")
    fun notifyAnswerRemoved(index: Int) {
        shown = ArrayList(viewModel.selectedAnswers.value.orEmpty())
        // For example, index 2 animates just that chip out, while -1 rebinds the whole list.
        if (index >= 0) notifyItemRemoved(index) else notifyDataSetChanged()
    }
}
