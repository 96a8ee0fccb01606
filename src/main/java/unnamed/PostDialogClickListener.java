/*
 * Handles a dialog button for one feed post, with kind choosing the action. Kind 0 gets the
 * signed-in uid from FirebaseHelper and reads that user's Firestore document. It then hands the
 * user and post references to PostBoostListener, and read failures go to the BooleanCallback
 * through ErrorForwarder. Any other kind deletes the post document, purges its media after a
 * successful delete, and removes the post's row from the adapter's list at once.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;
import com.belrotro.sangfy.models.Post;

import java.util.ArrayList;

public final class PostDialogClickListener implements DialogInterface.OnClickListener {

	public final int kind;
	public final FeedAdapter2 adapter;
	public final Post post;
	public final Context context;

	public PostDialogClickListener(FeedAdapter2 feedAdapter, Post post, Context context, int kind) {
		this.kind = kind;
		this.adapter = feedAdapter;
		this.post = post;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (this.kind) {
			case 0:
				FeedAdapter2 feedAdapter = this.adapter;
				feedAdapter.getClass();
				FirebaseHelper instance = FirebaseHelper.getInstance();
				Post post = this.post;
				String postId = post.getPostId();
				BooleanCallback callback = new BooleanCallback(feedAdapter, post, this.context, 26);
				String currentUid = instance.getCurrentUid();
				// With no signed-in uid or no post id, the callback gets "Invalid request" and
				// Firestore is never read.
				if (TextUtils.isEmpty(currentUid) || TextUtils.isEmpty(postId)) {
					callback.onError("Invalid request");
					return;
				} else {
					FirebaseFirestore firestore = instance.firestore;
					DocumentReference r1 = firestore.collection("users").document(currentUid);
					DocumentReference r2 = firestore.collection("posts").document(postId);
					// Only the user document is read here. The post reference, both ids and the
					// user reference are passed on for PostBoostListener to use.
					r1.get().addOnSuccessListener(new PostBoostListener(instance, callback, r2, currentUid, r1, postId)).addOnFailureListener(new ErrorForwarder(callback, 0));
					return;
				}
			default:
				FeedAdapter2 feed = this.adapter;
				feed.getClass();
				Post post2 = this.post;
				// A null id ends the click before the toast and the delete.
				String postId2 = post2.getId();
				if (postId2 == null) {
					return;
				}
				Context context = this.context;
				Toast.makeText(context, "Deleting post...", Toast.LENGTH_SHORT).show();
				// The delete runs asynchronously, and the row below is removed without waiting for
				// success. Media is purged only once the delete succeeds.
				FirebaseFirestore.getInstance().collection("posts").document(postId2).delete().addOnSuccessListener(unused -> {
					if (post2.getMediaUrl() != null) {
						MediaDataManager instance2 = MediaDataManager.getInstance();
						String mediaUrl = post2.getMediaUrl();
						post2.isVideo();
						instance2.purgeMedia(mediaUrl);
					}
					// The single media URL and every URL in the list are each purged, so a post
					// that has both gets all of them removed.
					if (post2.getMediaUrls() != null) {
						for (final String url : post2.getMediaUrls()) {
							MediaDataManager.getInstance().purgeMedia(url);
						}
					}
				}).addOnSuccessListener(new ResultRouter(context, 1)).addOnFailureListener(new ToastErrorListener(context, 2));
				// indexOf depends on Post equality. If the post is no longer in the list, nothing
				// is removed and no notification is sent.
				ArrayList arrayList = feed.posts;
				int indexOf = arrayList.indexOf(post2);
				if (indexOf >= 0) {
					arrayList.remove(indexOf);
					feed.notifyItemRemoved(indexOf);
					return;
				}
				return;
		}
	}
}
