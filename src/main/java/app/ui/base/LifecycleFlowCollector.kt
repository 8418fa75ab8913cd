package app.ui.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow

/** Collects a flow while its owner is at least started. */
object LifecycleFlowCollector {
    @JvmStatic
    fun <T> collect(owner: LifecycleOwner, flow: Flow<T>, block: (T) -> Unit) {
        flow.asLiveData().observe(owner) { block(it) }
    }
}
