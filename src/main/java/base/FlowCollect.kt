package base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ui.base.LifecycleFlowCollector
import kotlinx.coroutines.flow.Flow

/** Collects a flow while the fragment's view is started. */
fun <T> Fragment.collectState(flow: Flow<T>, block: (T) -> Unit) =
    LifecycleFlowCollector.collect(viewLifecycleOwner, flow, block)

/** Collects a flow while the activity is started. */
fun <T> FragmentActivity.collect(flow: Flow<T>, block: (T) -> Unit) = LifecycleFlowCollector.collect(this, flow, block)
