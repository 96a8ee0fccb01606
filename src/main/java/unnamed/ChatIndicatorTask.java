/*
 * Applies one UI update to a ChatActivity when run: mode 0 shows or hides the typing indicator,
 * and any other mode shows or hides the active group call banner. All values come from the
 * constructor, and the task reads and writes the activity's view and state fields directly, so it
 * must run on the Android UI thread, where those views may be touched. Hiding the banner hands the
 * end of its fade to a ChatViewTask, and showing the typing indicator may post another
 * ChatViewTask to the message list.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ChatIndicatorTask implements Runnable {
    public final ChatActivity activity;
    /**
     * Selects the show half or the hide half of whichever branch mode picks.
     */
    public final boolean show;
    /**
     * In mode 0 this is the typist's fallback name; in any other mode it is stored as the pending
     * upload URI.
     */
    public final String name;
    /**
     * In mode 0 this is the fallback avatar URL; in any other mode it is the pending upload type,
     * where "audio" picks the voice call look.
     */
    public final String avatarUrl;
    /**
     * In mode 0 this is the typist's id for the cache lookup; in any other mode it is the caller
     * label in the banner subtitle.
     */
    public final String userId;
    /**
     * 0 selects the typing indicator; every other value selects the call banner branch.
     */
    public final int mode;

    public ChatIndicatorTask(ChatActivity chatActivity, boolean show,
                             String name, String avatarUrl, String userId, int mode) {
        this.mode = mode;
        this.activity = chatActivity;
        this.show = show;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.userId = userId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatActivity activity = this.activity;
        switch (this.mode) {
            // The default label sits first, so the return at its end is what stops control falling
            // through into case 0.
            default:
                String userId = this.userId;
                String type = this.avatarUrl;
                String uri = this.name;
                boolean show = this.show;
                // Showing stores name and avatarUrl as the pending upload URI and type before
                // touching the banner; hiding clears both.
                if (show) {
                    activity.pendingUploadUri = uri;
                    activity.pendingUploadType = type;

                    // Show a banner while the group call is active.
                    if (activity.activeCallBanner != null) {
                        // Only a case-insensitive "audio" picks the voice icon and title; any
                        // other type, including null, gets the video look.
                        boolean isAudio = "audio".equalsIgnoreCase(type);

                        // Update icon + text
                        if (activity.activeCallIcon != null) {
                            activity.activeCallIcon.setImageResource(isAudio ? R.drawable.ic_call_answer : R.drawable.ic_videocall);
                        }

                        if (activity.activeCallTitle != null) {
                            activity.activeCallTitle.setText(isAudio ? "Ongoing Group Voice Call" : "Ongoing Group Video Call");
                        }

                        if (activity.activeCallSubtitle != null) {
                            // An empty userId yields the generic subtitle; userId "u1" gives
                            // "Started by u1 • Tap to join".
                            String callerLabel = TextUtils.isEmpty(userId) ? null : userId;
                            if (!TextUtils.isEmpty(callerLabel)) {
                                activity.activeCallSubtitle.setText("Started by " + callerLabel + " • Tap to join");
                            } else {
                                activity.activeCallSubtitle.setText("Tap to join ongoing group call");
                            }
                        }

                        // The 220 ms fade-in starts only when the banner is not yet visible, so
                        // repeated show calls do not restart it.
                        if (activity.activeCallBanner.getVisibility() != View.VISIBLE) {
                            activity.activeCallBanner.setVisibility(View.VISIBLE);
                            activity.activeCallBanner.setAlpha(0f);
                            activity.activeCallBanner.animate().alpha(1f).setDuration(220).start();
                        }
                    }
                } else {
                    activity.pendingUploadUri = null;
                    activity.pendingUploadType = null;

                    // Hide the active call banner.
                    if (activity.activeCallBanner != null && activity.activeCallBanner.getVisibility() != View.GONE) {
                        activity.activeCallBanner.animate().alpha(0f).setDuration(180).withEndAction(new ChatViewTask(activity, 2)).start();
                    }
                }
                return;
            case 0:
                String activeConversationId = ChatActivity.activeConversationId;
                // The status text is refreshed on every mode 0 run, before either showing or
                // hiding the indicator.
                activity.updateStatusText();
                if (this.show) {
                    if (activity.typingIndicator != null) {
                        // An explicit userId wins. Otherwise a one-to-one chat falls back to the
                        // chat partner's id, while a group gets null and skips both the cache
                        // lookup and loadUser.
                        String incomingUserId = !TextUtils.isEmpty(this.userId) ? this.userId : (activity.isGroup ? null : activity.userId);
                        // Groups fall back to the app logo; one-to-one chats use the activity's
                        // placeholder avatar.
                        int avatarFallbackRes = activity.isGroup
                                ? R.drawable.app_logo_round

                                : activity.placeholderAvatarRes;

                        String resolvedName = this.name;
                        String resolvedAvatar = this.avatarUrl;

                        // Prefer the cached user's name and avatar when available.
                        if (incomingUserId != null) {
                            // Cached values override the passed ones only when non-empty. The name
                            // is tried as display name, then name, then username; the avatar is
                            // tried as avatarUrl, then photoUrl.
                            User typingUser = UserRepository.getInstance().getCachedUser(incomingUserId);
                            if (typingUser != null) {
                                String cachedName = !TextUtils.isEmpty(typingUser.getDisplayName()) ? typingUser.getDisplayName() : typingUser.getName();
                                if (TextUtils.isEmpty(cachedName)) {
                                    cachedName = typingUser.getUsername();
                                }
                                if (!TextUtils.isEmpty(cachedName)) {
                                    resolvedName = cachedName;
                                }

                                String cachedAvatar = !TextUtils.isEmpty(typingUser.getAvatarUrl()) ? typingUser.getAvatarUrl() : typingUser.getPhotoUrl();
                                if (!TextUtils.isEmpty(cachedAvatar)) {
                                    resolvedAvatar = cachedAvatar;
                                }
                            }
                        }

                        // This is the last resort when neither the argument nor the cache gave a
                        // name: a group shows "Someone is typing...", and a one-to-one chat uses
                        // the activity's userName or else "User".
                        if (TextUtils.isEmpty(resolvedName)) {
                            resolvedName = activity.isGroup ? "Someone" : (!TextUtils.isEmpty(activity.userName) ? activity.userName : "User");
                        }

                        if (activity.typingText != null) {
                            activity.typingText.setText(resolvedName + " is typing...");
                        }

                        if (activity.typingAvatar != null) {
                            // The avatar is chosen in this order: the resolved URL, then for
                            // one-to-one chats the partner's avatar URL, then the fallback
                            // drawable. Glide also shows that drawable while loading and on error.
                            if (!TextUtils.isEmpty(resolvedAvatar)) {
                                ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(resolvedAvatar).placeholder(avatarFallbackRes)).error(avatarFallbackRes))
                                        .into(activity.typingAvatar);
                            } else if (!activity.isGroup && !TextUtils.isEmpty(activity.userAvatarUrl)) {
                                ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(activity.userAvatarUrl).placeholder(avatarFallbackRes)).error(avatarFallbackRes))
                                        .into(activity.typingAvatar);
                            } else {
                                activity.typingAvatar.setImageResource(avatarFallbackRes);
                            }
                        }

                        // Runs whether or not the cache lookup above found the user, passing the
                        // same fallback drawable to the callback.
                        if (incomingUserId != null) {
                            UserRepository.getInstance().loadUser(incomingUserId, new AvatarLoadCallback(activity, avatarFallbackRes));
                        }

                        // The dot animation and the post below run only on the change from hidden
                        // to visible, so repeated show calls leave a running animation alone.
                        if (activity.typingIndicator.getVisibility() != View.VISIBLE) {
                            activity.typingIndicator.setVisibility(View.VISIBLE);
                            activity.typingIndicator.setAlpha(1f);
                            if (activity.typingDot1 != null && activity.typingDot2 != null && activity.typingDot3 != null) {
                                activity.resetTypingDots();
                                // The offset is -3.5 dp converted to pixels, and negative so the
                                // dots rise; at density 2.0 each dot moves up 7 px and back.
                                float bounceAmount = -3.5f * activity.getResources().getDisplayMetrics().density;
                                ObjectAnimator dotOne = ObjectAnimator.ofFloat(activity.typingDot1, "translationY", 0f, bounceAmount, 0f);
                                dotOne.setDuration(600L);
                                dotOne.setRepeatCount(ValueAnimator.INFINITE);
                                dotOne.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());

                                ObjectAnimator dotTwo = ObjectAnimator.ofFloat(activity.typingDot2, "translationY", 0f, bounceAmount, 0f);
                                dotTwo.setDuration(600L);
                                // A 600 ms cycle with starts at 0, 180 and 360 ms makes the dots
                                // bounce in sequence. The start delay applies only before the
                                // first cycle, so the offsets persist as a phase shift across the
                                // infinite repeats.
                                dotTwo.setStartDelay(180L);
                                dotTwo.setRepeatCount(ValueAnimator.INFINITE);
                                dotTwo.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());

                                ObjectAnimator dotThree = ObjectAnimator.ofFloat(activity.typingDot3, "translationY", 0f, bounceAmount, 0f);
                                dotThree.setDuration(600L);
                                dotThree.setStartDelay(360L);
                                dotThree.setRepeatCount(ValueAnimator.INFINITE);
                                dotThree.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());

                                // The set is stored on the activity, replacing any earlier
                                // reference.
                                activity.typingAnimator = new android.animation.AnimatorSet();
                                activity.typingAnimator.playTogether(dotOne, dotTwo, dotThree);
                                activity.typingAnimator.start();
                            }

                            // A ChatViewTask is posted to the list's message queue, rather than
                            // run here, and only when there is at least one message.
                            if (activity.messagesList != null && activity.messageAdapter != null && activity.messageAdapter.getItemCount() > 0) {
                                activity.messagesList.post(new ChatViewTask(activity, 1));
                            }
                        }
                    }
                } else if (activity.typingIndicator != null && activity.typingIndicator.getVisibility() == View.VISIBLE) {
                    activity.typingIndicator.setVisibility(View.GONE);
                    activity.resetTypingDots();
                }
        }
    }
}
