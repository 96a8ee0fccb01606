/*
 * Success callback for a Firestore query made for a ProfileFragment. It adds each returned
 * document to a shared map keyed by document id. If the stored key text is not empty, it then
 * loads posts mentioning that text; if it is empty, it shows the posts collected so far. Both kind
 * branches run the same steps. The map is filled in place, so a later step receives every entry
 * gathered up to now.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.Map;

public final class MapFillingSuccessListener implements OnSuccessListener {

    public final int kind;
    public final ProfileFragment owner;
    public final Map map;
    public final String key;

    public MapFillingSuccessListener(ProfileFragment owner, Map map, String key, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.map = map;
        this.key = key;
    }

    @Override
    public final void onSuccess(Object obj) {
        int kind = this.kind;
        QuerySnapshot qs = (QuerySnapshot) obj;
        switch (kind) {
            case 0:
                ProfileFragment owner = this.owner;
                // getClass acts as a null check: a null owner throws NullPointerException here,
                // before the map is touched.
                owner.getClass();
                Map out1 = this.map;
                if (qs != null) {
                    for (DocumentSnapshot doc : qs.getDocuments()) {
                        // Putting by id replaces rather than duplicates; two queries that both
                        // return document "a" leave one entry for it.
                        out1.put(doc.getId(), doc);
                    }
                }
                String text = this.key;
                // key must not be null, or isEmpty throws NullPointerException.
                if (!text.isEmpty()) {
                    owner.loadPostsMentioningUsername(text, out1);
                } else {
                    owner.populatePosts(out1);
                }
                return;
            default:
                ProfileFragment owner2 = this.owner;
                owner2.getClass();
                Map out2 = this.map;
                if (qs != null) {
                    for (DocumentSnapshot doc : qs.getDocuments()) {
                        out2.put(doc.getId(), doc);
                    }
                }
                String text2 = this.key;
                if (!text2.isEmpty()) {
                    owner2.loadPostsMentioningUsername(text2, out2);
                } else {
                    owner2.populatePosts(out2);
                }
                return;
        }
    }
}
