package app.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Version numbers and the app's decimal numbers (Dutch notation: comma as decimal separator). */
object NumberFormatter {
    /** The leading whole number of a version string ("23", "23.1" -> 23); 0 when there is none. */
    @JvmStatic
    fun parseVersion(version: String?): Int = version?.trim()?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0

    /** True for a decimal number written with a point or a comma. */
    @JvmStatic
    fun isNumeric(text: String?): Boolean = text?.trim()?.replace(',', '.')?.toBigDecimalOrNull() != null

    /** The number rounded half up to [decimals] decimals, written with a comma; not a number stays as it is. */
    @JvmStatic
    fun formatNumber(text: String?, decimals: Int?): String? {
        val number = text?.trim()?.replace(',', '.')?.toBigDecimalOrNull() ?: return text
        return format(number, decimals ?: 0)
    }

    @JvmStatic
    fun format(number: Double?, decimals: Int): String = if (number == null) "-" else format(BigDecimal.valueOf(number), decimals)

    private fun format(number: BigDecimal, decimals: Int): String {
        val pattern = if (decimals > 0) "0." + "0".repeat(decimals) else "0"
        return DecimalFormat(pattern, DecimalFormatSymbols(Locale("nl", "NL")))
            .format(number.setScale(decimals.coerceAtLeast(0), RoundingMode.HALF_UP))
    }
}
