/*
 * Shows attendance. The fragment sets up a list adapter for recent absences, passes the view model
 * to each row, and colours the refresh and progress views. The companion's binding adapters are
 * called from layout XML. They submit the absence list to that adapter, render a percentage with a
 * trailing percent sign, and keep a marker shifted along its parent by a percentage, recomputed on
 * each parent layout.
 */
package com.velsazo.mijnstucommapp.ui.screens.attendance

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import app.util.NumberFormatter
import app.util.ViewUtils
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderAttendance
import com.velsazo.mijnstucommapp.databinding.AttendanceFragmentBinding2 as AttendanceFragmentBinding
import com.velsazo.mijnstucommapp.models.attendance.AttendanceInfo

class AttendanceFragment : BaseFragment<AttendanceFragmentBinding, AttendanceViewModel>() {

    override fun getLayoutId(): Int
        = R.layout.attendance_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = BindingListAdapter<AttendanceInfo>(R.layout.attendance_list_item_recent_absence)
        // 62 is the data binding variable id of the view model
        adapter.setVariable(BR.viewModel, viewModel)
        binding.recentAbsences.adapter = adapter
        // Turns off nested scrolling so the list doesn't handle scroll gestures apart from the
        // rest of the screen.
        binding.recentAbsences.isNestedScrollingEnabled = false

        ViewUtils.applyRefreshLayoutColors(binding.swipeRefresh)
        ViewUtils.setProgressBarColor(binding.pbAttendance, viewModel.iconColor)
    }

    /**
     * Animates the screen's scroll view back to its top.
     */
    override fun scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        @BindingAdapter("app:items")
        fun bindRecentAbsences(recyclerView: RecyclerView, absences: List<AttendanceInfo>) =
            updateAdapter(recyclerView, absences)

        @JvmStatic
        @BindingAdapter("app:textFormattedPercentage")
        fun bindPercentage(textView: TextView, percentage: MutableLiveData<Double>) =
            formatPercentage(textView, percentage)

        @JvmStatic
        @BindingAdapter("app:layout_constraintLeft_toLeftOf")
        fun bindProgressOffset(view: View, progressPercentage: Int?) =
            attachProgressListener(view, progressPercentage)

        private inline fun applyProgressTranslation(
            percentage: Int,
            childView: View,
            parent: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Values above 98 are capped at 99 so the marker stays inside the parent. For example,
            // a 400 px parent gives 200 px at 50 and 396 px at 100.
            val adjusted = if (percentage > 98) 99 else percentage
            childView.translationX = (parent.width * adjusted) / 100f
        }


        /**
         * A missing adapter makes this a no-op; the cast is unchecked, so the adapter must hold
         * AttendanceInfo items.
         */
        @Suppress("UNCHECKED_CAST")
        fun updateAdapter(recyclerView: RecyclerView, items: List<AttendanceInfo>) {
            (recyclerView.adapter as BindingListAdapter<AttendanceInfo>?)?.submitList(items)
        }

        /**
         * The "%s%%" pattern appends a literal percent sign to the number NumberFormatter produces
         * with the configured decimal count.
         */
        fun formatPercentage(
            textView: TextView,
            percentage: MutableLiveData<Double>
        ) {
            textView.text = String.format(
                "%s%%",
                NumberFormatter.format(
                    percentage.value,
                    ConfigProviderAttendance.numberOfDecimalsInPercentages
                )
            )
        }

        /**
         * The listener is kept in the view's tag so a rebind can first remove the previous one
         * from the parent; without that, listeners with stale percentages would pile up. A null
         * percentage leaves no listener.
         */
        fun attachProgressListener(view: View, progressPercentage: Int?) {
            (view.tag as? View.OnLayoutChangeListener)?.let {
                (view.parent as? View)?.removeOnLayoutChangeListener(it)
                view.tag = null
            }
            val percentage = progressPercentage?: return

            // The listener sits on the parent, so the offset is recomputed from the parent's width
            // each time the parent is laid out.
            val listener = View.OnLayoutChangeListener { changedView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                applyProgressTranslation(
                    percentage, view, changedView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom
                )
            }
            view.tag = listener
            (view.parent as View).addOnLayoutChangeListener(listener)
        }


    }
}
