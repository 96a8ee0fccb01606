/*
 * Packs a two-argument callback and the two values it closes over into one Function2. invoke picks
 * a static call by the type set at construction, passes it first, second and both call arguments
 * cast to the types that call needs, and returns that call's result.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

import org.json.JSONObject;

import yads.pq5;

public final class BinaryDispatcher implements Function2 {
    public final int type;
    public final Object first;
    public final Object second;

    public BinaryDispatcher(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        // Types 0 to 4 each map to one call. Type 5 and any other value, negatives included, take
        // the final call after the switch. A type that does not match the stored or passed objects
        // fails with ClassCastException when invoke runs, not when the object is built.
        switch (type) {
            case 0:
                return yads.k12.a((yads.k12) first, (Uri.Builder) second, (String) object1, (String) object2);
            case 1:
                return yads.k40.a((yads.k40) first, (Uri.Builder) second, (String) object1, (String) object2);
            case 2:
                return pq5.a((Animation) first, (Animation) second, (View) object1, (MotionEvent) object2);
            case 3:
                return yads.qf1.a((yads.qf1) first, (ArrayList) second, (JSONObject) object1, (yads.bf1) object2);
            case 4:
                return yads.rs.a((Function2) first, (GestureDetector) second, (View) object1, (MotionEvent) object2);
        }
        return yads.wb1.a((yads.qb1) first, (String) second, (Bitmap) object1, (yads.kw) object2);
    }
}
