package app.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Combines LiveData sources into one value that is recomputed when any of them changes. */
object LiveDataCombiner {
    @JvmStatic
    fun <A, B, R> combine(first: LiveData<A>, second: LiveData<B>, combiner: (A?, B?) -> R): LiveData<R> {
        val result = MediatorLiveData<R>()
        val update = { result.value = combiner(first.value, second.value) }
        result.addSource(first) { update() }
        result.addSource(second) { update() }
        return result
    }

    @JvmStatic
    fun <A, B, C, R> combineThree(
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
    fun <A, B, C, D, R> combineFour(
        first: LiveData<A>,
        second: LiveData<B>,
        third: LiveData<C>,
        fourth: LiveData<D>,
        combiner: (A?, B?, C?, D?) -> R
    ): LiveData<R> {
        val result = MediatorLiveData<R>()
        val update = { result.value = combiner(first.value, second.value, third.value, fourth.value) }
        result.addSource(first) { update() }
        result.addSource(second) { update() }
        result.addSource(third) { update() }
        result.addSource(fourth) { update() }
        return result
    }
}
