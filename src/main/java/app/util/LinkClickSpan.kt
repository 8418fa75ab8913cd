package app.util

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/** A link span that hands its URL to a callback instead of opening it. */
class LinkClickSpan(private val onClicked: (url: String) -> Unit, private val urlSpan: URLSpan) : ClickableSpan() {
    override fun onClick(widget: View) = onClicked(urlSpan.url)
}
