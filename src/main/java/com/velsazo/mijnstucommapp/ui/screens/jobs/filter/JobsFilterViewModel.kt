package com.velsazo.mijnstucommapp.ui.screens.jobs.filter

import androidx.lifecycle.MutableLiveData
import app.ui.base.NavigationViewModel
import com.velsazo.mijnstucommapp.models.jobs.filter.SelectedLocation
import repository.JobsRepository

/** Holds the filter being edited; [apply] makes it the one the jobs overview loads with. */
class JobsFilterViewModel : NavigationViewModel() {
    @JvmField val query = MutableLiveData(JobsRepository.filter.query)
    @JvmField val location = MutableLiveData<SelectedLocation?>(JobsRepository.filter.location)
    /** Km around [location]; a place without a radius gets [DEFAULT_RADIUS_KM]. */
    @JvmField val radius = MutableLiveData(JobsRepository.filter.radius ?: DEFAULT_RADIUS_KM)

    fun apply() {
        JobsRepository.filter = JobsRepository.filter.copy(
            query = query.value?.trim()?.takeIf { it.isNotEmpty() },
            location = location.value,
            radius = location.value?.let { radius.value ?: DEFAULT_RADIUS_KM })
    }

    private companion object {
        const val DEFAULT_RADIUS_KM = 25
    }
}
