/*
 * Runs the screen for creating a group conversation. onCreate binds the form views, the public and
 * private type buttons, the avatar picker and two lists, then asks Firestore for up to 40 user
 * documents, handing the result to a success dispatcher and any error to a failure listener that
 * both hold this activity. createGroup builds one conversation document from the current user's id
 * and name, the isPrivate flag and the selected users, and writes it under conversations with a
 * merge. It passes the member and admin lists, the id and the inputs on to a listener that runs
 * once the write succeeds. createGroup reads the currentUserId and currentUserName that onCreate
 * fills from the signed-in user; when nobody is signed in, both keep their initial values.
 */
package com.belrotro.sangfy.ui.messages;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import unnamed.RetryAction;
import unnamed.SuccessDispatcher;
import unnamed.ChipCallbacks;
import unnamed.CreateGroupClickListener;
import unnamed.ViewCompat;
import unnamed.MultiActionSuccessListener;
import unnamed.FailureListener;
import unnamed.MultiTextWatcher;
import unnamed.MultiModeAdapter;
import unnamed.SessionActivity;
import unnamed.MediaPickerContract;
import unnamed.MultiTypeAdapter;
import unnamed.ConfigUtils;
import unnamed.InsetsListener;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.EdgeToEdgeHelper;

public class CreateGroupActivity extends SessionActivity {
    public static final int DEFAULT_MODE = 0;

    public EditText groupNameInput;
    public EditText groupDescriptionInput;
    public EditText participantSearchInput;
    public TextView participantsCountLabel;
    public TextView createGroupTopButton;
    public CircleImageView groupAvatarPreview;

    public RecyclerView selectedChipsList;
    public RecyclerView participantsList;

    public View publicTypeButton;
    public View privateTypeButton;

    public TextView publicTitleLabel;
    public TextView publicDescLabel;
    public TextView privateTitleLabel;
    public TextView privateDescLabel;

    public MultiTypeAdapter chipsAdapter;
    public MultiModeAdapter participantsAdapter;

    public FirebaseAuth auth;
    public FirebaseFirestore firestore;

    /**
     * Overwritten in onCreate by the signed-in uid. Without a signed-in user, this initial value
     * is what createGroup records as creator, owner and sole admin.
     */
    public String currentUserId = "me";
    /**
     * Replaced only when the signed-in user has a non-null display name. It appears in the
     * lastMessage text, for example "Group created by You".
     */
    public String currentUserName = "You";

    /**
     * Read by createGroup to fill both the boolean isPrivate field and the groupType string. It
     * starts as public, and no method shown in this file changes it.
     */
    public boolean isPrivate = false;

    public Uri selectedAvatarUri = null;

    public final String defaultAvatarUrl = "https://images.unsplash.com/photo-1522071820081-009f0129c71c?auto=format&fit=crop&w=600&q=80";

    /**
     * Registered as a field initializer so the registration happens before the activity starts,
     * which the Activity Result API requires. Picker results go to a ChipCallbacks bound to this
     * activity.
     */
    public final ActivityResultLauncher avatarPickerLauncher =
            registerForActivityResult(new MediaPickerContract(3), new ChipCallbacks(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        setContentView(R.layout.activity_create_group);

        View rootView = findViewById(R.id.rootCreateGroupLayout);
        InsetsListener insetsListener = new InsetsListener(15);
        WeakHashMap viewCompatMap = ViewCompat.a;
        // Window insets on the root layout are handed to an InsetsListener, which goes with the
        // edge-to-edge call made before the layout is set.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        auth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();

        // Signing in is optional here: a missing user leaves the initial id and name in place
        // instead of failing.
        FirebaseUser currentUser = auth.getCurrentUser();
        if (currentUser != null) {
            currentUserId = currentUser.getUid();
            if (currentUser.getDisplayName() != null) {
                currentUserName = currentUser.getDisplayName();
            }
        }

        findViewById(R.id.btnBackCreateGroup).setOnClickListener(
                new CreateGroupClickListener(this, 1)
        );

        groupNameInput = findViewById(R.id.etGroupName);
        groupDescriptionInput = findViewById(R.id.etGroupDescription);
        participantSearchInput = findViewById(R.id.etSearchParticipants);
        participantsCountLabel = findViewById(R.id.txtParticipantsCount);
        createGroupTopButton = findViewById(R.id.btnCreateGroupTop);
        groupAvatarPreview = findViewById(R.id.imgGroupAvatarPreview);

        selectedChipsList = findViewById(R.id.rvSelectedChips);
        participantsList = findViewById(R.id.rvParticipants);

        publicTypeButton = findViewById(R.id.btnTypePublic);
        privateTypeButton = findViewById(R.id.btnTypePrivate);

        publicTitleLabel = findViewById(R.id.txtTypePublicTitle);
        publicDescLabel = findViewById(R.id.txtTypePublicDesc);
        privateTitleLabel = findViewById(R.id.txtTypePrivateTitle);
        privateDescLabel = findViewById(R.id.txtTypePrivateDesc);

        // The optional views are null-checked because findViewById returns null when the layout
        // lacks that id. The two RecyclerViews below are used without a check, so the layout must
        // contain them.
        if (publicTypeButton != null) {
            publicTypeButton.setOnClickListener(new CreateGroupClickListener(this, 4));
        }

        if (privateTypeButton != null) {
            privateTypeButton.setOnClickListener(new CreateGroupClickListener(this, 0));
        }

        View btnPickGroupAvatar = findViewById(R.id.btnPickGroupAvatar);
        if (btnPickGroupAvatar != null) {
            btnPickGroupAvatar.setOnClickListener(new CreateGroupClickListener(this, 2));
        }

        selectedChipsList.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        );

        // Each adapter gets its own ChipCallbacks bound to this activity, so events from both the
        // chip row and the participant list come back to this screen.
        chipsAdapter = new MultiTypeAdapter(new ChipCallbacks(this));

        selectedChipsList.setAdapter(chipsAdapter);

        participantsList.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        );

        participantsAdapter = new MultiModeAdapter(new ChipCallbacks(this));

        participantsList.setAdapter(participantsAdapter);

        // Fetches at most 40 user documents with no filter or ordering. The query runs as soon as
        // the screen is created, and its result is handled asynchronously by the two listener
        // objects.
        firestore.collection("users")
                .limit(40L)
                .get()
                .addOnSuccessListener(new SuccessDispatcher(this, 8))
                .addOnFailureListener(new FailureListener(this, 1));

        if (participantSearchInput != null) {
            participantSearchInput.addTextChangedListener(new MultiTextWatcher(this, 0));
        }

        if (createGroupTopButton != null) {
            createGroupTopButton.setOnClickListener(new CreateGroupClickListener(this, 3));
        }
    }

    /**
     * Writes the new group conversation document. The creator becomes owner and
     * sole admin; every selected user with a uid joins as a member.
     */
    public final void createGroup(
            String groupName,
            String groupDescription,
            String photoUrl,
            List<User> selectedUsers,
            List attachments
    ) {
        // The id is the fixed prefix plus the device clock in milliseconds, so a clock value of
        // 1000 gives group_1000. The same id is used both as the document name and in the id
        // fields.
        final String conversationId =
                "group_" + System.currentTimeMillis();

        final ArrayList<String> memberIds =
                new ArrayList<>();

        final ArrayList<String> adminIds =
                new ArrayList<>();

        final HashMap<String, String> memberRoles =
                new HashMap<>();

        // The creator is added before the loop, so memberIds and adminIds both start with the
        // creator, and adminIds holds no one else.
        memberIds.add(currentUserId);

        adminIds.add(currentUserId);

        memberRoles.put(
                currentUserId,
                "owner"
        );

        // Users whose uid is null or empty are skipped. For example, creator u1 with selected uids
        // u2, empty and u3 gives memberIds [u1, u2, u3] and roles {u1: owner, u2: member, u3:
        // member}. A uid that appears twice is added to memberIds twice, while memberRoles keeps
        // one entry for it.
        for (User selectedUser : selectedUsers) {

            final String uid =
                    selectedUser.getUid();

            if (TextUtils.isEmpty(uid)) {

                continue;
            }

            memberIds.add(uid);

            memberRoles.put(
                    uid,
                    "member"
            );
        }

        // The id is stored under two keys, and the name and photo under two keys each, so the
        // document carries both spellings of these fields.
        final HashMap<String, Object> data =
                ConfigUtils.mapOf(
                        "id",
                        conversationId,
                        "conversationId",
                        conversationId
                );

        data.put("type", "group");
        data.put("isGroup", true);

        data.put("groupName", groupName);
        data.put("groupTitle", groupName);
        data.put("groupDescription", groupDescription);
        data.put("groupPhotoUrl", photoUrl);
        data.put("groupAvatar", photoUrl);

        data.put("isPrivate", isPrivate);
        data.put("groupType", isPrivate ? "private" : "public");

        data.put("createdBy", currentUserId);
        data.put("ownerId", currentUserId);
        data.put("adminIds", adminIds);
        data.put("memberIds", memberIds);
        data.put("memberRoles", memberRoles);

        // The server timestamps are resolved by Firestore when the write lands.
        // lastMessageTimeMillis comes from the device clock, read again after the id was made, so
        // it can differ from both.
        data.put("sessionKeyVersion", 1);
        data.put("createdAt", FieldValue.serverTimestamp());
        data.put("updatedAt", FieldValue.serverTimestamp());

        data.put("lastMessage", "Group created by " + currentUserName);
        data.put("lastMessageAt", FieldValue.serverTimestamp());
        data.put("lastMessageSenderName", currentUserName);
        data.put("lastMessageSenderId", currentUserId);
        data.put("lastMessageTimeMillis", System.currentTimeMillis());

        // With merge, any fields already in a document with this id are kept instead of the
        // document being replaced. On success, MultiActionSuccessListener receives the lists, id,
        // inputs and selected users; FailureListener gets any error.
        firestore.collection("conversations")
                .document(conversationId)
                .set(data, SetOptions.merge())
                .addOnSuccessListener(new MultiActionSuccessListener(
                        this,
                        memberIds,
                        adminIds,
                        conversationId,
                        groupName,
                        attachments,
                        photoUrl,
                        groupDescription,
                        selectedUsers
                ))
                .addOnFailureListener(new FailureListener(this, 0));
    }
}
