package com.belrotro.sangfy.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CreatePostFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create tab: a post with text and one photo is cropped, uploaded, written to posts and shown in the feed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h4000dp")
public class CreatePostTest {

    @Test
    public void photoPostIsPublishedAndShownInTheFeed() throws Exception {
        System.setProperty("sangfy.cloudinary.url", "http://127.0.0.1:" + loopback.CloudinaryServer.start(0) + "/");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("cp-poster@example.com", "Sangfy#2026");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Cara Poster");
        user.put("username", "cp_poster");
        user.put("isProfileComplete", true);
        db.collection("users").document(me).set(user);
        idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tabCreate).performClick();
        idle();
        ((TextView) main.findViewById(R.id.etPostContent)).setText("Sunset from the pier");
        CreatePostFragment create = (CreatePostFragment) main.getSupportFragmentManager().findFragmentByTag("tab_2");
        File photo = new File(main.getCacheDir(), "cp_photo.jpg");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // What the gallery sheet hands on when a photo is tapped; the photo then goes to the crop screen.
        create.addPickedMedia(Collections.singletonList(Uri.fromFile(photo)));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(main).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        idle();
        assertEquals(1, create.selectedMedia.size());

        main.findViewById(R.id.btnSubmitPost).performClick();
        DocumentSnapshot post = null;
        for (int i = 0; i < 150 && post == null; i++) {
            idle();
            Thread.sleep(100);
            QuerySnapshot mine = get(db.collection("posts").whereEqualTo("authorId", me));
            if (!mine.isEmpty()) post = mine.getDocuments().get(0);
        }
        assertNotNull("the post is written", post);
        assertEquals("Sunset from the pier", post.getString("caption"));
        List<?> urls = (List<?>) post.get("mediaUrls");
        assertEquals(1, urls.size());
        assertTrue(String.valueOf(urls.get(0)), String.valueOf(urls.get(0)).contains("/image/upload/"));

        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        View row = rowWithCaption(main.findViewById(R.id.rvFeed), "Sunset from the pier");
        assertNotNull("the post shows in the feed", row);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutMedia).getVisibility());
        db.collection("users").document(me).delete();
        idle();
        auth.signOut();
    }

    private static View rowWithCaption(View v, String caption) {
        if (!(v instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            TextView t = g.getChildAt(i).findViewById(R.id.txtCaption);
            if (t != null && caption.contentEquals(t.getText())) return g.getChildAt(i);
        }
        return null;
    }

    private static QuerySnapshot get(com.google.firebase.firestore.Query q) {
        com.google.android.gms.tasks.Task<QuerySnapshot> t = q.get();
        idle();
        return t.getResult();
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
