package base

import androidx.lifecycle.LiveData
import app.ui.base.LiveDataCombiner

/** [LiveDataCombiner.combine] as a plain function. */
fun <A, B, R> combine(first: LiveData<A>, second: LiveData<B>, combiner: (A?, B?) -> R): LiveData<R> =
    LiveDataCombiner.combine(first, second, combiner)

fun <A, B, C, R> combine(first: LiveData<A>, second: LiveData<B>, third: LiveData<C>, combiner: (A?, B?, C?) -> R): LiveData<R> =
    LiveDataCombiner.combine(first, second, third, combiner)

/** The receiver form of [combine]. */
@JvmName("combineWith")
fun <A, B, R> LiveData<A>.combine(second: LiveData<B>, combiner: (A?, B?) -> R): LiveData<R> =
    LiveDataCombiner.combine(this, second, combiner)

@JvmName("combineWith")
fun <A, B, C, R> LiveData<A>.combine(second: LiveData<B>, third: LiveData<C>, combiner: (A?, B?, C?) -> R): LiveData<R> =
    LiveDataCombiner.combine(this, second, third, combiner)
