package app.data.repository

import android.content.Context
import api.MainShellService
import app.di.ServiceLocator
import app.util.BaseAppUtils
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight
import network.ResponseCallback

/**
 * The backend's feature highlights and the ids of those already seen. Highlights are shown once
 * some have been marked seen before; on a first run they are only marked seen.
 */
class FeatureHighlightStore : BaseViewModel() {
    private val preferences
        get() = BaseAppUtils.appContext.getSharedPreferences("feature_highlights", Context.MODE_PRIVATE)

    private fun seenIds(): Set<String> = preferences.getStringSet(KEY_SEEN, null) ?: emptySet()

    /** Hands the highlights not seen yet to [callback]; nothing on an error. */
    fun loadHighlights(callback: (List<FeatureHighlight>) -> Unit) {
        ServiceLocator.getInstance().explorer(MainShellService::class.java).getFeatureHighlights()
            .enqueue(ResponseCallback { response ->
                val highlights = response.data ?: return@ResponseCallback
                val seen = seenIds()
                callback(highlights.filter { it.id.toString() !in seen })
            })
    }

    fun shouldShowHighlights(): Boolean = preferences.contains(KEY_SEEN)

    fun markHighlightsSeen(ids: Set<String>) {
        preferences.edit().putStringSet(KEY_SEEN, seenIds() + ids).apply()
    }

    companion object {
        private const val KEY_SEEN = "seen_ids"
    }
}
