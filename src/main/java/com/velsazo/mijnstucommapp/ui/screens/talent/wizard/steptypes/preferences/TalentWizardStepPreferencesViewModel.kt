/*
 * Turns a Profile's answers into at most three labelled rows (study, work and language) and
 * forwards navigation calls to the wizard view model. setProfile walks every answer group in the
 * profile and picks a row from the category of the group's first answer. It then appends the
 * group's titles, or one formatted city-and-radius line for map answers. Only rows that end up
 * with text are published through items. goToNextStep and onDismiss do nothing until
 * setWizardViewModel has supplied a non-null wizard view model.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.preferences

import androidx.lifecycle.MutableLiveData
import app.ui.base.DetailItem
import app.ui.base.NavigationViewModel
import app.util.ResourceUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Profile
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel

class TalentWizardStepPreferencesViewModel : NavigationViewModel() {

    private var wizardViewModel: TalentWizardViewModel? = null

    /**
     * This starts as an empty list, so observers never see null before setProfile runs.
     */
    val items: MutableLiveData<List<DetailItem>> = MutableLiveData()

    init {
        items.value = ArrayList(0)
    }

    private fun isCategoryMissing(firstAnswer: Answer?): Boolean {
        return firstAnswer == null || firstAnswer.category == null
    }

    private fun hasAnswers(answers: List<Answer>?): Boolean {
        return answers != null && answers.isNotEmpty()
    }

    /**
     * Precondition: answers must not be empty, because answers[0] is read without a check.
     * setProfile guarantees this through hasAnswers. Example: titles "A" and "B" on an empty item
     * give "A,\nB", and on an item already holding "X" they give "X,\nA,\nB".
     */
    private fun appendAnswerTitles(item: DetailItem, answers: List<Answer>): DetailItem {

        // If answer type is Map then append location and range (radius)
        if (answers[0].answerType == "map") {
            return appendMapPreference(item, answers)
        }

        // Otherwise append answer title for each answer (won't work with map!)
        for (i in answers.indices) {
            if (item.value.isNullOrEmpty()) {
                item.value = answers[i].title
            } else {
                item.value += ",\n" + answers[i].title
            }
        }

        return item
    }

    /**
     * Scans all answers for the last "radius" and last "city_name" titles. A later answer with the
     * same category overwrites an earlier one, and answers with other categories are ignored.
     */
    private fun appendMapPreference(item: DetailItem, answers: List<Answer>): DetailItem {
        var range = ""
        var cityName = ""

        // The destructuring takes each Answer's first and third components as title and category.
        for ((title, _, category) in answers) {
            when (category) {
                "radius" -> {
                    title?.let {
                        range = it
                    }
                }
                "city_name" -> {
                    title?.let {
                        cityName = it
                    }
                }
            }
        }

        // If either the city or the range is missing, the item is returned unchanged and no map
        // line is added.
        if (range.isNotEmpty() && cityName.isNotEmpty()) {
            var str = ResourceUtils.getString(R.string.talent_preferences_map)
            // cityName fills the first format placeholder and range the second.
            str = String.format(str, cityName, range)
            if (item.value.isNullOrEmpty()) {
                item.value = str
            } else {
                item.value += ",\n$str"
            }
        }

        return item
    }

    fun setProfile(profile: Profile) {
        var itemStudy =
            DetailItem(R.string.talent_wizard_preferences_study)
        var itemWork =
            DetailItem(R.string.talent_wizard_preferences_work)
        var itemLanguage =
            DetailItem(R.string.talent_wizard_preferences_language)

        // The loop walks the groups by index and uses each key only to fetch its answer list.
        // Groups that are null or empty are skipped.
        for (i in 0 until profile.answers.size()) {
            val key: Int = profile.answers.keyAt(i)
            val answers = profile.answers.get(key)
            if (hasAnswers(answers)) {
                val firstAnswer = answers!![0]
                // A group whose first answer has no category stops the whole method after logging.
                // items then keeps its previous value, and any rows built so far are dropped.
                if (isCategoryMissing(firstAnswer)) {
                    val logName = className + "_onSetProfile firstAnswer or getCategory() == null"
                    logger.error(logName, NullPointerException())
                    return
                }
                // Categories other than these three are ignored. Several groups with the same
                // category add to the same row.
                when (firstAnswer.category) {
                    "job" -> itemWork = appendAnswerTitles(itemWork, answers)
                    "education" -> itemStudy = appendAnswerTitles(itemStudy, answers)
                    "language" -> itemLanguage = appendAnswerTitles(itemLanguage, answers)
                }
            }
        }

        // Rows always appear in the order study, work, language, whatever order the answers came
        // in.
        val list = ArrayList<DetailItem>()
        // Only show labels which have a value
        if (!itemStudy.value.isNullOrEmpty()) {
            list.add(itemStudy)
        }
        if (!itemWork.value.isNullOrEmpty()) {
            list.add(itemWork)
        }
        if (!itemLanguage.value.isNullOrEmpty()) {
            list.add(itemLanguage)
        }

        items.value = list
    }

    fun goToNextStep() {
        wizardViewModel?.goToNextStep()
    }

    override fun onDismiss() {
        wizardViewModel?.onDismiss()
    }

    fun setWizardViewModel(vm: TalentWizardViewModel?) {
        wizardViewModel = vm
    }
}
