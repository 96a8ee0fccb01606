/*
 * A single runnable carries an int `value`, two untyped objects and a `kind` that selects what
 * `run` does. Each branch casts `callback` and `error` to the types it expects, so a `kind` that
 * does not match the objects fails with a `ClassCastException`. Kinds 1, 2 and 6 store `value` as
 * a message's upload progress and refresh that message's row. Kinds 3 and 4 deliver activity
 * results by request code, and kind 5 notifies observers. Any other kind goes to
 * `ActionDispatcher`.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import com.belrotro.sangfy.ChatActivity
import com.belrotro.sangfy.models.Message
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet
import yads.ActionDispatcher
import yads.ActionListener

/** Runnable whose work is selected by [kind]. */
class DispatchRunnable3(
    @JvmField val value: Int,
    @JvmField val callback: Any?,
    @JvmField val error: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Places the message in `error`, which is where the upload-progress branches read it.
     */
    constructor(callback: CloudinaryUploadManager.UploadCallback, message: Message, value: Int, kind: Int) :
        this(value, callback, message, kind)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                // Logs the stream identity, value and source. Then value 1 goes to
                // `onStreamOfTypeOne` and any other value to `onStreamOfOtherType`.
                val stream = (callback as StreamHolder).stream as StreamReceiver
                val source = error as MessageSource
                VideoStreamExt.log(1, stream.javaClass.simpleName, "(%x) Stream received (%s): %s",
                    System.identityHashCode(stream), value, source)
                if (value == 1) {
                    stream.onStreamOfTypeOne(source)
                } else {
                    stream.onStreamOfOtherType(source)
                }
            }
            1 -> {
                // Kinds 1 and 2 differ only in the callback type. The row is refreshed only when
                // the list and adapter exist and `indexOf` finds the message by `equals`.
                val uploadCallback = callback as MessageUploadCallback
                val message = error as Message
                message.setUploadProgress(value)
                val activity = uploadCallback.host as ChatActivity
                val messages = activity.messages
                if (messages != null && activity.messageAdapter != null) {
                    val index = messages.indexOf(message)
                    if (index != -1) {
                        activity.messageAdapter.notifyItemChanged(index)
                    }
                }
            }
            2 -> {
                val progressDao = callback as WorkProgressDao
                val message = error as Message
                message.setUploadProgress(value)
                val activity = progressDao.host as ChatActivity
                val messages = activity.messages
                if (messages != null && activity.messageAdapter != null) {
                    val index = messages.indexOf(message)
                    if (index != -1) {
                        activity.messageAdapter.notifyItemChanged(index)
                    }
                }
            }
            3 -> {
                // `value` is a request code mapped to a key. An unknown code drops the result.
                val registry = callback as ActivityResultRegistry
                val persistedResult = (error as CompositeCallback).target as Serializable?
                val key = registry.requestCodeToKey.get(value) as String?
                if (key != null) {
                    // With no live callback, the result is parked in `pendingResults` and the key
                    // leaves `pendingKeys`.
                    val entry = registry.keyToCallback.get(key) as RegisteredCallback?
                    if (entry?.callback == null) {
                        registry.pendingKeys.remove(key)
                        registry.pendingResults.put(key, persistedResult)
                    } else {
                        val registeredCallback = entry.callback as ActivityResultCallback<Any?>
                        // `remove` returns true only while the key is still present, so one entry
                        // in `dispatchKeys` lets the callback receive a result once.
                        if (registry.dispatchKeys.remove(key)) {
                            registeredCallback.onActivityResult(persistedResult)
                        }
                    }
                }
            }
            4 -> {
                val registry = callback as ActivityResultRegistry
                val e = error as IntentSender.SendIntentException
                // Wraps the send failure in a result intent and dispatches it as `RESULT_CANCELED`
                // for request code `value`.
                val intent = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e)

                registry.dispatchResult(value, Activity.RESULT_CANCELED, intent)
            }
            5 -> {
                val observers = callback as CopyOnWriteArraySet<ValueHolder3>
                // Iteration runs over a snapshot of the copy-on-write set, so changes during the
                // loop don't affect this pass. Only observers that are not completed are marked
                // cancelled and have their key passed to the consumer.
                for (observer in observers) {
                    if (!observer.completed) {
                        // "-1" suppresses providing any value
                        if (value != -1) {
                            observer.listeners.onValue(value)
                        }
                        observer.cancelled = true

                        val doNotifyObservers = error as ObjectConsumer
                        doNotifyObservers.invoke(observer.key)
                    }
                }
            }
            6 -> {
                val uploadCallback = callback as MessageUploadCallback
                val message = error as Message
                message.setUploadProgress(value)
                // Same as kind 1, but the host is a `MessageListScreen` and only its adapter is
                // null-checked.
                val screen = uploadCallback.host as MessageListScreen
                if (screen.messageAdapter != null) {
                    val index = screen.messages.indexOf(message)
                    if (index != -1) {
                        screen.messageAdapter.notifyItemChanged(index)
                    }
                }
            }
            else -> {
                ActionDispatcher.dispatch(callback as CopyOnWriteArraySet<ActionListener>, value, error as ActionListener)
            }
        }
    }
}
