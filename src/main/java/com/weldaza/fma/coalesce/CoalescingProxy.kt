package com.weldaza.fma.coalesce

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Provides a class wrapper to coalesce multiple requests into a single task execution.
 * The caller defines the request task as a suspendable lambda to be called when
 * the request is made. All callers with the same key await the result of that
 * single request.
 */
class CoalescingProxy<T : Any, R>(
    private val ioDispatcher: CoroutineDispatcher,
    private val timeoutMillis: Long,
    private val logger: ((String) -> Unit)? = null,
    /*
     * A Map containing held request information.
     */
    private val holders: MutableMap<T, RequestHolder<T, R>> = LinkedHashMap(),
    private val proxyScope: CoroutineScope = CoroutineScope(SupervisorJob())
) {

    /**
     * Represents the job information for a single request and all concurrent
     * requests coalesced into it.
     *
     * @param param The parameter to send to the request call.
     * @param tag A string used to identify the caller of the proxy.
     * @param mutex The mutex that must be locked prior to making a request execution call.
     * @param requestCount The accumulated number of pending requests including the initial caller.
     * @param holderJob A [CompletableJob] to tie cancellation to.
     * @param taskBlock a lambda to execute
     * @property deferred The [Deferred] representing the result of the request.
     */
    data class RequestHolder<T, R>(
        val param: T,
        val tag: String,
        val mutex: Mutex = Mutex(),
        val requestCount: AtomicInteger = AtomicInteger(0),
        val holderJob: CompletableJob = SupervisorJob(),
        val taskBlock: suspend (T) -> R
    ) {
        /**
         * Assigned only by launchTask.
         */
        lateinit var deferred: Deferred<R>
    }

    /**
     * The main routine for making the request and distributing work upon its completion.
     */
    private fun launchTask(holder: RequestHolder<T, R>) {
        logger?.invoke("${describeRequest(holder)}: Launched task execution")
        holder.deferred = proxyScope.async(ioDispatcher) {
            try {
                holder.taskBlock(holder.param)
            } finally {
                // Runs on success, failure or cancellation. The key is removed before the mutex is
                // released, so a later caller gets a fresh holder instead of reusing this finished
                // one.
                synchronized(holders) { holders.remove(holder.param) }
                holder.mutex.unlock()
            }
        }
    }

    private fun describeRequest(holder: RequestHolder<T, R>, requestId: Int? = null): String =
        "[${holder.tag}(${holder.param}) #${requestId ?: holder.requestCount.get()}]"

    private fun startTaskIfNotRunning(
        holder: RequestHolder<T, R>,
        requestId: Int
    ): Job =
        proxyScope.launch {
            // Lock the Mutex until the request is completed and distributed. A caller that finds it
            // locked gets past this block only once the task that holds it has been launched.
            synchronized(holder) {
                // tryLock fails only while a task for this holder is running. That task already
                // set deferred under the same monitor, so this caller can await it.
                if (!holder.mutex.tryLock()) {
                    logger?.invoke("${describeRequest(holder, requestId)}: Mutex is locked. Will await result of pending task.")
                    return@launch
                }

                logger?.invoke("${describeRequest(holder, requestId)}: Mutex is unlocked. Executing request immediately.")
                launchTask(holder)
            }
        }

    /*
     * Awaits the request after it has been launched. When finished, the accumulated
     * requestCount is decremented. If a caller is cancelled while it is the only one
     * waiting, the pending request is cancelled as well.
     */
    private suspend fun awaitDeferredTask(
        holder: RequestHolder<T, R>,
        requestId: Int
    ): R? =
        withContext(holder.holderJob) {
            try {
                // A zero or negative timeout means waiting with no limit.
                if (timeoutMillis > 0) {
                    logger?.invoke("${describeRequest(holder, requestId)}: Awaiting result for a maximum of ${timeoutMillis}ms.")
                    // On timeout this returns null to this caller only; the shared task keeps
                    // running for the others.
                    withTimeoutOrNull(timeoutMillis) {
                        holder.deferred.await().also {
                            logger?.invoke("${describeRequest(holder, requestId)}: Finished awaiting request. Delivering result.")
                        }
                    }
                } else {
                    logger?.invoke("${describeRequest(holder, requestId)}: Awaiting result with no timeout.")
                    holder.deferred.await().also {
                        logger?.invoke("${describeRequest(holder, requestId)}: Finished awaiting request. Delivering result.")
                    }
                }
            } catch (e: CancellationException) {
                logger?.invoke("${describeRequest(holder, requestId)}: Request was cancelled. Should not cancel siblings")
                // The count still includes this caller, because it is decremented only in the
                // finally block below. A value of 1 means no other caller is waiting, so the
                // shared task can be cancelled.
                if (holder.requestCount.get() <= 1) {
                    holder.deferred.cancel()
                }
                throw e
            } finally {
                // Runs after a result, a timeout or a failure, so every counted caller is
                // uncounted exactly once.
                val updatedCount = holder.requestCount.decrementAndGet()
                logger?.invoke("${describeRequest(holder, requestId)}: Completed request. Updated requestCount to $updatedCount")
            }
        }

    fun getOrCreateHolder(
        key: T,
        tag: String,
        block: suspend (T) -> R
    ): RequestHolder<T, R> = synchronized(holders) {
        // An existing holder is returned as is, so this caller's block and tag are ignored and
        // only the first caller's block ever runs.
        holders[key] ?:
            RequestHolder(key, tag, taskBlock = block).also {
                logger?.invoke("${describeRequest(it)}: Created a new coalescing proxy RequestHolder for param type ${key::class.simpleName})")
                holders[key] = it
            }
    }

    /**
     * Prefer using this method to await or exchange pending work.
     */
    suspend fun getOrAwait(
        key: T,
        tag: String,
        block: suspend (T) -> R
    ): R? {
        // Increase the number of awaiting callers
        val holder = getOrCreateHolder(key, tag, block)
        // The id is the count after incrementing. For example, a third concurrent caller gets id
        // 3.
        val requestId = holder.requestCount.incrementAndGet()

        // Start the request in a non-blocking child coroutine.
        val startJob = startTaskIfNotRunning(holder, requestId)
        // Joining guarantees that [RequestHolder.deferred] has been assigned before it is read
        // below. If it is read before assignment, lateinit throws.
        startJob.join()

        // In a CompletableJob's coroutine, await the result. This prevents external cancellation
        // from canceling sibling requests.
        return awaitDeferredTask(holder, requestId)
    }
}
