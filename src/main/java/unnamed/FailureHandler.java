/*
 * Acts as a Firestore failure listener that runs a fallback chosen by kind. It does not inspect
 * the exception. The three constructors differ only in where the String argument sits, and each
 * stores into the same three fields. Depending on kind, onFailure retries a write with merge,
 * queries again, rebinds a view, or updates progress and message views. Several cases attach
 * further success and failure listeners, so the fallback work goes on asynchronously.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FailureHandler implements OnFailureListener {
   public final int kind;
   public final Object arg1;
   public final Object arg2;
   public final Object arg3;

   public FailureHandler(Object arg1, Object arg2, Object arg3, int kind) {
      this.kind = kind;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
   }

   /**
    * This overload exists so a String can be passed in the third position and still land in arg1,
    * which is the slot the switch reads as a String.
    */
   public FailureHandler(Object arg2, Object arg3, String arg1, int kind) {
      this.kind = kind;
      this.arg2 = arg2;
      this.arg3 = arg3;
      this.arg1 = arg1;
   }

   public FailureHandler(Object arg2, String arg1, Object arg3, int kind) {
      this.kind = kind;
      this.arg2 = arg2;
      this.arg1 = arg1;
      this.arg3 = arg3;
   }

   @Override
   public final void onFailure(Exception e) {
      // The server timestamp and merge options are built before the switch. Only kinds 0 and 6 use
      // the timestamp, and only kinds 0, 1 and 6 use the options.
      Object timestamp = FieldValue.serverTimestamp();
      SetOptions options = SetOptions.merge();
      Object third = this.arg3;
      Object second = this.arg2;
      Object first = this.arg1;
      switch (this.kind) {
         // Merges date, createdAt and lastActiveTimestamp into the document without overwriting
         // its other fields. On success, it hands the same document, the data map from arg3 and
         // the date on to the next listener.
         case 0: {
            HashMap map = new HashMap();
            String date = (String) first;
            map.put("date", date);
            map.put("createdAt", timestamp);
            map.put("lastActiveTimestamp", timestamp);
            DocumentReference document = (DocumentReference) second;
            Task task = document.set(map, options);
            HashMap data = (HashMap) third;
            task.addOnSuccessListener(new SuccessDispatcher2(document, data, date, 2))
                  .addOnFailureListener(new RemoteConfigFailureListener(6));
            break;
         }
         // Merges the map from arg3 into conversations/{conversationId} and passes the message
         // text to the listener that runs once the write succeeds.
         case 1: {
            ChatActivity activity = (ChatActivity) second;
            Task task = activity.firestore.collection("conversations").document(activity.conversationId).set((HashMap) third, options);
            String message = (String) first;
            task.addOnSuccessListener(new ChatActivityResultListener(activity, message, 3));
            break;
         }
         case 2: {
            List<String> tags = ((User) third).getTags();
            FeedAdapter.bindTags((MessageViewHolder) second, tags);
            break;
         }
         case 3: {
            HomeFragment fragment = (HomeFragment) second;
            // Skips loading when the fragment is no longer attached, so it is not asked to touch
            // views it may have lost.
            if (fragment.isAdded()) {
               fragment.loadSuggestions((View) third, (String) first);
            }
            break;
         }
         case 4: {
            FirebaseHelper helper = (FirebaseHelper) second;
            String code = (String) first;
            String value = (String) third;
            helper.lookupReferralCode(code, new ReferralCodeWriter(helper, value, code, 1));
            break;
         }
         case 5: {
            ProfileFragment fragment = (ProfileFragment) second;
            // Fetches at most 20 posts whose mentionedUsernames array contains the given string.
            // The same map goes to both the success and failure listeners.
            Task task = fragment.firestore.collection("posts").whereArrayContains("mentionedUsernames", (String) first).limit(20L).get();
            Map map = (Map) third;
            task.addOnSuccessListener(new ResultConsumerListener(fragment, map, 1))
                  .addOnFailureListener(new MentionLoadFailureListener(fragment, map, 1));
            break;
         }
         case 6: {
            // Marks two-factor as disabled and deletes its method, secret, backup codes, last time
            // step and email. Because the write uses merge, any field not named in the map stays
            // in place.
            HashMap map = new HashMap();
            map.put("isEnabled", Boolean.FALSE);
            FieldValue delete = FieldValue.delete();
            map.put("method", delete);
            map.put("totpSecret", delete);
            map.put("backupCodes", delete);
            map.put("lastUsedTimeStep", delete);
            map.put("email", delete);
            map.put("updatedAt", timestamp);
            FirebaseFirestore firestore = (FirebaseFirestore) second;
            String userId = (String) first;
            // The document path is users/{userId}/private/two_factor. The callback from arg3 goes
            // to both outcome listeners.
            Task task = firestore.collection("users").document(userId).collection("private").document("two_factor").set(map, options);
            CallManager callback = (CallManager) third;
            task.addOnSuccessListener(new TwoFactorDisableSuccessListener(firestore, userId, callback, 0))
                  .addOnFailureListener(new TwoFactorDisableFailureListener(callback, 0));
            break;
         }
         // Every kind above 6 lands here and expects a ViewStoryActivity in arg1. The views may be
         // null.
         default: {
            // Leaves the views alone once the activity is finishing.
            if (!((ViewStoryActivity) first).isFinishing()) {
               View progressBar = (ProgressBar) second;
               if (progressBar != null) {
                  progressBar.setVisibility(View.GONE);
               }

               TextView message = (TextView) third;
               if (message != null) {
                  message.setText("Unable to load viewers");
                  message.setVisibility(View.VISIBLE);
               }
            }
         }
      }
   }
}
