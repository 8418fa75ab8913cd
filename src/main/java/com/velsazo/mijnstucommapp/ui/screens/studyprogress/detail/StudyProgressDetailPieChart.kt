package com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.velsazo.deltion.R
import app.util.NumberFormatter

/**
 * Pie chart used to visualize the completion progress of a study program.
 *
 * This chart renders two segments:
 * - completed percentage (green)
 * - remaining percentage (white)
 *
 * The value is provided as a raw string and converted internally
 * using [NumberFormatter.parseFloat]. The view only handles rendering
 * and does not contain any business logic.
 */
class StudyProgressDetailPieChart : PieChart {

    private val chartGreen: Int =
        ResourcesCompat.getColor(resources, R.color.study_progress_pie_chart_green, null)

    private val chartWhite: Int =
        ResourcesCompat.getColor(resources, R.color.white, null)

    /* ---------- XML inflation ---------- */

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /* ---------- Public API ---------- */

    /**
     * Updates the pie chart to visualize study progress completion.
     *
     * @param percentString completed fraction as a string
     */
    fun setStudyProgressCompleted(percentString: String?) {
        // percentString must not be null, because of the !!. For example, "0.75" gives segments of
        // 75 and 25.
        val entries = ArrayList<PieEntry>()

        // Scale the fraction to a percentage
        val percent = NumberFormatter.parseFloat(percentString!!) * 100f

        // Completed segment
        entries.add(PieEntry(percent))

        // Remaining segment
        entries.add(PieEntry(100f - percent))

        setUpStudyProgressDetailPieChart(entries)
    }

    /* ---------- Internal configuration ---------- */

    /**
     * Applies visual and behavioral configuration to the pie chart
     * and feeds it with the calculated data entries.
     */
    private fun setUpStudyProgressDetailPieChart(datasetData: List<PieEntry>) {
        val dataSet = PieDataSet(datasetData, "")
        // Colours are applied in entry order, so the first (completed) entry is green and the
        // second (remaining) entry is white.
        dataSet.setColors(chartGreen, chartWhite)
        // No values are drawn on the slices, so the percent setting below does not affect any
        // visible text.
        dataSet.setDrawValues(false)

        val data = PieData(dataSet)

        legend.isEnabled = false
        holeRadius = PIE_CHART_HOLE_RADIUS
        setHardwareAccelerationEnabled(true)
        maxAngle = PIE_CHART_MAX_ANGLE
        setUsePercentValues(true)
        isTouchEnabled = false
        setHoleColor(ContextCompat.getColor(context, R.color.bg_light_gray))
        setDrawEntryLabels(false)
        description = null
        setData(data)
        // The chart is redrawn after the new data is set.
        invalidate()

        notifyDataSetChanged()
    }

    companion object {
        private const val PIE_CHART_HOLE_RADIUS = 79f
        private const val PIE_CHART_MAX_ANGLE = 400f
    }
}
