/*
 * Shows the user's space registrations in a swipe-refresh list and keeps device alarms in step
 * with them. onViewCreated builds the adapter, passes it the RecyclerView's measured height after
 * every layout change, and subscribes to three view-model streams. New lists go to the adapter,
 * approved registrations schedule an alarm and cancelled ones cancel it. Every onResume triggers a
 * non-forced reload.
 */
package com.velsazo.mijnstucommapp.ui.screens.check_in.overview

import adapters.CheckInOverviewAdapter
import android.app.AlarmManager
import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.mijnstucommapp.databinding.CheckInOverviewFragmentBinding
import util.AlarmUtils
import app.util.ViewUtils

class CheckInOverviewFragment :
    BaseFragment<CheckInOverviewFragmentBinding, CheckInOverviewViewModel>() {
    private lateinit var alarmManager: AlarmManager
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun getLayoutId() = R.layout.check_in_overview_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.applyRefreshLayoutColors(binding.swipeRefresh)
        ViewUtils.setProgressBarColor(binding.pbCheckInOverview, viewModel.iconColor)

        // The manager is fetched before any observer is attached, so the alarm calls always find
        // it set; a null context makes this cast throw.
        alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // The adapter returned by setupAdapter is already attached to the RecyclerView, so one
        // instance receives both height and list updates.
        with(setupAdapter()) {
            observeLayoutChanges(this)
            observeViewModel(this)
        }
    }

    private fun setupAdapter() =
        CheckInOverviewAdapter(viewModel)
            .also { binding.rvCheckInOverview.adapter = it }

    private fun observeLayoutChanges(adapter: CheckInOverviewAdapter) {
        binding.rvCheckInOverview.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateAdapterHeight(adapter, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    /**
     * Only the measured height is used; the position arguments exist to match the layout-change
     * listener signature.
     */
    private fun updateAdapterHeight(adapter: CheckInOverviewAdapter, v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        adapter.setRecyclerHeight(v.measuredHeight)
    }

    /**
     * All observers use viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again on the next onViewCreated.
     */
    private fun observeViewModel(adapter: CheckInOverviewAdapter) {
        with(viewModel) {
            getRegistrations().observe(viewLifecycleOwner) { submitList(adapter, it) }
            getApprovedEvents().observe(viewLifecycleOwner) { scheduleAlarm(it) }
            getCancelledEvents().observe(viewLifecycleOwner) { cancelAlarm(it) }
        }
    }

    private fun submitList(adapter: CheckInOverviewAdapter, kegs: List<SpaceRegistration>) {
        adapter.setItems(kegs)
    }

    /**
     * The registration and the context may both be null here; they are passed to AlarmUtils as
     * they are.
     */
    private fun scheduleAlarm(registration: SpaceRegistration?) {
        AlarmUtils.schedule(registration, context, alarmManager)
    }

    private fun cancelAlarm(registration: SpaceRegistration?) {
        AlarmUtils.cancel(registration, context, alarmManager)
    }

    override fun scrollToTop() {
        binding.rvCheckInOverview.scrollToPosition(0)
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The cache is emptied once the view is gone, so no Views are held after it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
