/*
 * Runnable with two jobs chosen by the constructor used. Mode 0 resets five duration cards and
 * their check icons, then highlights only the card matching the selected duration. Mode 1 looks up
 * the entered username in the Firestore "usernames" collection, but only while the profile
 * activity and its dialog are still live, and routes the result to ProfileDataListener or
 * UiFailureListener. Both constructors put their eleven arguments into the same shared fields,
 * whose names do not describe what they hold, and run() casts them back to the types that mode
 * stored.
 */
package unnamed;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;

import java.util.List;

public final class CardBackgroundUpdater implements Runnable {
    /**
     * Picks the branch in run(): 0 comes from the card constructor and 1 from the username
     * constructor. Any value other than 0 takes the username branch.
     */
    public final int mode;
    public final View task;
    public final Object preferences;
    public final KeyEvent.Callback tfjsConfig;
    public final Object isLoading;
    public final Object isInferencing;
    public final Object isModelReady;
    public final View isModelLoading;
    public final View inferenceThread;
    public final View card;
    public final View timerSubscription;
    public final Object isModelLoaded;

    /**
     * Card mode stores the five cards, the five check icons and selectedDuration in argument
     * order. selectedDuration is a one-element array that is read again on every run. oneCard and
     * oneCheck may be null, since run() null-checks them.
     */
    public CardBackgroundUpdater(View defaultCard, View oneCard, View dayCard, View weekCard, View ninetyDayCard,
                                 ImageView defaultCheck, ImageView oneCheck, ImageView dayCheck, ImageView weekCheck,
                                 ImageView ninetyDayCheck, long[] selectedDuration) {
        this.mode = 0;
        this.task = defaultCard;
        this.preferences = oneCard;
        this.tfjsConfig = dayCard;
        this.isLoading = weekCard;
        this.isInferencing = ninetyDayCard;
        this.isModelReady = defaultCheck;
        this.isModelLoading = oneCheck;
        this.inferenceThread = dayCheck;
        this.card = weekCheck;
        this.timerSubscription = ninetyDayCheck;
        this.isModelLoaded = selectedDuration;
    }

    /**
     * Username mode keeps watcher for its activity and dialog to gate the lookup. The views and
     * the checkState array are stored only so they can be handed to the listeners. Here task holds
     * actionView.
     */
    public CardBackgroundUpdater(UsernameWatcher watcher, Dialog dialog, String username, String currentUsername,
                                 boolean[] checkState, TextView statusView, ProgressBar progressBar, View actionView,
                                 LinearLayout layout, EditText input, TextView messageView) {
        this.mode = 1;
        this.preferences = watcher;
        this.tfjsConfig = dialog;
        this.isLoading = username;
        this.isInferencing = currentUsername;
        this.isModelReady = checkState;
        this.isModelLoading = statusView;
        this.inferenceThread = progressBar;
        this.task = actionView;
        this.card = layout;
        this.timerSubscription = input;
        this.isModelLoaded = messageView;
    }

    @Override
    public final void run() {
        // Fields are copied to locals, and each branch casts them to what its own constructor
        // stored. Reading a field in the other mode's branch would fail the cast, for example a
        // TextView read as long[].
        View card = this.card;
        View isModelLoading = this.isModelLoading;
        View inferenceThread = this.inferenceThread;
        View timerSubscription = this.timerSubscription;
        Object isModelLoaded = this.isModelLoaded;
        Object isModelReady = this.isModelReady;
        Object isInferencing = this.isInferencing;
        Object isLoading = this.isLoading;
        KeyEvent.Callback tfjsConfig = this.tfjsConfig;
        Object preferences = this.preferences;
        switch (mode) {
            case 0: {
                String activeConversationId = ChatActivity.activeConversationId;
                View defaultCard = this.task;
                // Every card is reset to the rounded background and every check is hidden first.
                // This clears the previous highlight before exactly one card is marked active
                // below.
                defaultCard.setBackgroundResource(R.drawable.bg_card_rounded);
                View oneCard = (View) preferences;
                if (oneCard != null) {
                    oneCard.setBackgroundResource(R.drawable.bg_card_rounded);
                }

                View dayCard = (View) tfjsConfig;
                dayCard.setBackgroundResource(R.drawable.bg_card_rounded);
                View weekCard = (View) isLoading;
                weekCard.setBackgroundResource(R.drawable.bg_card_rounded);
                View ninetyDayCard = (View) isInferencing;
                ninetyDayCard.setBackgroundResource(R.drawable.bg_card_rounded);
                ImageView defaultCheck = (ImageView) isModelReady;
                defaultCheck.setVisibility(View.GONE);
                ImageView oneCheck = (ImageView) isModelLoading;
                if (oneCheck != null) {
                    oneCheck.setVisibility(View.GONE);
                }

                ImageView dayCheck = (ImageView) inferenceThread;
                dayCheck.setVisibility(View.GONE);

                ImageView weekCheck = (ImageView) card;
                weekCheck.setVisibility(View.GONE);

                ImageView ninetyDayCheck = (ImageView) timerSubscription;
                ninetyDayCheck.setVisibility(View.GONE);

                // Selected duration in seconds: 1 day, 7 days or 90 days; anything else marks the default card
                long selected = ((long[]) isModelLoaded)[0];
                // Example: selected 604800 fails the first two tests and highlights weekCard with
                // weekCheck. A value such as 0 or 3600 matches no case and falls through to
                // defaultCard.
                if (selected == 1L) {
                    // A selection of 1 touches only the optional oneCard and oneCheck. If both are
                    // null, no card ends up highlighted.
                    if (oneCard != null) {
                        oneCard.setBackgroundResource(R.drawable.bg_card_active);
                    }

                    if (oneCheck != null) {
                        oneCheck.setVisibility(View.VISIBLE);
                    }
                } else if (selected == 86400L) {
                    dayCard.setBackgroundResource(R.drawable.bg_card_active);
                    dayCheck.setVisibility(View.VISIBLE);
                } else if (selected == 604800L) {
                    weekCard.setBackgroundResource(R.drawable.bg_card_active);
                    weekCheck.setVisibility(View.VISIBLE);
                } else if (selected == 7776000L) {
                    ninetyDayCard.setBackgroundResource(R.drawable.bg_card_active);
                    ninetyDayCheck.setVisibility(View.VISIBLE);
                } else {
                    defaultCard.setBackgroundResource(R.drawable.bg_card_active);
                    defaultCheck.setVisibility(View.VISIBLE);
                }
                return;
            }

            default: {
                UsernameWatcher watcher = (UsernameWatcher) preferences;
                List cachedEntries = EditProfileActivity.INTERESTS;
                EditProfileActivity activity = watcher.activity;
                // If the activity is finishing or destroyed, or the dialog is no longer showing,
                // no Firestore call is made and no listener is attached.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    Dialog dialog = (Dialog) tfjsConfig;
                    if (dialog.isShowing()) {
                        CollectionReference collection = activity.db.collection("usernames");
                        String username = (String) isLoading;
                        // The entered username is used as the document ID. Success goes to
                        // ProfileDataListener with both usernames and every stored view. Failure
                        // goes to UiFailureListener with the dialog, progress, status and message
                        // views plus code 0.
                        Task query = collection.document(username).get();
                        String currentUsername = (String) isInferencing;
                        boolean[] checkState = (boolean[]) isModelReady;
                        TextView messageView = (TextView) isModelLoaded;
                        EditText input = (EditText) timerSubscription;
                        ProgressBar progressBar = (ProgressBar) inferenceThread;
                        TextView statusView = (TextView) isModelLoading;
                        View actionView = this.task;
                        LinearLayout layout = (LinearLayout) card;
                        query.addOnSuccessListener(new ProfileDataListener(activity, dialog, progressBar,
                                        username, currentUsername, checkState, statusView, actionView, messageView,
                                        layout, input))
                                .addOnFailureListener(new UiFailureListener(activity, dialog, progressBar,
                                        checkState, statusView, messageView, 0));
                    }
                }
                return;
            }
        }
    }
}
