package registration.progress

import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.databinding.RegistrationFragmentHeaderBinding

/** The summary row above the steps: the enrollment's title, its status and, with several enrollments, the dropdown. */
class EnrollmentSummaryViewHolder(private val binding: RegistrationFragmentHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(enrollmentProgress: EnrollmentProgress) {
        binding.enrollmentProgress = enrollmentProgress
    }

    fun setMultipleLists(multiple: Boolean) {
        binding.multipleLists = multiple
    }

    fun refresh() {
        binding.executePendingBindings()
    }
}
