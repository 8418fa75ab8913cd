/*
 * Draws enrollment progress as a ring chart. setProgress turns an EnrollmentProgress into four
 * slices in a fixed order (completed, gap, remaining, gap) and passes them to setupPieChart.
 * setupPieChart colours the slices by position and configures the chart as a non-interactive ring
 * with no labels or legend.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard.viewholders

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import java.util.ArrayList

class EnrollmentProgressPieChart(

    context: Context?,

    set: AttributeSet?

) : PieChart(context, set) {



    private val greenColor = ResourcesCompat.getColor(resources, R.color.study_progress_pie_chart_green, null)

    private val uncompletedColor = ResourcesCompat.getColor(resources, R.color.study_progress_pie_chart_uncompleted, null)

    private val whiteSpaceColor = ResourcesCompat.getColor (resources, R.color.study_progress_pie_chart_white_space, null)





    fun setupPieChart(entries: List<PieEntry>) {

        val set = PieDataSet(entries, "")
        // Colours are applied by entry position, so this order must match the completed, gap,
        // remaining, gap order built in setProgress.
        set.setColors(*intArrayOf(greenColor, whiteSpaceColor, uncompletedColor, whiteSpaceColor))

        set.setDrawValues(false)

        val data = PieData(set)
        legend.isEnabled = false

        holeRadius = 85F
        setHardwareAccelerationEnabled(true)

        maxAngle = 400F

        // With percent values each slice is drawn in proportion to the sum of all four entries, so
        // the raw counts need no normalising.
        setUsePercentValues(true)
        setTouchEnabled(false)
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        setHoleColor(ContextCompat.getColor(context, R.color.transparent))
        setDrawEntryLabels(false)
        description = null
        this.data = data

        invalidate()
        notifyDataSetChanged()
    }



    companion object {


        @JvmStatic
        fun setProgress(pieChart: EnrollmentProgressPieChart, enrollmentProgress: EnrollmentProgress) {

            var maxItems = enrollmentProgress.enrollmentProgressItems.size
            val completedItems = enrollmentProgress.amountItemsCompleted
            val entries = ArrayList<PieEntry>()
            // The gap is 1% of the item count: with 10 items each gap entry is 0.1 beside slices
            // that add up to 10.
            var spaceSize = (maxItems * 0.01).toFloat()

            // With nothing completed the ring is drawn as 0 completed against 100 remaining with
            // no gaps, so it shows fully uncompleted. When completed reaches or exceeds the total,
            // for example 12 of 10, the total becomes 12. That leaves a zero remaining slice and
            // no gaps, so the ring is fully green.
            if (completedItems == 0) {
                maxItems = 100
                spaceSize = 0f
            } else if (completedItems >= maxItems) {
                maxItems = completedItems
                spaceSize = 0f
            }
            // Completed slice, gap, remaining slice, gap
            entries.apply {
                add(PieEntry(completedItems.toFloat()))
                add(PieEntry(spaceSize))
                add(PieEntry((maxItems - completedItems).toFloat()))
                add(PieEntry(spaceSize))
            }

            pieChart.setupPieChart(entries)

        }

    }





}
