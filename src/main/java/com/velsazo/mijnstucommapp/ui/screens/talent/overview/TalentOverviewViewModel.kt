package com.velsazo.mijnstucommapp.ui.screens.talent.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.NavigationViewModel
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.talent.Match
import repository.TalentRepository

/** The vacancies matched to the user's talent answers; a match opens its detail. Without answers, the talent start. */
class TalentOverviewViewModel : NavigationViewModel() {
    private val repository = TalentRepository()
    private val mutableMatches = MutableLiveData<List<Match>>()
    val matches: LiveData<List<Match>> = mutableMatches

    /** The header animation. */
    val userImage: Int get() = if (isDarkModeEnabled) R.raw.night_seach_animation else R.raw.search_animation

    init {
        refresh()
    }

    fun refresh() {
        loading.value = true
        repository.fetchMatches { response ->
            loading.value = false
            if (response.isSuccess) {
                mutableMatches.value = response.data.orEmpty()
            } else if (response.error?.statusCode == 404) {
                // No answers sent yet: the talent start leads through the wizard to the matches.
                backEvents.call()
                navigateToScreen(R.id.TalentStart)
            } else {
                tabSelection.value = R.string.error_occurred
            }
        }
    }

    fun openMatch(match: Match) {
        navigateToScreen(R.id.TalentDetail, false, "VACANCY_ITEM", match)
    }
}
