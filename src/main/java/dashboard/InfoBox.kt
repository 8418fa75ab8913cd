package dashboard

import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardItem

/** The content cards the dashboard can show, named in the config as [configName]. */
enum class InfoBox(val configName: String) : DashboardItem {
    TIMETABLE("timetable"),
    ENROLLMENT_PROGRESS("enrollment_progress"),
    NEWS("news"),
    RESULTS("results");

    companion object {
        fun fromName(name: String?): InfoBox? = values().firstOrNull { it.configName == name }
    }
}
