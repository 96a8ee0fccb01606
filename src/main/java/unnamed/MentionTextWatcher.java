/*
 * Text watcher that serves two unrelated inputs, chosen by the constructor that built it. In mode
 * 0 it drives the chat compose box: on each text change it swaps the send and record buttons,
 * works out whether the cursor sits in a mention token, asks the chat screen for matching users
 * and keeps the typing indicator up to date. In mode 1 it filters a list of strings against the
 * typed text after each edit and then runs a callback. The fields are typed as Object because each
 * mode stores different objects in them.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.FieldPath;

public final class MentionTextWatcher implements TextWatcher {
    /**
     * 0 for the chat compose box and 1 for string filtering. Each callback switches on it and
     * ignores other values.
     */
    public final int kind;
    /**
     * Mode 0 uses owner as the ChatActivity, target as the send button and source as the EditText.
     * Mode 1 uses owner as a one-element Runnable array, target as the output list and source as
     * the full list.
     */
    public final Object owner;
    public final Object target;
    public final Object source;

    public MentionTextWatcher(ChatActivity chatActivity, ImageView imageView, EditText editText) {
        this.kind = 0;
        this.owner = chatActivity;
        this.target = imageView;
        this.source = editText;
    }

    public MentionTextWatcher(ArrayList arrayList, ArrayList arrayList2, Runnable[] runnableArr) {
        this.kind = 1;
        this.target = arrayList;
        this.source = arrayList2;
        this.owner = runnableArr;
    }

    private final void handleChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleChangeCallback(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleBeforeChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleEditable(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 1:
                // A null editable acts as an empty query. Every string contains the empty string,
                // so an empty or blank query copies the whole source list.
                String lowerCase = editable != null ? editable.toString().trim().toLowerCase() : "";
                ArrayList arrayList = (ArrayList) this.target;
                // The target list is cleared and refilled in place, so whoever holds it sees the
                // new matches. The callback at index 0 runs only after the list is refilled.
                arrayList.clear();
                for (String str : (ArrayList<String>) this.source) {
                    if (str.toLowerCase().contains(lowerCase)) {
                        arrayList.add(str);
                    }
                }
                ((Runnable[]) this.owner)[0].run();
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 1:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                // Whitespace-only text counts as empty when the buttons are swapped.
                boolean isEmpty = (charSequence != null ? charSequence.toString() : "").trim().isEmpty();
                ChatActivity chatActivity = (ChatActivity) this.owner;
                ImageView imageView = (ImageView) this.target;
                if (imageView != null) {
                    // This button and the record button are never shown
                    // together, and both stay hidden in an official chat.
                    imageView.setVisibility((isEmpty || chatActivity.isOfficialAccount) ? View.GONE : View.VISIBLE);
                }
                ImageView imageView2 = chatActivity.recordVoiceButton;
                if (imageView2 != null) {
                    imageView2.setVisibility((!isEmpty || chatActivity.isOfficialAccount) ? View.GONE : View.VISIBLE);
                }
                String charSequence2 = charSequence != null ? charSequence.toString() : "";
                EditText editText = (EditText) this.source;
                int selectionStart = editText.getSelectionStart();
                // A cursor at 0 or outside the text, such as -1 with no selection, clears the
                // suggestions.
                if (selectionStart > 0 && selectionStart <= charSequence2.length()) {
                    String substring = charSequence2.substring(0, selectionStart);
                    // Only the text before the cursor is searched, for the last character 64. If
                    // there is none, no mention is open.
                    int lastIndexOf = substring.lastIndexOf(64);
                    if (lastIndexOf == -1) {
                        chatActivity.updateMentionSuggestions(null);
                    } else if (lastIndexOf <= 0 || Character.isWhitespace(substring.charAt(lastIndexOf - 1))) {
                        String substring2 = substring.substring(lastIndexOf + 1);
                        // A space after the marker ends the token, so the suggestions close.
                        if (substring2.contains(" ")) {
                            chatActivity.updateMentionSuggestions(null);
                        } else {
                            ArrayList arrayList = new ArrayList();
                            // A one-to-one chat suggests from the other user's document. A group
                            // filters the group's mention candidates locally by username or display name.
                            if (!chatActivity.getIntent().getBooleanExtra("is_group", false) && (chatActivity.conversationId == null || !chatActivity.conversationId.startsWith("group_")) && chatActivity.userId != null && !chatActivity.userId.equals("me")) {
                                chatActivity.firestore.collection("users").document(chatActivity.userId).get().addOnSuccessListener(new TaskSuccessListener(chatActivity, substring2, arrayList, 3));
                            } else {
                                for (User user : (ArrayList<User>) chatActivity.mentionCandidates) {
                                    String lowerCase = user.getUsername() != null ? user.getUsername().toLowerCase() : "";
                                    String lowerCase2 = user.getDisplayName() != null ? user.getDisplayName().toLowerCase() : "";
                                    // Matching is a case-insensitive substring test. Null names
                                    // become empty strings, which match only an empty token.
                                    if (lowerCase.contains(substring2.toLowerCase()) || lowerCase2.contains(substring2.toLowerCase())) {
                                        arrayList.add(user);
                                    }
                                }
                                // When nothing matches locally and the token is not empty,
                                // Firestore is asked for at most 5 users ordered by username. The
                                // range ends at the lowercased token plus U+F8FF, a high code
                                // point, so it covers names that begin with the token. An empty
                                // token with no candidates reports an empty list instead.
                                if (arrayList.isEmpty() && !substring2.isEmpty()) {
                                    Query cw = chatActivity.firestore.collection("users").orderBy("username");
                                    cw.startAt(substring2.toLowerCase()).endAt(substring2.toLowerCase() + "\uf8ff").limit(5L).get().addOnSuccessListener(new SuccessDispatcher2(5, chatActivity, arrayList));
                                } else {
                                    chatActivity.updateMentionSuggestions(arrayList);
                                }
                            }
                        }
                    } else {
                        chatActivity.updateMentionSuggestions(null);
                    }
                } else {
                    chatActivity.updateMentionSuggestions(null);
                }
                // Non-blank text sets the typing status once, if it is not already set. Each later
                // change pushes refreshRunnable 2500 ms out again, so it runs only after a
                // 2.5-second pause in edits.
                if (!TextUtils.isEmpty(charSequence2.trim())) {
                    if (!chatActivity.selfTyping) {
                        chatActivity.setTypingStatus(true);
                    }
                    chatActivity.mainHandler.removeCallbacks(chatActivity.refreshRunnable);
                    chatActivity.mainHandler.postDelayed(chatActivity.refreshRunnable, 2500L);
                    return;
                }
                // Emptying the text cancels the pending runnable and turns the typing status off
                // at once.
                chatActivity.mainHandler.removeCallbacks(chatActivity.refreshRunnable);
                chatActivity.setTypingStatus(false);
                return;
            default:
                return;
        }
    }
}
