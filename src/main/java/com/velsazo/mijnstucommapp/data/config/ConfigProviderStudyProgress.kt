package com.velsazo.mijnstucommapp.data.config

import com.velsazo.deltion.R
import app.util.ResourceUtils

/**
 * Display toggles come from the "study_progress" config module. The decimal counts come from app
 * resources, so they are fixed per build.
 */
class ConfigProviderStudyProgress : BaseConfigProvider() {

    /**
     * The all-results button is shown unless config disables it. The center image instead uses the
     * method's own default.
     */
    fun showAllResultsButton(): Boolean = getBooleanWithVisibilityCheck("has_button_all_results", true)

    /**
     * Should average chart be shown?
     */
    fun shouldShowAverageResultChart(): Boolean =
        getBooleanWithVisibilityCheck(key = "has_average_charts", default = true)

    /**
     * Should general chart be shown?
     */
    fun shouldShowStudyProgressChart(): Boolean =
        getBooleanWithVisibilityCheck(key = "has_general_charts", default = true)

    /**
     * Should disclaimer be shown?
     */
    fun shouldDisplayStudyProgressDisclaimer(): Boolean =
        getBooleanWithVisibilityCheck(key = "has_disclaimer", default = true)

    /**
     * Should percentage charts be shown?
     */
    fun shouldShowProgressPercentageChart(): Boolean =
        getBooleanWithVisibilityCheck(key = "has_percentage_charts", default = true)

    /**
     * Should center image be shown?
     */
    fun shouldShowCenterImage(): Boolean =
        getBooleanWithVisibilityCheck("has_center_image")

    /**
     * This name selects which config section the visibility checks read.
     */
    override fun moduleName(): String {
        return "study_progress"
    }

    /**
     * Amount of decimals shown for percentages
     *
     * @return number of shown decimals
     */
    val percentageAmountOfDecimals: Int
        get() = ResourceUtils.getInteger(R.integer.study_progress_percentage_number_of_decimals)

    /**
     * Max number of shown decimals for the average result, like 7.1425989
     *
     * @return max number of shown decimals
     */
    val averageResultMaxAmountOfDecimals: Int
        get() = ResourceUtils.getInteger(R.integer.study_progress_average_result_max_number_of_decimals)

    /**
     * Amount of decimals shown beside the result, like in result: 7.1425989 -> 7.14
     *
     * @return number of shown decimals
     */
    val amountOfDecimals: Int
        get() = ResourceUtils.getInteger(R.integer.study_progress_detail_result_number_of_decimals)

    /**
     * Max number of decimals shown for study points
     *
     * @return number of shown decimals
     */
    val studyPointsAmountOfDecimals: Int
        get() = ResourceUtils.getInteger(R.integer.study_progress_points_max_number_of_decimals)
}
