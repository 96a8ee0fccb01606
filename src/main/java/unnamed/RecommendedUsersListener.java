/*
 * Firestore success listener for HomeFragment with two modes, picked only by the constructor's
 * argument order. Mode 0 rebuilds fetchedUserIds from the returned documents and then calls
 * loadSuggestions. Mode 1 filters the returned user documents down to at most four accessible
 * users and fills four fixed layout slots. Each slot's follow button shows its state from
 * fetchedUserIds. Both modes return without effect once the fragment is no longer added.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.Iterator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class RecommendedUsersListener implements OnSuccessListener {
    /**
     * 0 refreshes fetchedUserIds; any other value fills the recommendation slots.
     */
    public final int mode;
    public final HomeFragment fragment;
    public final View rootView;
    public final String currentUid;

    /**
     * The (View, String) order gives mode 0.
     */
    public RecommendedUsersListener(HomeFragment fragment, View rootView, String currentUid) {
        this.mode = 0;
        this.fragment = fragment;
        this.rootView = rootView;
        this.currentUid = currentUid;
    }

    /**
     * The (String, View) order gives mode 1, with the same fields as the other constructor.
     */
    public RecommendedUsersListener(HomeFragment fragment, String currentUid, View rootView) {
        this.mode = 1;
        this.fragment = fragment;
        this.currentUid = currentUid;
        this.rootView = rootView;
    }

    @Override
    public final void onSuccess(Object obj) {
        User user;
        View view;
        User user2;
        TextView textView;
        TextView textView2;
        TextView textView3;
        switch (this.mode) {
            case 0:
                QuerySnapshot querySnapshot = (QuerySnapshot) obj;
                HomeFragment homeFragment = this.fragment;
                if (homeFragment.isAdded()) {
                    // The set is cleared before refilling, so ids from an earlier query do not
                    // remain. A null snapshot leaves it empty.
                    homeFragment.fetchedUserIds.clear();
                    if (querySnapshot != null) {
                        Iterator it = querySnapshot.getDocuments().iterator();
                        while (it.hasNext()) {
                            homeFragment.fetchedUserIds.add(((DocumentSnapshot) it.next()).getId());
                        }
                    }
                    // loadSuggestions runs only after the set is rebuilt, and it also runs when
                    // the snapshot was null.
                    homeFragment.loadSuggestions(this.rootView, this.currentUid);
                    break;
                } else {
                    return;
                }
            default:
                QuerySnapshot querySnapshot2 = (QuerySnapshot) obj;
                HomeFragment homeFragment2 = this.fragment;
                // A null snapshot returns without touching the slots, so they keep whatever they
                // showed before.
                if (!homeFragment2.isAdded() || querySnapshot2 == null) {
                    return;
                }
                ArrayList users = new ArrayList();
                Iterator it2 = querySnapshot2.getDocuments().iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    DocumentSnapshot documentSnapshot = (DocumentSnapshot) it2.next();
                    String docId = documentSnapshot.getId();
                    // The uid comes from the "uid" field, then the "id" field, then the document
                    // id. Example: uid "" and id null give the document id.
                    String uid = documentSnapshot.getString("uid");
                    if (TextUtils.isEmpty(uid)) {
                        uid = documentSnapshot.getString("id");
                    }
                    if (TextUtils.isEmpty(uid)) {
                        uid = docId;
                    }
                    String ownUid = this.currentUid;
                    // Skips the current user, matched by document id or by resolved uid; a null
                    // currentUid skips nobody here. Also skips a user who is blocked under either
                    // id.
                    if ((ownUid == null || !(ownUid.equals(docId) || ownUid.equals(uid))) && !BlockManager.getInstance().isBlocked(uid) && !BlockManager.getInstance().isBlocked(docId)) {
                        Boolean suspended = documentSnapshot.getBoolean("isSuspended");
                        Long suspendedUntil = documentSnapshot.getLong("suspendedUntil");
                        Boolean banned = documentSnapshot.getBoolean("isBanned");
                        Boolean deactivated = documentSnapshot.getBoolean("isDeactivated");
                        Boolean trueValue = Boolean.TRUE;
                        // A missing status field counts as not set. Banned or deactivated users
                        // are dropped. A suspended user stays only when suspendedUntil is present
                        // and not later than now. Example: isSuspended true with no suspendedUntil
                        // drops the user.
                        if (!trueValue.equals(banned) && !trueValue.equals(deactivated) && (!trueValue.equals(suspended) || (suspendedUntil != null && suspendedUntil.longValue() <= System.currentTimeMillis()))) {
                            try {
                                // A document that cannot be mapped yields a blank User, which the
                                // fields read below still fill in.
                                user = documentSnapshot.toObject(User.class);
                            } catch (Exception ignored) {
                                user = null;
                            }
                            if (user == null) {
                                user = new User();
                            }
                            // Both id and uid are overwritten with the resolved uid, so later
                            // lookups use the same key.
                            user.setId(uid);
                            user.setUid(uid);
                            // "displayName" is tried first, then "name". When both are empty the
                            // mapped name is left as it was.
                            String displayName = documentSnapshot.getString("displayName");
                            if (TextUtils.isEmpty(displayName)) {
                                displayName = documentSnapshot.getString("name");
                            }
                            if (!TextUtils.isEmpty(displayName)) {
                                user.setName(displayName);
                            }
                            String rawUsername = documentSnapshot.getString("username");
                            if (!TextUtils.isEmpty(rawUsername)) {
                                user.setUsername(rawUsername);
                            }
                            String photoUrl = documentSnapshot.getString("photoUrl");
                            if (!TextUtils.isEmpty(photoUrl)) {
                                user.setPhotoUrl(photoUrl);
                            }
                            Boolean profileComplete = documentSnapshot.getBoolean("isProfileComplete");
                            // A profile marked incomplete is dropped, while a missing flag passes.
                            // Users with no username, or that isAccountAccessible rejects, are
                            // also dropped.
                            if (Boolean.FALSE.equals(profileComplete) || TextUtils.isEmpty(rawUsername) || !user.isAccountAccessible()) {
                                continue;
                            } else {
                                users.add(user);
                                // Collection stops at four because the layout has four slots.
                                if (users.size() >= 4) {
                                    break;
                                }
                            }
                        }
                    }
                }
                View root = this.rootView;
                // The five id arrays are parallel, so index i names the views of slot i+1.
                int[] itemIds = {R.id.itemRecUser1, R.id.itemRecUser2, R.id.itemRecUser3, R.id.itemRecUser4};
                int[] avatarIds = {R.id.imgRecUserAvatar1, R.id.imgRecUserAvatar2, R.id.imgRecUserAvatar3, R.id.imgRecUserAvatar4};
                int[] nameIds = {R.id.txtRecUserName1, R.id.txtRecUserName2, R.id.txtRecUserName3, R.id.txtRecUserName4};
                int[] handleIds = {R.id.txtRecUserHandle1, R.id.txtRecUserHandle2, R.id.txtRecUserHandle3, R.id.txtRecUserHandle4};
                int[] followIds = {R.id.btnFollowRec1, R.id.btnFollowRec2, R.id.btnFollowRec3, R.id.btnFollowRec4};
                // Filled slots are made visible. Slots beyond the found users are set gone. A slot
                // whose container view is absent is skipped.
                for (int index = 0; index < 4; index++) {
                    int itemId = itemIds[index];
                    view = root.findViewById(itemId);
                    if (view != null) {
                        if (index < users.size()) {
                            user2 = (User) users.get(index);
                            view.setVisibility(View.VISIBLE);
                            ImageView imageView = (ImageView) root.findViewById(avatarIds[index]);
                            textView = (TextView) root.findViewById(nameIds[index]);
                            textView2 = (TextView) root.findViewById(handleIds[index]);
                            textView3 = (TextView) root.findViewById(followIds[index]);
                            if (textView != null) {
                                String name = user2.getName();
                                if (TextUtils.isEmpty(name)) {
                                    // "User" is shown when the stored name is empty.
                                    name = "User";
                                }
                                textView.setText(name);
                            }
                            if (textView2 != null) {
                                String username = user2.getUsername();
                                textView2.setText(!TextUtils.isEmpty(username) ? FirestoreQueries.concat("@", username) : "@sangfy_user");
                            }
                            // The image is loaded only while the fragment has a context. The same
                            // avatar drawable serves as placeholder and error image.
                            if (imageView != null && homeFragment2.getContext() != null) {
                                ((RequestBuilder) ((RequestBuilder) Glide.with(homeFragment2).load(user2.getPhotoUrl())
                                        .placeholder(R.drawable.avatar_female)).error(R.drawable.avatar_female)).into(imageView);
                            }
                            if (textView3 != null) {
                                // The button shows followed when the user's id, now the resolved
                                // uid, is in fetchedUserIds from mode 0.
                                homeFragment2.updateFollowButton(textView3, homeFragment2.fetchedUserIds.contains(user2.getId()));
                                textView3.setOnClickListener(new ItemClickListener(11, homeFragment2, user2, textView3, false));
                            }
                            view.setOnClickListener(new ActionClickListener4(11, homeFragment2, user2));
                        } else {
                            // A slot past the end of the list is hidden rather than left with old
                            // data.
                            view.setVisibility(View.GONE);
                        }
                    }
                }
                return;
        }
    }
}
