package app.data.repository

import android.content.Context
import androidx.lifecycle.Observer
import app.util.BaseAppUtils
import app.util.TimeZoneUtils
import com.velsazo.mijnstucommapp.data.repository.SurveyRepository
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.survey.Survey
import com.velsazo.mijnstucommapp.models.survey.SurveyState
import resource.Resource

/**
 * The survey modules known to the app and their states; listeners hear of each state change. Also
 * remembers for which device time zone the time zone notice was shown.
 */
class ModuleStore {
    fun markTimezoneNoticeShown() {
        preferences().edit().putString(KEY_TIMEZONE_NOTICE, TimeZoneUtils.deviceTimeZoneId).apply()
    }

    fun isTimezoneNoticeShown(): Boolean =
        preferences().getString(KEY_TIMEZONE_NOTICE, null) == TimeZoneUtils.deviceTimeZoneId

    companion object {
        private const val KEY_TIMEZONE_NOTICE = "timezone_notice_shown_for"
        private val listeners = mutableSetOf<(Survey) -> Unit>()

        @JvmStatic
        val modules: MutableList<Survey> = mutableListOf()

        private fun preferences() =
            BaseAppUtils.appContext.getSharedPreferences("module_store", Context.MODE_PRIVATE)

        /**
         * Adds the listener once, loads the user's surveys and hands the listener the first open
         * one. The listener stays until [removeSurveyChangeListener].
         */
        @JvmStatic
        fun addSurveyChangeListener(listener: (Survey) -> Unit) {
            listeners.add(listener)
            val surveys = SurveyRepository().loadSurveys(true)
            surveys.observeForever(object : Observer<Resource<List<Survey>>> {
                override fun onChanged(value: Resource<List<Survey>>) {
                    if (value.status == Status.LOADING) return
                    surveys.removeObserver(this)
                    surveyMapper.map(value.data)
                    getOpenSurveys().firstOrNull()?.let(listener)
                }
            })
        }

        @JvmStatic
        fun removeSurveyChangeListener(listener: (Survey) -> Unit) {
            listeners.remove(listener)
        }

        @JvmStatic
        fun getOpenSurveys(): List<Survey> = modules.filter { it.state == SurveyState.OPEN }

        /** Turns the backend's surveys into the app's modules. */
        @JvmStatic
        val surveyMapper = SurveyMapper()

        @JvmStatic
        fun markSurvey(survey: Survey, state: SurveyState) {
            survey.state = state
            modules.filter { it.id == survey.id }.forEach { it.state = state }
            listeners.toList().forEach { it(survey) }
        }
    }
}

/**
 * Puts the backend's list of surveys into [ModuleStore.modules]. A survey completed on the
 * backend is completed; otherwise a state set on this device (answered, postponed) is kept, so a
 * survey answered here stays out of the open ones even when an earlier answer of the backend is read.
 */
class SurveyMapper {
    fun map(surveys: List<Survey>?): List<Survey>? {
        surveys ?: return null
        val mapped = surveys.map { survey ->
            val local = ModuleStore.modules.firstOrNull { it.id == survey.id }
            if (survey.state == SurveyState.COMPLETED || local == null) survey else survey.copy(state = local.state)
        }
        ModuleStore.modules.clear()
        ModuleStore.modules.addAll(mapped)
        return mapped
    }
}
