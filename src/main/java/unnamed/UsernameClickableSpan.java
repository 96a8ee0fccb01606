/*
 * Clickable span for a username in message text. It draws the name bold, without underline, in the
 * given color, and on a tap looks up the user in the Firestore users collection by exact username.
 * The result goes to UserLookupListener and a failure to TaggedFailureListener, and both get the
 * context and the name.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;

public final class UsernameClickableSpan extends ClickableSpan {
    public final Context context;
    public final String username;
    public final int color;
    public final MessageAdapter memberCache;

    public UsernameClickableSpan(MessageAdapter memberCache, Context context, String str, int i) {
        this.memberCache = memberCache;
        this.context = context;
        this.username = str;
        this.color = i;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        MessageAdapter memberCache = this.memberCache;
        memberCache.getClass();
        Context context = this.context;
        String str = this.username;
        // A null or empty username makes the tap do nothing. limit(1) keeps only the first match,
        // so duplicate usernames resolve to whichever document comes first.
        if (!TextUtils.isEmpty(str)) {
            FirebaseFirestore.getInstance().collection("users").whereEqualTo("username", str).limit(1L).get().addOnSuccessListener(new UserLookupListener(context, str, 1)).addOnFailureListener(new TaggedFailureListener(4, context, str));
        }
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // The superclass sets the link color and turns the underline on. The calls that follow
        // override both, so the stored color takes effect.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(this.color);
    }
}
