/*
 * Decides whether a result value falls in one colour band, and carries that band's markColor. A
 * band is either a numeric interval parsed by setNumberRange or a list of accepted text results.
 * matchesValue sends numeric strings to the interval test and all others to the text list.
 */
package app.results

import android.graphics.Color
import app.util.Logger
import app.util.NumberChecks
import app.util.NumberParser
import app.util.ResourceUtils
import com.velsazo.deltion.R

class ResultColorRange {

    private var minValue: Float = 0.toFloat()
    private var maxValue: Float = 0.toFloat()
    private var includeMin: Boolean = false
    private var includeMax: Boolean = false
    var markColor: Int = 0
    private var validResults: Array<String> = arrayOf()

    private fun matchesAnyValidResult(value: String): Boolean {
        for (validResult in validResults) {
            // Text results match regardless of case.
            if (value.equals(validResult, ignoreCase = true)) {
                return true
            }
        }

        return false
    }

    /**
     * Each bound is inclusive or exclusive according to its flag. With [5.5-10>, 5.5 matches and
     * 10 does not.
     */
    private fun inRange(value: Float): Boolean {
        return (if (includeMin) {
            value >= minValue
        } else {
            value > minValue
        }) && (if (includeMax) {
            value <= maxValue
        } else {
            value < maxValue
        })
    }

    fun matchesValue(_value: String?): Boolean {
        if (_value == null || _value.isEmpty()) {
            return false
        }

        // Decimal commas become points, so "7,5" is tested as 7.5.
        val value = _value.replace(",", ".")
        return if (NumberChecks.isNumber(value)) {
            inRange(value.toFloat())
        } else {
            matchesAnyValidResult(value)
        }
    }

    /**
     * Expects a bracket, the minimum, a dash, the maximum and a closing bracket, as in [5.5-10>. A
     * [ or ] includes the bound and a < or > excludes it, and the split is at the first dash. A
     * bad bracket is only logged and leaves that flag as it was. An unparsable number leaves the
     * old bound, which is 0 by default.
     */
    fun setNumberRange(numberRange: String) {
        val firstCharacter = numberRange.substring(0, 1)
        val lastCharacter = numberRange.substring(numberRange.length - 1)

        if (firstCharacter == "[" || firstCharacter == "<") {
            includeMin = firstCharacter == "["
        } else {
            Logger.logError("ResultColorRange_setNumberRange() - firstCharacter equals [ or < firstCharacter: $firstCharacter", NumberFormatException())
        }

        if (lastCharacter == ">" || lastCharacter == "]") {
            includeMax = lastCharacter == "]"
        } else {
            Logger.logError("ResultColorRange_setNumberRange() - lastCharacter equals > or ] lastCharacter: $lastCharacter", NumberFormatException())
        }

        val minValue = numberRange.substring(1, numberRange.indexOf('-'))
        val maxValue = numberRange.substring(numberRange.indexOf('-') + 1, numberRange.length - 1)

        NumberParser.parseNumber(minValue)?.let {
            this.minValue = it.toFloat()
        }

        NumberParser.parseNumber(maxValue)?.let {
            this.maxValue = it.toFloat()
        }
    }

    fun setValidResults(validResults: Array<String>) {
        this.validResults = validResults
    }

    companion object {
        fun defaultColor(): Int {
            return Color.parseColor(ResourceUtils.getString(R.string.result_color_default))
        }
    }
}
