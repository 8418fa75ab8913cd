package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderColors
import com.velsazo.mijnstucommapp.data.config.ConfigProviderDarkMode

/**
 * Provides utility methods to set views.
 */
object ViewUtils : BaseAppUtils() {
    /**
     * Gets the height of the navigation bar.
     *
     * @return navigation bar height
     */
    @JvmStatic
    val navigationBarHeight: Int
        get() {
            // getIdentifier returns 0 when the framework has no resource of that name, which is
            // why the result is checked for > 0.
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            var height = 0

            // Reports 0 unless the framework config says the bar is shown, even when the dimension
            // exists.
            if (resourceId > 0 && hasNavigationBar()) {
                height = resources.getDimensionPixelSize(resourceId)
            }
            return height
        }

    /**
     * Gets the screen brightness.
     *
     * @param activity - activity
     *
     * @return screen brightness
     */
    @JvmStatic
    fun getScreenBrightness(activity: Activity?): Float? {
        // Returns null when there is no activity, window or attributes. A negative
        // screenBrightness means the window uses the default brightness.
        return if (activity?.window == null) {
            null
        } else {
            val layout = activity.window.attributes

            return if (layout == null) {
                null
            } else {
                layout.screenBrightness
            }
        }
    }

    /**
     * Gets the height of the status bar.
     *
     * @return status bar height
     */
    @JvmStatic
    val statusBarHeight: Int
        get() {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        }

    /**
     * Checks if a navigation bar exists on the device.
     *
     * @return status of the navigation bar
     */
    private fun hasNavigationBar(): Boolean {
        // If this framework bool is absent, the bar is treated as not shown.
        val resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        var hasNav = false

        // Check if the bool resource exists, else no navigation bar is shown.
        if (resourceId > 0) {
            // Check the value of the bool resource, hasNav is true when the value is true.
            hasNav = resources.getBoolean(resourceId)
        }

        return hasNav
    }

    /**
     * Hide the keyboard.
     *
     * @param activity - activity
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        if (activity != null) {
            val inputManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager

            // Check if a view has focus.
            val view = activity.currentFocus

            // With no focused view there is no window token, so nothing is hidden.
            if (view != null) {
                inputManager.apply {
                    hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
    }

    /**
     * Set loader progress bar color.
     *
     * This function tints a ProgressBar by setting color filter to the progress bar's indeterminate
     * drawable.
     * This function works well when using custom drawable for progress bar where the drawable
     * has no color and hence do not makrs changes in the drawable colors. If drawable source do have
     * color and is not transparent in such a case XFER will apply and both layer will be visible.
     *
     * @param progressBar progress-bar on which color is to be applied
     * @param colorId tint color that is to be applied
     */
    @JvmStatic
    fun setProgressBarColor(progressBar: ProgressBar, colorId: Int) {
        val anim = AnimationUtils.loadAnimation(
            progressBar.context,
            R.anim.progress_bar_animation
        )

        val drawable = ContextCompat.getDrawable(progressBar.context, R.drawable.ic_loader)

        // SRC_IN keeps the drawable's alpha and replaces its colour. colorId must therefore be a
        // colour int, not a resource id.
        drawable?.colorFilter = PorterDuffColorFilter(colorId, PorterDuff.Mode.SRC_IN)
        progressBar.indeterminateDrawable = drawable
        progressBar.startAnimation(anim)
    }

    /**
     * Set the brightness.
     *
     * @param brightness - brightness
     * @param activity - activity
     */
    @JvmStatic
    fun setScreenBrightness(brightness: Float?, activity: Activity?) {
        // A null activity, window or brightness leaves the window untouched.
        if (activity?.window != null && brightness != null) {
            val layout = activity.window.attributes

            if (layout != null) {
                layout.screenBrightness = brightness
            }

            // The attributes are assigned back to the window, because editing the returned object
            // alone does not apply the change.
            activity.window.attributes = layout
        }
    }

    /**
     * Applies the correct colors to [SwipeRefreshLayout] depending on whether or not
     * darkmode is active.
     *
     * In light mode white is used as background color the progress circle is drawn in.
     * In dark mode [R.color.swipe_refresh_layout_indicator_background] is used instead.
     *
     * @param swipeRefreshLayout see [SwipeRefreshLayout]
     */
    @JvmStatic
    fun applyRefreshLayoutColors(swipeRefreshLayout: SwipeRefreshLayout?) {
        if (swipeRefreshLayout != null) {
            // Colours follow the night mode at call time. A later theme change does not update a
            // layout already set up until this is called again.
            if (DarkModeManager.isDarkModeActive()) {
                swipeRefreshLayout.setColorSchemeColors(ConfigProviderDarkMode().swipeToRefreshColor)
                swipeRefreshLayout.setProgressBackgroundColorSchemeColor(
                        ContextCompat.getColor(context, R.color.swipe_refresh_layout_indicator_background))
            } else {
                swipeRefreshLayout.setColorSchemeColors(ConfigProviderColors().swipeToRefreshIndicatorColor)
                swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE)
            }
        }

        // Display cutouts exist only from API 28. The indicator is pushed below the cutout's top
        // inset plus the margin: an 80 px inset and a 16 px margin give an end offset of 96 px.
        // Setting this listener replaces any inset listener set before it on the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            swipeRefreshLayout?.setOnApplyWindowInsetsListener { view, windowInsets ->
                val displayCutout = view.getRootWindowInsets().displayCutout
                if (displayCutout != null) {
                    // Add the top safe inset and window padding to the starting
                    // point of the progress indicator.
                    swipeRefreshLayout.setProgressViewOffset(
                            true,
                            0,
                            displayCutout.safeInsetTop +
                                    view.resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
                    )
                }
                // The insets are returned as received, not consumed.
                windowInsets
            }
        }
    }

    /**
     * Sets up an OnTouch listener for all views except text field/view(s) that
     * do not already have an OnClick listener (to avoid overriding the
     * existing listener(s)) to make the keyboard disappear when the user presses
     * outside of a text field/view(s) [EditText].
     *
     * @param view the view for which setting up the tough listener
     * @param activity the activity the view is added to
     */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setupTouchToHideKeyboard(view: View, activity: Activity?) {
        // Set up touch listener for non-text view, except
        // views that already have an OnClick listener.
        if (view !is EditText && !view.hasOnClickListeners()) {
            // Returning false lets the touch continue to the view's normal handling, so this only
            // adds the keyboard hiding.
            view.setOnTouchListener { _, _ ->
                hideKeyboard(activity)
                view.clearFocus()

                false
            }
        }

        // If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Every descendant present at call time gets the listener. Views added later get none,
            // so call this after the layout is inflated.
            for (index in 0 until view.childCount) {
                val innerView = view.getChildAt(index)

                setupTouchToHideKeyboard(innerView, activity)
            }
        }
    }

    /**
     * Toggles the keyboard.
     *
     * @param activity - activity
     */
    @JvmStatic
    fun toggleKeyboard(activity: Activity?) {
        if (activity != null) {
            val inputManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager

            inputManager.apply {
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
                toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            }
        }
    }

    /**
     * Displays a message on the screen.
     *
     * @param context (optional) context of application.
     * @param message to be shown
     */
    @JvmStatic
    fun showToast(context: Context = getContext(), message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Converts dp value to px pixel values.
     *
     * @param dp value
     *
     * @return pixels
     */
    fun dpToPx(dp: Int): Int {
        // Uses the system display density, and toInt truncates. 16 dp at density 2.75 gives 44 px,
        // and 1 dp gives 2 px, not 3.
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * Makes links inside a [TextView] clickable.
     *
     * @param onClicked the callback that will be executed when user click in link
     */
    fun TextView.makeLinksClickable(
            onClicked: (url: String) -> Unit
    ) {
        // If the text is already a SpannableStringBuilder, valueOf returns that same object.
        // Otherwise it returns a copy.
        val strBuilder = SpannableStringBuilder.valueOf(text)
        strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java).forEach { urlSpan ->
            strBuilder.setSpan(
                    LinkClickSpan(onClicked, urlSpan),
                    strBuilder.getSpanStart(urlSpan),
                    strBuilder.getSpanEnd(urlSpan),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The original span is removed so that only the LinkClickSpan handles clicks on that
            // range. getSpans returns a copied array, so removing spans inside the loop does not
            // skip any.
            strBuilder.removeSpan(urlSpan)
        }

        text = strBuilder
        // Without LinkMovementMethod, clickable spans in a TextView receive no clicks.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
