/*
 * Checks that CoalescingProxy runs one task per key for callers that overlap and hands each of
 * them its result. It also checks that the task runs again once the result is delivered, and that
 * a caller past the timeout gets null.
 */
package com.weldaza.fma.coalesce

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.concurrent.atomic.AtomicInteger

class CoalescingProxyTest {

    @Test
    fun concurrentCallersWithOneKeyShareOneExecution() = runBlocking {
        val proxy = CoalescingProxy<String, Int>(Dispatchers.IO, 5_000)
        val runs = AtomicInteger()
        // Holds the task open so all five callers arrive while it is still running.
        val gate = CompletableDeferred<Unit>()
        val callers = (1..5).map {
            async {
                proxy.getOrAwait("classes", "test") { runs.incrementAndGet(); gate.await(); 42 }
            }
        }
        delay(200)
        gate.complete(Unit)
        assertEquals(List(5) { 42 }, callers.awaitAll())
        // Five results but one run: the other four callers awaited the first caller's task.
        assertEquals(1, runs.get())
        // once delivered, the next call runs the task again
        assertEquals(43, proxy.getOrAwait("classes", "test") { 43 })
    }

    @Test
    fun aCallerArrivingWhileTheFirstStartsItsTaskAwaitsThatTask() = runBlocking {
        val locked = CompletableDeferred<Unit>()
        // the first caller is held between taking the lock and launching its task
        val proxy = CoalescingProxy<String, Int>(Dispatchers.IO, 5_000, { if ("Executing" in it) { locked.complete(Unit); Thread.sleep(300) } })
        val first = async { proxy.getOrAwait("classes", "test") { 42 } }
        locked.await()
        // This caller arrives while the first is held, so it gets 42 from the first task; its own
        // task, returning 43, never runs.
        assertEquals(42, proxy.getOrAwait("classes", "test") { 43 })
        assertEquals(42, first.await())
    }

    @Test
    fun aCallerPastTheTimeoutGetsNull() = runBlocking {
        val proxy = CoalescingProxy<Int, String>(Dispatchers.IO, 50)
        // The timeout of 50 runs out long before the 1,000 delay ends, so the caller gets null.
        assertNull(proxy.getOrAwait(1, "slow") { delay(1_000); "late" })
    }
}
