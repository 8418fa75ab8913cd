/*
 * Reads the "talent" module config. It maps category names to Category values, sums the
 * comma-separated step sizes stored under "categories", and exposes resource-backed lists and an
 * opt-in toggle. Bad input is logged and replaced by a fallback value instead of being thrown.
 */
package com.velsazo.mijnstucommapp.data.config

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.talent.Category
import app.util.Logger
import app.util.ResourceUtils

class ConfigProviderTalent : BaseConfigProvider() {

    override fun moduleName(): String = "talent"

    /**
     * Matches exact lowercase names only, so null or any other string, such as "Job", is logged
     * and mapped to EDUCATION.
     */
    fun getCategoryForString(name: String?): Category {
        return when {
            name == null -> {
                val message = "${baseConfigTag}_getCategoryForString: String name is null"
                Logger.logError(message, IllegalStateException(message))
                Category.EDUCATION
            }
            name == "job" -> Category.JOB
            name == "education" -> Category.EDUCATION
            name == "interests" -> Category.INTERESTS
            name == "language" -> Category.LANGUAGE
            else -> {
                val message = "${baseConfigTag}_getCategoryForString() - Unrecognised category found in config: $name"
                Logger.logError(message, IllegalStateException(message))
                Category.EDUCATION
            }
        }
    }

    fun getStepStructure(): String {
        return getStringWithVisibilityCheck("categories")
    }

    /**
     * Splits the step structure on commas and adds up the integers. Empty pieces add nothing, and
     * unparsable pieces are logged and skipped. For example, "2,3,,x" gives 5 with one log entry
     * for "x", and an empty string gives 0. toInt does not trim, so " 3" fails and is skipped.
     */
    fun getMinimumAmountOfSteps(): Int {
        val stepStructure = getStepStructure()

        val stepSizes = stepStructure.split(DELIMITER.toRegex()).toTypedArray()
        val stepsAmount = stepSizes.fold(0) { acc, item ->
            try {
                if (item.isNotEmpty()) {
                    acc + item.toInt()
                } else {
                    acc
                }
            } catch (exception: NumberFormatException) {
                Logger.logError("${baseConfigTag}_getMinimumAmountOfSteps(), stepStructure: $stepStructure, stepSizes: ${stepSizes}, exception: ${exception.message}", Throwable(exception))
                acc
            }
        }

        return stepsAmount
    }

    /**
     * Builds a new list from the resource array on every read.
     */
    val appointmentPreferences: List<String>
        get() = listOf(*ResourceUtils.getStringArray(R.array.talent_detail_call_me_preferences))

    val contactTypes: List<String>
        get() = listOf(*ResourceUtils.getStringArray(R.array.talent_detail_contact_types))

    fun shouldShowToggleOptInShareData(): Boolean = getBooleanWithVisibilityCheck("show_toggle_opt_in_share_data", true)

    companion object {
        private const val DELIMITER = ","
    }
}
