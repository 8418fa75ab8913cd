/*
 * Turns a result's mark and info texts into display strings and a colour. It uses the results
 * configuration for decimal places, colours and subtitles.
 */
package app.results

import app.util.NumberFormatter
import app.util.ResourceUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults
import com.velsazo.mijnstucommapp.models.results.Result

object ResultFormatter {

    fun formatListItem(infoProvider: ResultInfoProvider, result: Result?, results: ConfigProviderResults?): String {
        var message = infoProvider.getInfoText(0, result, results)
        // The second info text is appended unless it only repeats the result's long name.
        if (infoProvider.getInfoText(1, result, results) != result?.longName) {
            message += " " + infoProvider.getInfoText(1, result, results)
        }
        return ResourceUtils.getFormattedString(R.string.access_result_list_item, result?.longName,
                NumberFormatter.format(result?.mark, results!!.numberOfDecimalsInResults), message)
    }

    fun formatMark(infoProvider: ResultInfoProvider, mark: String?, results: ConfigProviderResults?): String? {
        val formattedMark: String?
        formattedMark = if (mark != null && mark.isNotEmpty() && NumberFormatter.isNumeric(mark) && results != null) {
            NumberFormatter.format(mark, results.numberOfDecimalsInResults)
        } else {
            mark
        }
        return formattedMark
    }

    fun markColorOf(infoProvider: ResultInfoProvider, mark: String?, results: ConfigProviderResults?): Int {
        // Without a mark or a configuration, the default colour from resources is used.
        return if (mark != null && mark.isNotEmpty() && results != null) {
            results.getMarkColor(mark)
        } else {
            ResultColorRange.defaultColor()
        }
    }

    fun listItemSubtitle(infoProvider: ResultInfoProvider, position: Int, result: Result?, results: ConfigProviderResults?): String {
        // Returns an empty string when there is no configuration.
        return results?.getTextForListItemSubtitleOnPosition(position, result!!) ?: ""
    }
}
