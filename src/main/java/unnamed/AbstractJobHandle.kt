/*
 * Base class for completion handles that live either as a job's whole state or as a node in the
 * job's node list. `dispose` finds out which case applies and removes the handle from that place.
 * `job` is a `lateinit` field, so it must be assigned before `dispose`, `getParent` or `toString`
 * runs. The handle always reports itself as active and has no list of its own. Subclasses supply
 * `onCancelled`.
 */
package unnamed

abstract class AbstractJobHandle : LockFreeNode(), Disposable, Incomplete, ContinuationContext {
    lateinit var job: DataSource

    final override val list: NodeList? get() = null

    final override fun dispose() {
        val currentJob = job
        while (true) {
            // Each pass re-reads the job state. An `Incomplete` state with a list means this
            // handle is a list node and gets unlinked. Any other state that is not a handle needs
            // no work.
            val stateObj = currentJob.currentState()
            if (stateObj !is AbstractJobHandle) {
                if (stateObj is Incomplete && stateObj.list != null) {
                    // Unlink this node from the job's node list
                    while (true) {
                        val next = next()
                        if (next is RemovedResult) return
                        if (next === this) return

                        val nextNode = next as LockFreeNode
                        // Reuses the removal marker cached on the successor, or creates one and
                        // publishes it with `lazySet`.
                        var removed = LockFreeNode.removedUpdater.get(nextNode) as RemovedResult?
                        if (removed == null) {
                            removed = RemovedResult(nextNode)
                            LockFreeNode.removedUpdater.lazySet(nextNode, removed)
                        }

                        // The swap is retried only while `next` is unchanged. A different
                        // successor sends control back to re-read it.
                        do {
                            if (LockFreeNode.nextUpdater.compareAndSet(this, next, removed)) {
                                nextNode.finishRemoval()
                                return
                            }
                        } while (LockFreeNode.nextUpdater.get(this) === next)
                    }
                }
                return
            }
            // Another handle occupies the state, so the loop ends without changing anything.
            if (stateObj !== this) break

            val emptyState = Preconditions.emptyMarker
            // A failed swap is retried while the state still equals this handle. Otherwise the
            // outer loop re-reads the state.
            do {
                if (DataSource.STATE_UPDATER.compareAndSet(currentJob, stateObj, emptyState)) return
            } while (DataSource.STATE_UPDATER.get(currentJob) === stateObj)
        }
    }

    open fun getParent(): Job = job as Job

    final override val isActive: Boolean get() = true

    abstract fun onCancelled(cause: Throwable?)

    final override fun toString(): String { return javaClass.simpleName + "@" + MediaFormatUtil.hexAddress(this) + "[job@" + MediaFormatUtil.hexAddress(job) + "]" }
}
