/*
 * Each overload builds a MediatorLiveData that observes every source and, whenever any of them
 * emits, calls the combiner with the current value of all sources. A source that has not emitted
 * yet is passed as null, so combiners must accept nulls. The result emits nothing until some
 * source emits, and it tracks its sources only while it has an active observer.
 */
package app.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Combines LiveData sources into one value that is recomputed when any of them changes. */
object LiveDataCombiner {
    @JvmStatic
    fun <A, B, R> combine(first: LiveData<A>, second: LiveData<B>, combiner: (A?, B?) -> R?): LiveData<R> {
        val result = MediatorLiveData<R>()
        // Reads each source's current value instead of the emitted one; if first emits 1 before
        // second has a value, the combiner gets (1, null).
        val update = { result.value = combiner(first.value, second.value) }
        result.addSource(first) { update() }
        result.addSource(second) { update() }
        return result
    }

    @JvmStatic
    fun <A, B, C, R> combine(
        first: LiveData<A>,
        second: LiveData<B>,
        third: LiveData<C>,
        combiner: (A?, B?, C?) -> R
    ): LiveData<R> {
        val result = MediatorLiveData<R>()
        val update = { result.value = combiner(first.value, second.value, third.value) }
        result.addSource(first) { update() }
        result.addSource(second) { update() }
        result.addSource(third) { update() }
        return result
    }

    @JvmStatic
    fun <A, B, C, D, R> combine(
        first: LiveData<A>,
        second: LiveData<B>,
        third: LiveData<C>,
        fourth: LiveData<D>,
        combiner: (A?, B?, C?, D?) -> R
    ): LiveData<R> {
        val result = MediatorLiveData<R>()
        val update = { result.value = combiner(first.value, second.value, third.value, fourth.value) }
        // Registers all four sources the same way the smaller overloads do; the order of
        // registration does not matter, since each update reads all four values.
        for (source in listOf(first, second, third, fourth)) result.addSource(source) { update() }
        return result
    }

    /** As [combine], for a combiner that gives a list. */
    @JvmStatic
    fun <A, B, T> combineToList(first: LiveData<A>, second: LiveData<B>, combiner: (A?, B?) -> List<T>): LiveData<List<T>> =
        combine(first, second, combiner)
}
