package app.util

/** Compares dotted version numbers such as "1.49.0". */
object VersionUtils {
    @JvmStatic
    fun isVersionAtLeast(version: String?, minimum: String): Boolean {
        val parts = version.orEmpty().split(".").map { it.trim().toIntOrNull() ?: 0 }
        val minimumParts = minimum.split(".").map { it.toIntOrNull() ?: 0 }
        for (index in 0 until maxOf(parts.size, minimumParts.size)) {
            val part = parts.getOrElse(index) { 0 }
            val minimumPart = minimumParts.getOrElse(index) { 0 }
            if (part != minimumPart) return part > minimumPart
        }
        return true
    }
}
