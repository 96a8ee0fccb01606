/*
 * Runs one of three jobs chosen by kind. Kind 0 wraps the second callable with the third object
 * and submits it to the first runner's executor. Kind 1 checks an emailed OTP inside a Firestore
 * transaction across a primary document and up to two linked ones, and any other kind calls jx4.a
 * with a display, point and target. In kind 1 every read comes before any write and each failure
 * is a thrown exception; success marks the documents verified and returns a VerificationResult.
 */
package unnamed;

import android.graphics.Point;
import android.view.Display;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.WriteBatch;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.Callable;

import yads.jx4;

/**
 * Callable with three variants: submitting a task to an executor, checking an OTP code inside a
 * transaction, and a display lookup.
 */
public final class OtpVerifyTask implements Callable {
    /**
     * Chooses the branch in call; the meaning and type of first, second and third depend on it.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public OtpVerifyTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call() throws FirebaseFirestoreException {
        switch (this.kind) {
            case 0: {
                ExecutorTaskRunner runner = (ExecutorTaskRunner) this.first;
                CompositeDelegate source = (CompositeDelegate) this.third;
                Callable task = (Callable) this.second;
                DispatchRunnable4 runnable = new DispatchRunnable4(22, task, source);
                // Returns whatever submit returns, without waiting for the task.
                return runner.executor.submit(runnable);
            }
            case 1: {
                FirebaseFirestore db = (FirebaseFirestore) this.first;
                // Runs inside db.runTransaction: its writes land only if this returns.
                Transaction transaction = (Transaction) this.third;
                VerificationState refs = (VerificationState) this.second;
                DocumentReference primaryRef = refs.primaryRef;
                // All three documents are read before any update, since Firestore transactions
                // require reads to come before writes.
                DocumentSnapshot snapshot = transaction.get(primaryRef);
                DocumentReference secondaryRef = refs.secondaryRef;
                DocumentSnapshot tertiarySnapshot = null;
                DocumentSnapshot secondarySnapshot;
                if (secondaryRef != null) {
                    secondarySnapshot = transaction.get(secondaryRef);
                } else {
                    secondarySnapshot = null;
                }
                DocumentReference tertiaryRef = refs.tertiaryRef;
                if (tertiaryRef != null) {
                    tertiarySnapshot = transaction.get(tertiaryRef);
                }
                // Checks run in a fixed order: missing, already verified, expired, then too many
                // attempts. A missing expiresAtMs or attempts field skips that check.
                if (!snapshot.exists()) {
                    throw new IllegalStateException("Verification code no longer exists.");
                }
                Boolean verified = snapshot.getBoolean("isVerified");
                Boolean yes = Boolean.TRUE;
                // Boolean.TRUE.equals treats a missing isVerified field as not verified.
                if (yes.equals(verified)) {
                    throw new IllegalStateException("This verification code has already been used.");
                }
                Long expiresAtMs = snapshot.getLong("expiresAtMs");
                if (expiresAtMs != null && System.currentTimeMillis() > expiresAtMs) {
                    throw new IllegalStateException("This verification code has expired.");
                }
                Long attempts = snapshot.getLong("attempts");
                // Example: a code with attempts 4 may still be tried; a wrong try raises it to 5,
                // and the next call stops here.
                if (attempts != null && attempts >= 5L) {
                    throw new IllegalStateException("Too many invalid attempts. Please request a new OTP code.");
                }
                String storedEmail = snapshot.getString("email");
                String email = refs.email;
                // An empty email from the caller falls back to the stored one, trimmed and
                // lower-cased with Locale.ROOT; with neither, the empty string goes into the hash.
                if (email.isEmpty()) {
                    if (storedEmail != null) {
                        email = storedEmail.trim().toLowerCase(Locale.ROOT);
                    } else {
                        email = "";
                    }
                }
                String otpHash = snapshot.getString("otpHash");
                String storedOtp = snapshot.getString("otp");
                String otp = refs.otp;
                String expectedHash = EmailOtpService.hashOtp(otp, email);
                boolean equal;
                // The stored hash wins when present. The plain otp field is compared only when
                // there is no hash, and a document with neither never matches.
                if (otpHash != null) {
                    Charset charset = StandardCharsets.UTF_8;
                    // constant-time comparison of the hashes
                    equal = MessageDigest.isEqual(otpHash.getBytes(charset), expectedHash.getBytes(charset));
                } else {
                    equal = storedOtp != null ? storedOtp.equals(otp) : false;
                }
                String challengeId = snapshot.getString("challengeId");
                String checkField = refs.checkField;
                String checkValue = refs.checkValue;
                boolean tertiaryMatches = true;
                boolean secondaryMatches;
                // A linked document counts only when it is present and isOtpValid accepts it for
                // this challengeId and check field and value. Only counted documents are updated,
                // and a counted one that is already verified rejects the code.
                if (secondarySnapshot != null
                        && EmailOtpService.isOtpValid(secondarySnapshot, challengeId, checkField, checkValue)) {
                    secondaryMatches = true;
                } else {
                    secondaryMatches = false;
                }
                if (secondaryMatches && yes.equals(secondarySnapshot.getBoolean("isVerified"))) {
                    throw new IllegalStateException("This verification code has already been used.");
                }
                if (tertiarySnapshot == null
                        || !EmailOtpService.isOtpValid(tertiarySnapshot, challengeId, checkField, checkValue)) {
                    tertiaryMatches = false;
                }
                if (tertiaryMatches && yes.equals(tertiarySnapshot.getBoolean("isVerified"))) {
                    throw new IllegalStateException("This verification code has already been used.");
                }
                // Wrong codes raise attempts through a separate batch, because the exception below
                // aborts the transaction and discards its own writes.
                if (!equal) {
                    WriteBatch batch = db.batch();
                    batch.update(primaryRef, "attempts", FieldValue.increment(1L));
                    if (secondaryRef != null && secondaryMatches) {
                        batch.update(secondaryRef, "attempts", FieldValue.increment(1L));
                    }
                    if (tertiaryRef != null && tertiaryMatches) {
                        batch.update(tertiaryRef, "attempts", FieldValue.increment(1L));
                    }
                    batch.commit();
                    throw new IllegalArgumentException("Incorrect OTP code. Please check your email and try again.");
                }
                // verifiedAtMs and its value go in as an extra field-value pair after isVerified,
                // and all documents get the same timestamp.
                Object[] moreFields = new Object[2];
                moreFields[0] = "verifiedAtMs";
                long currentTimeMillis = System.currentTimeMillis();
                moreFields[1] = currentTimeMillis;
                transaction.update(primaryRef, "isVerified", yes, moreFields);
                if (secondaryRef != null && secondaryMatches) {
                    transaction.update(secondaryRef, "isVerified", yes, "verifiedAtMs", currentTimeMillis);
                }
                if (tertiaryRef != null && tertiaryMatches) {
                    transaction.update(tertiaryRef, "isVerified", yes, "verifiedAtMs", currentTimeMillis);
                }
                // The result says which linked documents were marked verified.
                return new VerificationResult(challengeId, secondaryMatches, tertiaryMatches);
            }
            default: {
                Point point = (Point) this.second;
                jx4 target = (jx4) this.third;
                return jx4.a((Display) this.first, point, target);
            }
        }
    }
}
