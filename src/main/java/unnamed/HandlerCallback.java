/*
 * Handler callback whose id selects the target. Id 0 reports pending holder changes of an event
 * queue, and id 1 runs a playback thread's message loop. Ids 2 and up hand the message to a
 * delegate or a router. The boolean result tells the Handler whether the message was handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import yads.MessageDelegate;
import yads.MessageRouter;

public final class HandlerCallback implements Handler.Callback {
    public final int id;
    public final Object target;

    public HandlerCallback(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.id) {
            case 0: {
                EventQueue registry = (EventQueue) this.target;
                for (ValueHolder3 holder : registry.holders) {
                    // Only holders that are not completed but are flagged get reported: the built
                    // flags go to the callback, and the holder starts over with a fresh
                    // FieldMeta(2).
                    if (!holder.completed && holder.cancelled) {
                        EventFlags flags = holder.meta.build();
                        holder.meta = new FieldMeta(2);
                        holder.cancelled = false;
                        Object key = holder.key;
                        registry.iterationCallback.invoke(key, flags);
                    }
                    // Stops early when another message 1 is queued, leaving the remaining holders
                    // to that message.
                    if (registry.handlerWrapper.handler.hasMessages(1)) {
                        break;
                    }
                }
                return true;
            }
            case 1: {
                PlaybackThread playbackThread = (PlaybackThread) this.target;
                // After release only message 4 is processed; everything else is consumed and
                // ignored.
                if (playbackThread.released && message.what != 4) {
                    return true;
                }
                try {
                    int what = message.what;
                    int index = 0;
                    // Message 1 starts each component in list order.
                    if (what == 1) {
                        while (true) {
                            ArrayList components = playbackThread.components;
                            if (index >= components.size()) {
                                return true;
                            }
                            ((StartableComponent) components.get(index)).start();
                            index++;
                        }
                    } else if (what != 2) {
                        if (what == 3) {
                            playbackThread.processPending();
                        } else {
                            if (what != 4) {
                                // Unknown codes return false so the Handler's own handleMessage
                                // receives them.
                                return false;
                            }
                            playbackThread.reportError(message.arg1, (RenderException) message.obj);
                        }
                    } else {
                        QueuedItem item = (QueuedItem) message.obj;
                        playbackThread.pendingItems.add(item);
                        // drainScheduled keeps a burst of message 2 arrivals from queueing more
                        // than one message 3; e.g. three items posted back to back send a single
                        // drain request.
                        if (!playbackThread.drainScheduled) {
                            playbackThread.handler.sendMessage(3);
                            playbackThread.drainScheduled = true;
                        }
                    }
                    return true;
                } catch (RenderException e) {
                    playbackThread.reportError(2, e);
                    return true;
                } catch (RuntimeException e2) {
                    playbackThread.reportError(2, RenderException.wrap(e2));
                    return true;
                }
            }
            case 2:
                return ((MessageDelegate) this.target).handle(message);
            default:
                return ((MessageRouter) this.target).handle(message);
        }
    }
}
