/*
 * A touch listener that routes each event to one of several targets, chosen by kind. Kind 0 goes
 * to a dropdown end icon, kind 1 to a swipe state over a message list, kind 2 to a story screen,
 * kind 3 to a list dispatcher, and any other kind to a DualFunction dispatcher. Kinds 0 to 2 act
 * on their target and return false, leaving the event unconsumed. Kind 3 and every kind outside 0
 * to 3 return whatever their dispatcher returns.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;

import java.util.ArrayList;

public final class ViewTouchHandler implements View.OnTouchListener
{
    public final int kind;
    public final Object target;
    
    public ViewTouchHandler(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (this.kind) {
            case 0: {
                final DropdownMenuEndIconDelegate dropdownMenuEndIconDelegate = (DropdownMenuEndIconDelegate)this.target;
                // Only ACTION_UP (1) is handled.
                if (motionEvent.getAction() == 1) {
                    final long n = System.currentTimeMillis() - dropdownMenuEndIconDelegate.lastTouchTime;
                    // A gap over 300 ms, or a negative gap, clears ignoreNextEvent before the
                    // toggle. A release 150 ms after the last one leaves the flag as it was.
                    if (n < 0L || n > 300L) {
                        dropdownMenuEndIconDelegate.ignoreNextEvent = false;
                    }
                    dropdownMenuEndIconDelegate.toggleDropdown();
                    // After every toggle, ignoreNextEvent is set and the time is recorded, so the
                    // next gap is measured from this release.
                    dropdownMenuEndIconDelegate.ignoreNextEvent = true;
                    dropdownMenuEndIconDelegate.lastTouchTime = System.currentTimeMillis();
                }
                break;
            }
            case 2: {
                final ViewStoryActivity viewStoryActivity = (ViewStoryActivity)this.target;
                final View messageInput = viewStoryActivity.replyInput;
                // While the reply input has focus, the story keeps its current state. Otherwise
                // ACTION_DOWN (0) pauses it, and ACTION_UP (1) or ACTION_CANCEL (3) resumes it.
                if (messageInput == null || !messageInput.hasFocus()) {
                    final int action = motionEvent.getAction();
                    if (action != 0) {
                        if (action == 1 || action == 3) {
                            viewStoryActivity.resumeStory();
                        }
                    }
                    else {
                        viewStoryActivity.pauseStory();
                    }
                    break;
                }
                break;
            }
            case 1: {
                final SwipeTouchState dragTouchHelper = (SwipeTouchState)this.target;
                // Only release or cancel is acted on, and every other action is ignored here.
                if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    final RecyclerView.ViewHolder holder = dragTouchHelper.activeHolder;
                    if (holder != null) {
                        // A swipe counts when the row has moved at least swipeThreshold in either
                        // direction, for example a translation of -120 against a threshold of 100.
                        if (Math.abs(holder.itemView.getTranslationX()) >= dragTouchHelper.swipeThreshold) {
                            final int bindingAdapterPosition = dragTouchHelper.activeHolder.getBindingAdapterPosition();
                            // -1 is RecyclerView.NO_POSITION, and positions past the end of the
                            // message list are skipped.
                            if (bindingAdapterPosition != -1) {
                                final ArrayList messages = dragTouchHelper.messages;
                                if (messages != null && bindingAdapterPosition < messages.size()) {
                                    final Message message = (Message)messages.get(bindingAdapterPosition);
                                    if (message != null) {
                                        dragTouchHelper.swipeListener.onSwiped(message);
                                    }
                                }
                            }
                        }
                        // swiping is reset only when a holder was active, while touchReleased is
                        // set on every release or cancel.
                        dragTouchHelper.swiping = false;
                    }
                    dragTouchHelper.touchReleased = true;
                    break;
                }
                break;
            }
            case 3: {
                final ArrayList list = (ArrayList)this.target;
                return yads.ListTouchDispatcher.dispatch(list, view, motionEvent);
            }
            default: {
                final DualFunction dualFunction = (DualFunction)this.target;
                return yads.CallbackTouchDispatcher.dispatch(dualFunction, view, motionEvent);
            }
        }
        // Only kinds 0 to 2 reach this return.
        return false;
    }
}
