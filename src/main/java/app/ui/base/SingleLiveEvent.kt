package app.ui.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/** A LiveData for one-off events: each value set reaches the observer once. */
open class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** Each posted event is set on the main thread in turn, so none replaces another not yet delivered. */
    override fun postValue(value: T?) {
        Handler(Looper.getMainLooper()).post { setValue(value) }
    }

    /** Fires the event without a value of its own (Unit, so that non-null observers take it too). */
    @Suppress("UNCHECKED_CAST")
    fun call() {
        value = Unit as T
    }

    fun emit(value: T?) {
        this.value = value
    }

    /** Drops an event that is not delivered yet. */
    fun reset() {
        pending.set(false)
    }
}
