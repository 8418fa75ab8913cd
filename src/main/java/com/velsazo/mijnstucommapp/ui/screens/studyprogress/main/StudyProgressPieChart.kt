/*
 * Draws three kinds of progress as a donut chart. Each public setter turns its inputs into four
 * pie entries (done part, gap, remaining part, gap) and hands them to setChartData with its own
 * hole radius. setChartData pairs the entries with a fixed four-color list, turns off touch,
 * labels, values and legend, and redraws. Slice sizes only matter relative to each other, because
 * the chart draws percent values.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.main

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.velsazo.deltion.R

/**
 * Custom pie chart for study progress data.
 */

class StudyProgressPieChart(context: Context?, attrs: AttributeSet?) : PieChart(context, attrs) {

    private val greenColor = ResourcesCompat.getColor(resources, R.color.study_progress_pie_chart_green, null)
    private val uncompletedColor =
        ResourcesCompat.getColor(resources, R.color.study_progress_pie_chart_uncompleted, null)
    private val whiteSpaceColor =
        ResourcesCompat.getColor(resources, R.color.study_progress_pie_chart_white_space, null)

    /**
     * Configures the chart and shows the given entries.
     */
    private fun setChartData(entries: List<PieEntry>, radius: Float) {
        val dataSet = PieDataSet(entries, "")
        // Colors are applied by entry position, so every setter must add its entries in the same
        // achieved, gap, remaining, gap order.
        dataSet.setColors(*intArrayOf(greenColor, whiteSpaceColor, uncompletedColor, whiteSpaceColor))
        dataSet.setDrawValues(false)
        val pieData = PieData(dataSet)
        legend.setEnabled(false)
        holeRadius = radius
        setHardwareAccelerationEnabled(true)
        setMaxAngle(400f)
        setUsePercentValues(true)
        setTouchEnabled(false)
        setBackgroundColor(ContextCompat.getColor(context, R.color.card_background))
        setHoleColor(ContextCompat.getColor(context, R.color.card_background))
        setDrawEntryLabels(false)
        description = null
        data = pieData
        invalidate()
        notifyDataSetChanged()
    }

    /**
     * Displays the accomplished percentage of the study.
     */
    fun setProgressPercentage(accomplishedECs: Float, necessaryECs: Float) {
        val percentValues = ArrayList<PieEntry>()

        // At or above the target the achieved slice is 100 and the remainder is 0, so the whole
        // ring takes the achieved color.
        val accomplished =
            if (accomplishedECs == necessaryECs || accomplishedECs > necessaryECs) {
                PERCENT
            } else {
                accomplishedECs / necessaryECs * PERCENT
            }

        val uncompleted =
            if (accomplishedECs == necessaryECs || accomplishedECs > necessaryECs) {
                (0).toFloat()
            } else {
                (necessaryECs - accomplishedECs) / necessaryECs * PERCENT
            }

        // Reaching the target leaves no remaining slice, so the gaps are dropped to keep the ring
        // closed.
        var whiteSpace =
            if (accomplishedECs >= necessaryECs)
                (0).toFloat()
            else
                (1).toFloat()

        if (accomplished == 100f) {
            whiteSpace /= 2
        }

        percentValues.add(PieEntry(accomplished))
        percentValues.add(PieEntry(whiteSpace))
        percentValues.add(PieEntry(uncompleted))
        percentValues.add(PieEntry(whiteSpace))

        setChartData(percentValues, RADIUS_PROGRESS_PERCENTAGE)
    }

    /**
     * Displays the points progress of the study.
     */
    fun setStudyPointsProgress(achievedECs: Float, necessaryECs: Float) {
        val percentValues = ArrayList<PieEntry>()

        var whiteSpace =
            (necessaryECs * 0.01).toFloat()

        // Example: 20 of 60 ECs gives a gap of 0.6 and entries 20, 0.6, 40, 0.6. With both values
        // at 0, the entries become 100, 0, 0, 0, a full achieved ring instead of an empty chart.
        // At or above the target, e.g. 70 of 60, they become 70, 0, 0, 0.
        val (achievedECsAdjusted, necessaryECsAdjusted) = when {
            achievedECs == 0f && achievedECs == necessaryECs -> {
                whiteSpace = 0f
                100f to 100f
            }
            achievedECs >= necessaryECs -> {
                whiteSpace = 0f
                achievedECs to achievedECs
            }
            else ->
                achievedECs to necessaryECs
        }

        percentValues.add(PieEntry(achievedECsAdjusted))
        percentValues.add(PieEntry(whiteSpace))
        percentValues.add(PieEntry(necessaryECsAdjusted - achievedECsAdjusted))
        percentValues.add(PieEntry(whiteSpace))

        setChartData(
            percentValues,
            RADIUS_STUDY_POINTS_PROGRESS
        )
    }

    /**
     * Displays the average study result. Values can be 0-10.
     */
    fun setStudyProgressAverage(average: Float) {
        val percentValues = ArrayList<PieEntry>()

        // Example: an average of 7.5 gives entries 7.5, 0.1, 2.5, 0.1. An average of 0 drops the
        // gaps, giving 0, 0, 10, 0, and an average of 10 gives 10, 0.05, 0, 0.05.
        var whiteSpace =
            if (average == 0f)
                (0).toFloat()
            else
                WHITE_SPACE_AVERAGE_SIZE

        if (average == 10f) {
            whiteSpace = 0.05f
        }

        percentValues.add(PieEntry(average))
        percentValues.add(PieEntry(whiteSpace))
        percentValues.add(PieEntry(10 - average))
        percentValues.add(PieEntry(whiteSpace))

        setChartData(percentValues, RADIUS_AVERAGE)
    }

    companion object {
        private const val PERCENT = 100f
        private const val RADIUS_PROGRESS_PERCENTAGE = 77f
        private const val RADIUS_STUDY_POINTS_PROGRESS = 74f
        private const val RADIUS_AVERAGE = 77f
        private const val WHITE_SPACE_AVERAGE_SIZE = 0.1f
    }
}
