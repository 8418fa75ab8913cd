package com.velsazo.mijnstucommapp.ui.screens.studyprogress.main

import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.common.StudyProgressAdapter

/** Announces the number of programme cards along with the screen's own text. */
class StudyProgressAccessibilityDelegate(private val adapter: StudyProgressAdapter) : View.AccessibilityDelegate() {
    override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onPopulateAccessibilityEvent(host, event)
        event.itemCount = adapter.itemCount
    }
}
