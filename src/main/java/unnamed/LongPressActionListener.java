/*
 * Handles long presses for two list adapters, chosen by mode: mode 0 starts or continues
 * multi-selection of a conversation, and every other mode opens an options dialog for a message.
 * The message path builds the dialog from a layout, fills in a relative timestamp and, in group
 * chats, who has seen the message. It then shows or hides each option by message ownership and
 * content and wires it to a click listener that receives the adapter, the dialog and the message.
 * Finally it sizes the dialog window after showing it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.Message;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Long-press handler shared by two adapters:
 *
 *   mode 0:  conversation row; enters multi-select mode and toggles the row.
 *            owner = ConversationsAdapter, data = Conversation.
 *
 *   default: message bubble; opens the message options dialog
 *            (Reply/Copy/Edit/Delete/Share, with time and seen-by info).
 *            owner = MessageAdapter, data = Message.
 */
public final class LongPressActionListener implements View.OnLongClickListener {
    /**
     * 0 selects the conversation path; any other value takes the message path, so owner and data
     * must match the chosen mode or the casts fail.
     */
    public final int mode;
    public final androidx.recyclerview.widget.RecyclerView.Adapter owner;
    public final Object data;

    public LongPressActionListener(androidx.recyclerview.widget.RecyclerView.Adapter owner, Object data, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (mode) {
            case 0: {
                ConversationsAdapter ctx = (ConversationsAdapter) owner;
                Conversation conv = (Conversation) data;
                // The first long press turns selection mode on before toggling, so the pressed row
                // becomes the first selected item.
                if (!ctx.selectionMode) {
                    ctx.setSelectionMode(true);
                    ctx.toggleSelection(conv.getId());
                } else {
                    ctx.toggleSelection(conv.getId());
                }
                // Returning true consumes the long press so no regular click fires after it.
                return true;
            }
            default: {
                MessageAdapter ctx = (MessageAdapter) owner;
                Message msg = (Message) data;
                // Deleted messages get no feedback or dialog, but the press is still consumed.
                if (!msg.isDeleted()) {
                    v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    // shrink the bubble to 0.96 while the dialog opens
                    v.animate().scaleX(0.96F).scaleY(0.96F).setDuration(80L).withEndAction(new AnimationEndAction2(v, 0))
                            .start();
                    Context context = v.getContext();
                    // walk the wrapper chain up to the hosting Activity, if any
                    while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    // A finishing or destroyed Activity ends the handler before any dialog is
                    // built; when no Activity is found, the last context reached by the loop is
                    // used as is.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return true;
                        }
                    }
                    AlertDialog.Builder builder;
                    // Falls back to the default dialog theme if building with the custom style
                    // throws.
                    try {
                        builder = new AlertDialog.Builder(context, R.style.Theme_Sangfy_Dialog);
                    } catch (Exception e) {
                        builder = new AlertDialog.Builder(context);
                    }
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_message_options, null);
                    builder.setView(dialogView);
                    AlertDialog dialog = builder.create();
                    // Every view lookup below is null-checked, so the layout may omit any of these
                    // controls.
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().setGravity(Gravity.CENTER);
                    }
                    View closeButton = dialogView.findViewById(R.id.btnCloseMessageOptions);
                    TextView timeText = (TextView) dialogView.findViewById(R.id.txtOptionMessageTime);
                    TextView snippetText = (TextView) dialogView.findViewById(R.id.txtOptionMessageSnippet);
                    View replyOption = dialogView.findViewById(R.id.optionReply);
                    View copyOption = dialogView.findViewById(R.id.optionCopy);
                    View editOption = dialogView.findViewById(R.id.optionEdit);
                    View deleteOption = dialogView.findViewById(R.id.optionDelete);
                    // The label is built only when the time view exists, so the seen-by line
                    // depends on it as well.
                    if (timeText != null) {
                        long createdAtMillis = msg.getCreatedAtMillis();
                        String time;
                        // time is the message's preformatted time string, used only when
                        // createdAtMillis is not positive; with no string either, the label is
                        // just Message.
                        if (msg.getTime() != null && !msg.getTime().isEmpty()) {
                            time = msg.getTime();
                        } else {
                            time = "";
                        }
                        String label;
                        if (createdAtMillis <= 0L) {
                            label = time.isEmpty() ? "Message" : time;
                        } else {
                            // Day numbers count whole days in the local zone, because shifting by
                            // the zone offset before dividing by 86400000 puts the boundary at
                            // local midnight. With offset 0, a message at 100000000 ms is day 1
                            // and a now of 200000000 ms is day 2, giving Yesterday.
                            long now = System.currentTimeMillis();
                            long offset = MessageAdapter.zoneOffsetMillis;
                            long today = (now + offset) / 86400000L;
                            long day = (createdAtMillis + offset) / 86400000L;
                            DateFormat timeFormat = MessageAdapter.timeFormat;
                            String clock;
                            // DateFormat instances are not thread-safe and these are shared
                            // statics on MessageAdapter, so each use locks its formatter.
                            synchronized (timeFormat) {
                                clock = timeFormat.format(new Date(createdAtMillis));
                            }
                            // Only the Today and Yesterday labels include clock, which is
                            // formatted above for every dated message.
                            if (day == today) {
                                label = FirestoreQueries.concat("Today, ", clock);
                            } else if (day == today - 1L) {
                                label = FirestoreQueries.concat("Yesterday, ", clock);
                            } else {
                                long daysAgo = today - day;
                                // Only messages 2 to 6 days back get a weekday name here, since 0
                                // and 1 were handled above; future timestamps and older ones fall
                                // through to the calendar-year check.
                                if (daysAgo > 0L && daysAgo < 7L) {
                                    DateFormat weekdayFormat = MessageAdapter.weekdayFormat;
                                    synchronized (weekdayFormat) {
                                        label = weekdayFormat.format(new Date(createdAtMillis));
                                    }
                                } else {
                                    Calendar sent = Calendar.getInstance();
                                    sent.setTimeInMillis(createdAtMillis);
                                    Calendar current = Calendar.getInstance();
                                    current.setTimeInMillis(now);
                                    // The same calendar year shows month and day; any other year
                                    // uses the full date format.
                                    if (sent.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
                                        DateFormat monthDayFormat = MessageAdapter.monthDayFormat;
                                        synchronized (monthDayFormat) {
                                            label = monthDayFormat.format(new Date(createdAtMillis));
                                        }
                                    } else {
                                        DateFormat fullDateFormat = MessageAdapter.fullDateFormat;
                                        synchronized (fullDateFormat) {
                                            label = fullDateFormat.format(new Date(createdAtMillis));
                                        }
                                    }
                                }
                            }
                        }
                        // Seen-by names are added only in group chats; the sender's own id and
                        // null ids are skipped, and an id with no cached name array shows as
                        // Member.
                        if (ctx.groupChat && msg.getReadBy() != null && !msg.getReadBy().isEmpty()) {
                            ArrayList<String> names = new ArrayList<>();
                            for (String readerId : msg.getReadBy()) {
                                if (readerId != null && !readerId.equals(msg.getSenderId())) {
                                    ConcurrentHashMap memberNames = MessageAdapter.memberNames;
                                    // memberNames maps a user id to a String array whose first
                                    // element is used as the display name.
                                    names.add(memberNames.containsKey(readerId) && memberNames.get(readerId) != null
                                            ? ((String[]) memberNames.get(readerId))[0]
                                            : "Member");
                                }
                            }
                            // If every reader was the sender, no names remain and the label gets
                            // no seen-by line.
                            if (!names.isEmpty()) {
                                label = StringFormatter.concatWith(label, "\n\ud83d\udc41\ufe0f Seen by: ")
                                        .append(TextUtils.join(", ", names)).toString();
                            }
                        }
                        timeText.setText(label);
                    }
                    if (closeButton != null) {
                        closeButton.setOnClickListener(new DialogDismissListener2(dialog, 10));
                    }
                    if (snippetText != null) {
                        // Text wins over media, so a message with both shows its text; a
                        // media-only snippet is labelled by whether its type equals video,
                        // ignoring case.
                        if (msg.getText() != null && !msg.getText().isEmpty()) {
                            snippetText.setText(msg.getText());
                            snippetText.setVisibility(View.VISIBLE);
                        } else if (msg.getMediaUrl() != null && !msg.getMediaUrl().isEmpty()) {
                            snippetText.setText("video".equalsIgnoreCase(msg.getType()) ? "\ud83c\udfa5 Video Message"
                                    : "\ud83d\udcf7 Photo Message");
                            snippetText.setVisibility(View.VISIBLE);
                        } else {
                            snippetText.setVisibility(View.GONE);
                        }
                        // Own messages get the gradient background with white text and others the
                        // dark reply-box background, even when the snippet is hidden.
                        if (msg.isSentByMe()) {
                            snippetText.setBackgroundResource(R.drawable.gradient_purple_pink);
                            snippetText.setTextColor(Color.WHITE);
                        } else {
                            snippetText.setBackgroundResource(R.drawable.bg_reply_box_dark);
                            snippetText.setTextColor(Color.parseColor("#E2E8F0"));
                        }
                    }
                    if (deleteOption != null) {
                        // Delete is offered only for the user's own messages.
                        if (msg.isSentByMe()) {
                            deleteOption.setVisibility(View.VISIBLE);
                            deleteOption.setOnClickListener(new MessageOptionClickListener(ctx, dialog, msg, 0));
                        } else {
                            deleteOption.setVisibility(View.GONE);
                        }
                    }
                    if (editOption != null) {
                        // Edit is visible only for own messages that have text and no media; the
                        // listener is attached either way, but a GONE view receives no clicks.
                        editOption.setVisibility(msg.isSentByMe() && (msg.getMediaUrl() == null || msg.getMediaUrl().isEmpty())
                                && msg.getText() != null && !msg.getText().isEmpty() ? View.VISIBLE : View.GONE);
                        editOption.setOnClickListener(new MessageOptionClickListener(ctx, dialog, msg, 1));
                    }
                    if (replyOption != null) {
                        replyOption.setVisibility(View.VISIBLE);
                        // Reply is offered for every non-deleted message.
                        replyOption.setOnClickListener(new MessageOptionClickListener(ctx, dialog, msg, 2));
                    }
                    if (copyOption != null) {
                        boolean hasText = msg.getText() != null && !msg.getText().isEmpty();
                        boolean hasMedia = msg.getMediaUrl() != null && !msg.getMediaUrl().isEmpty();
                        // Copy and Share are both hidden when the message has neither text nor
                        // media.
                        if (!hasText && !hasMedia) {
                            copyOption.setVisibility(View.GONE);
                        } else {
                            copyOption.setVisibility(View.VISIBLE);
                            // Copy and Share pass context and hasText in opposite orders, which
                            // selects two different MessageActionListener constructors.
                            copyOption.setOnClickListener(new MessageActionListener(ctx, dialog, msg, context, hasText));
                        }
                    }
                    View shareOption = dialogView.findViewById(R.id.optionShare);
                    if (shareOption != null) {
                        boolean hasText = msg.getText() != null && !msg.getText().isEmpty();
                        boolean hasMedia = msg.getMediaUrl() != null && !msg.getMediaUrl().isEmpty();
                        if (!hasText && !hasMedia) {
                            shareOption.setVisibility(View.GONE);
                        } else {
                            shareOption.setVisibility(View.VISIBLE);
                            shareOption.setOnClickListener(new MessageActionListener(ctx, dialog, msg, hasText, context));
                        }
                    }
                    try {
                        dialog.show();
                        // Window attributes are applied after show(); the transparent background
                        // is set again here along with centering and zero offsets.
                        if (dialog.getWindow() != null) {
                            Window window = dialog.getWindow();
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                            // With a 1080 px wide screen at density 3, 85% is 918 px and the cap
                            // is 1260 px, so the width is 918; on a 2560 px screen at density 2
                            // the 840 px cap wins.
                            float density = context.getResources().getDisplayMetrics().density;
                            // 85% of the screen width, capped at 420dp
                            int width = Math.min((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                                    (int) (density * 420.0F));
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            attributes.gravity = Gravity.CENTER;
                            attributes.x = 0;
                            attributes.y = 0;
                            window.setAttributes(attributes);
                            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                        }
                    } catch (Exception e) {
                        // the dialog may fail to show if the window is gone
                    }
                }
                // Reached for deleted messages too, so every message long press is consumed.
                return true;
            }
        }
    }
}
