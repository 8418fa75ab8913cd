/*
 * Each default method passes this provider and its arguments to a ResultFormatter function. An
 * implementing screen thus gets subtitles, marks, mark colours and content descriptions without
 * writing them, and may override any one.
 */
package app.results

import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults
import com.velsazo.mijnstucommapp.models.results.Result

/** Texts and colours of a result shown in a list or detail, through [ResultFormatter]. */
interface ResultInfoProvider {
    fun getInfoText(position: Int, result: Result?, results: ConfigProviderResults?): String =
        ResultFormatter.listItemSubtitle(this, position, result, results)

    fun formatMark(mark: String?, results: ConfigProviderResults?): String? =
        ResultFormatter.formatMark(this, mark, results)

    fun getMarkColor(markValue: String?, results: ConfigProviderResults?): Int =
        ResultFormatter.markColorOf(this, markValue, results)

    fun getContentDescription(result: Result?, results: ConfigProviderResults?): String =
        ResultFormatter.formatListItem(this, result, results)
}
