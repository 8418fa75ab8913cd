package com.velsazo.mijnstucommapp.ui.screens.walkthrough

import androidx.lifecycle.MutableLiveData
import app.data.repository.LoginViewModel
import app.ui.base.NavigationViewModel
import app.util.ResourceUtils
import com.velsazo.deltion.R

/** One page of the walkthrough. */
data class WalkThroughPage(val title: String, val description: String, val isLast: Boolean)

/** The walkthrough after the first login: its pages, the page shown, and the way on to Main. */
class WalkThroughViewModel : NavigationViewModel() {
    private val authRepository = LoginViewModel()

    val pages = MutableLiveData<List<WalkThroughPage>>(loadPages())
    val currentPage = MutableLiveData<Int?>(0)

    private fun loadPages(): List<WalkThroughPage> {
        val titles = ResourceUtils.getStringArray(R.array.walkthrough_titles)
        val descriptions = ResourceUtils.getStringArray(R.array.walkthrough_descriptions)
        return titles.indices.map { WalkThroughPage(titles[it], descriptions[it], it == titles.size - 1) }
    }

    fun onPageSelected(position: Int) {
        if (currentPage.value != position) currentPage.value = position
    }

    /** Next page, or on the last one: the walkthrough is done for good and Main opens. */
    fun onNextClicked() {
        val next = (currentPage.value ?: 0) + 1
        if (next < (pages.value?.size ?: 0)) {
            currentPage.value = next
            return
        }
        authRepository.markAppUsedOnce()
        navigateToScreen(R.id.Main)
        splashEvents.call()
    }
}
