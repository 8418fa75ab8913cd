@file:JvmName("MediatorSources")

package app.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Adds [next] to this mediator in place of [previous], so only the newest of repeated loads feeds
 * it. Returns [next], for the caller to keep and pass as [previous] the next time.
 */
fun <T> MediatorLiveData<*>.replaceSource(previous: LiveData<*>?, next: LiveData<T>, onChanged: Observer<in T>): LiveData<T> {
    previous?.let { removeSource(it) }
    addSource(next, onChanged)
    return next
}
