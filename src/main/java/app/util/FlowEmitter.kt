package app.util

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import resource.Resource

/**
 * Inside a `callbackFlow`: hands [block] an emitter for one answer of a callback API; the first
 * answer is sent and closes the flow, which waits here until then.
 */
suspend fun <T> ProducerScope<*>.awaitFlowEmiter(block: ((Resource<T>) -> Unit) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    val scope = this as ProducerScope<Resource<T>>
    block { scope.trySend(it); scope.channel.close() }
    awaitClose()
}
