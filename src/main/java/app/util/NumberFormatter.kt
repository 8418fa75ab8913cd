package app.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/** Formats numbers for display (Dutch decimal comma, a fixed number of decimals) and parses them and version numbers. */
object NumberFormatter {
    private val DUTCH = Locale("nl", "NL")

    /** The leading whole number of a version string ("23", "23.1" -> 23); 0 when there is none. */
    @JvmStatic
    fun parseVersion(version: String?): Int = version?.trim()?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0

    /** A number with the given decimals; text that is no number is returned as it is, null as "". */
    @JvmStatic
    fun format(value: String?, decimals: Int): String {
        val number = NumberParser.parseNumber(value ?: return "") ?: return value
        return format(number.toDouble(), decimals)
    }

    @JvmStatic
    fun format(value: Double, decimals: Int): String =
        String.format(DUTCH, "%.${decimals}f", BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP))

    @JvmStatic
    fun isNumeric(value: String?): Boolean = value != null && NumberParser.parseNumber(value) != null

    /** The number in the text, 0 when there is none. */
    @JvmStatic
    fun parseDecimal(value: String): Double = NumberParser.parseNumber(value)?.toDouble() ?: 0.0

    @JvmStatic
    fun parseFloat(value: String): Float = parseDecimal(value).toFloat()

    /** As [format]; a missing value counts as 0. */
    @JvmStatic
    fun format(value: Double?, decimals: Int): String = format(value ?: 0.0, decimals)
}
