package com.velsazo.mijnstucommapp.ui.screens.jobs.filter

import androidx.lifecycle.MutableLiveData
import app.ui.base.NavigationViewModel
import repository.JobsRepository

/** Holds the filter being edited; [apply] makes it the one the jobs overview loads with. */
class JobsFilterViewModel : NavigationViewModel() {
    @JvmField val query = MutableLiveData(JobsRepository.filter.query)

    fun apply() {
        JobsRepository.filter = JobsRepository.filter.copy(query = query.value?.trim()?.takeIf { it.isNotEmpty() })
    }
}
