package app.extensions

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** A main-thread scope that ends when the view leaves its window. */
fun View.viewLifecycleScope(): CoroutineScope {
    val scope = MainScope()
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) = scope.cancel()
    })
    return scope
}
