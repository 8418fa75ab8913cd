/*
 * Builds the dashboard's timetable card by hand from the view model's timetable events. On each
 * emission submitEvents clears the container and inflates one row per event. It inserts a day
 * divider before the first event of each day that has not passed. Rows also show a localized
 * status message when the event calls for one.
 */
package dashboard

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.util.DateTimeStringUtils
import app.util.DateUtils
import app.util.ViewUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.DashboardTimetableCardBinding as DashboardTimetableBinding
import com.velsazo.mijnstucommapp.databinding.TimetableCardEventItemLayoutBinding as TimetableEventItemBinding
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijnstucommapp.models.timetable.getStatusMessageResId
import com.velsazo.mijnstucommapp.models.timetable.shouldShowStatusMessage
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel
import org.joda.time.DateTime

class TimetableViewHolder(
    private val binding: DashboardTimetableBinding,
    private val viewModel: DashboardViewModel,
    lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.lifecycleOwner = lifecycleOwner
        ViewUtils.setProgressBarColor(binding.pbDashboardTimetable, viewModel.iconColor)
        viewModel.timetableSource.observe(lifecycleOwner, ::submitEvents)
    }

    /**
     * The divider is inflated against the container to get its layout params, but it is not
     * attached until addView.
     */
    private fun addDayDivider(timetableItems: LinearLayout, day: DateTime) {
        val dividerView = LayoutInflater.from(timetableItems.context)
            .inflate(R.layout.timetable_day_divider, timetableItems, false)
        dividerView.findViewById<TextView>(R.id.timetable_day_divider_text).text =
            DateTimeStringUtils.getDateTimeWithOptionalDayIndicator(
                day,
                true,
                timetableItems.context
            )
        timetableItems.addView(dividerView)
    }

    fun submitEvents(list: List<TimetableEvent>?) {
        binding.dashboardTimetableItems.removeAllViews()
        val inflater = LayoutInflater.from(binding.root.context)

        // Holds start-of-day DateTimes that already have a divider; contains relies on DateTime
        // equality.
        val daysAdded = mutableListOf<Any>()

        list?.forEach { event ->
            val day = DateUtils.parseDateTime(event.startDate)
            // An event whose start date cannot be parsed, or falls on a past day, gets no divider
            // but still gets its row below.
            if (day != null && !DateUtils.isPastDay(day)) {
                // Events at 09:00 and 14:00 on the same day both normalize to midnight, so only
                // the first one adds a divider.
                if (!daysAdded.contains(day.withTimeAtStartOfDay())) {
                    // add day divider
                    addDayDivider(binding.dashboardTimetableItems, day)
                    daysAdded.add(day.withTimeAtStartOfDay())
                }
            }

            val eventRow = TimetableEventItemBinding.inflate(inflater, null, false)
            eventRow.viewModel = viewModel
            eventRow.event = event

            // Rows whose events need no status message keep the layout's default text.
            if (shouldShowStatusMessage(event)) {
                val statusMessageResId = getStatusMessageResId(event)
                val statusMessage = binding.root.resources.getString(statusMessageResId)
                eventRow.statusMessage.text = statusMessage
            }

            binding.dashboardTimetableItems.addView(eventRow.root)
        }
    }
}
