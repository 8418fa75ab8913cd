/*
 * Lists courses, with the whole list replaced by setCourses and then every row redrawn. Each row
 * binding gets the shared detail view model once, when created, and its course on each bind.
 */
package courses

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.models.studyprogress.Course
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailViewModel
import com.velsazo.mijnstucommapp.databinding.StudyProgressDetailListItemBinding

/** The courses of the selected component, one row each. */
class CourseAdapter(private val viewModel: StudyProgressDetailViewModel) : RecyclerView.Adapter<CourseAdapter.CourseHolder>() {
    private var courses: List<Course> = emptyList()

    /**
     * The suppression is there because every replacement redraws the whole list instead of
     * reporting single changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setCourses(list: List<Course>?) {
        // Null clears the list.
        courses = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = courses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseHolder {
        val binding = StudyProgressDetailListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The view model is the same for every row, so it is set once per holder rather than on
        // every bind.
        binding.setViewModel(viewModel)
        return CourseHolder(binding)
    }

    override fun onBindViewHolder(holder: CourseHolder, position: Int) {
        holder.binding.setCourse(courses[position])
        // Bindings are applied at once, so a recycled row shows its new course right away instead
        // of the old one until the next frame.
        holder.binding.executePendingBindings()
    }

    class CourseHolder(val binding: StudyProgressDetailListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
