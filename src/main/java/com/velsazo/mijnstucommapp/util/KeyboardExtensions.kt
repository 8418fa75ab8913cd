package com.velsazo.mijnstucommapp.util

import android.app.Activity
import android.view.View
import app.util.ViewUtils

/** A touch on this view (outside a text field) hides the keyboard. */
fun View.setupTouchToHideKeyboard(activity: Activity?) = ViewUtils.setupTouchToHideKeyboard(this, activity)
