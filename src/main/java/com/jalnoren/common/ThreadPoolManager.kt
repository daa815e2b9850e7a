/*
 * Runs background work on three executors: a pool of up to five threads, plus two independent
 * single-thread executors that each run their own tasks one at a time in submission order. The
 * instance is obtained through SingleManager.getOrCreate, and destroy stops all three at once.
 */
package com.jalnoren.common

import com.jalnoren.base.Destroyable
import log.Logger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadPoolManager : Destroyable {

    private val tag = "ThreadPoolMgr"
    /**
     * With an unbounded LinkedBlockingQueue the pool never grows past five threads, and further
     * tasks wait in the queue.
     */
    private val threadPool = ThreadPoolExecutor(
        5,
        5,
        30,
        TimeUnit.SECONDS,
        LinkedBlockingQueue()
    ) {
        newThread(it)
    }
    private val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val serialExecutor: ExecutorService = Executors.newSingleThreadExecutor()


    init {
        // Lets even core threads exit after 30 idle seconds, so an idle pool shrinks to zero and
        // the next task starts a fresh thread.
        threadPool.allowCoreThreadTimeOut(true)
    }

    fun executeOnThreadPool(runnable: Runnable?) {
        Logger.v(tag, threadPool.toString())
        threadPool.execute(runnable)
    }

    fun executeOnSerialExecutor(runnable: Runnable?) {
        Logger.v(tag, serialExecutor.toString())
        serialExecutor.execute(runnable)
    }

    override fun destroy() {
        // shutdownNow interrupts running tasks and drops queued ones, and any later execute call
        // on the three executors throws RejectedExecutionException.
        threadPool.shutdownNow()
        singleThreadExecutor.shutdownNow()
        serialExecutor.shutdownNow()
    }


    fun executeOnSingleThreadExecutor(runnable: Runnable?) {
        Logger.v(tag, singleThreadExecutor.toString())
        singleThreadExecutor.execute(runnable)
    }

    fun getSingleThreadExecutor(): Executor = singleThreadExecutor

    fun getSerialExecutor(): Executor = serialExecutor

    fun getThreadPool(): Executor = threadPool

    companion object {
        private fun newThread(runnable: Runnable): Thread {
            // A new Thread inherits daemon status and priority from the submitting thread, so the
            // checks below reset both to give non-daemon threads at normal priority.
            val thread = Thread(runnable, "ThreadPoolMgr thread")
            if (thread.isDaemon) {
                thread.isDaemon = false
            }
            if (thread.priority != Thread.NORM_PRIORITY) {
                thread.priority = Thread.NORM_PRIORITY
            }
            return thread
        }

        val instance: ThreadPoolManager
            get() = SingleManager.getOrCreate(ThreadPoolManager::class.java, isSingleton = true)!!
    }
}
