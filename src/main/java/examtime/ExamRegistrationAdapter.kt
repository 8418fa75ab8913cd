/*
 * Shows a mixed list in a RecyclerView: each String element becomes a header row and every other
 * element an exam row, told apart by type at run time. add replaces the list and redraws it.
 * getItemViewType picks HEADER or EXAM, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts the element back according to the holder type. Exam rows carry the view
 * model and lifecycle owner so their bindings can observe LiveData.
 */
package examtime

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration
import com.velsazo.mijnstucommapp.ui.screens.examregistration.ExamRegistrationViewModel
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationListItemOverviewBinding
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationOverviewListHeaderBinding

/** The exam list: a header row for each period title (a String), an exam row for each exam. */
class ExamRegistrationAdapter(
    private val viewModel: ExamRegistrationViewModel,
    private val lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<Any>()

    /** Replaces the rows with the given list. */
    @SuppressLint("NotifyDataSetChanged")
    fun add(list: List<Any>?) {
        items.clear()
        // A null list leaves the adapter empty.
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is String) HEADER else EXAM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == HEADER) {
            HeaderHolder(ExamRegistrationOverviewListHeaderBinding.inflate(inflater, parent, false))
        } else {
            val binding = ExamRegistrationListItemOverviewBinding.inflate(inflater, parent, false)
            // Without a lifecycle owner, LiveData expressions in the row layout would not update.
            binding.lifecycleOwner = lifecycleOwner
            binding.setViewModel(viewModel)
            ExamHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Elements that are not Strings must be ExamRegistration objects, since the exam branch
        // casts them.
        when (holder) {
            is HeaderHolder -> holder.binding.setTitle(items[position] as String)
            is ExamHolder -> holder.binding.setExam(items[position] as ExamRegistration)
        }
    }

    class HeaderHolder(val binding: ExamRegistrationOverviewListHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class ExamHolder(val binding: ExamRegistrationListItemOverviewBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val HEADER = 0
        const val EXAM = 1
    }
}
