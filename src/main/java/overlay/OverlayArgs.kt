package overlay

import androidx.lifecycle.LiveData
import java.io.Serializable

/**
 * What [com.velsazo.mijnstucommapp.ui.views.fullscreen_overlay.FullscreenOverlayFragment] shows:
 * the layout to inflate (bound with this object as variable 24), its texts and icon, and the action
 * of its button. Passed in the navigation bundle within this process only.
 */
class OverlayArgs : Serializable {
    var layoutRes: Int = 0
    var text: String? = null
    var messageRes: Int = 0
    var titleRes: Int = 0
    var iconRes: Int = 0
    var buttonTextRes: Int = 0
    var backgroundColor: Int = 0
    var textColor: Int = 0
    /** Milliseconds after the button's action before the overlay closes itself; negative keeps it open. */
    var closeDelay: Long = -1

    @Transient var loadingState: LiveData<Boolean>? = null
    @Transient var onAction: (() -> Unit)? = null

    fun layoutId(): Int = layoutRes

    fun backgroundColor(): Int = backgroundColor
}
