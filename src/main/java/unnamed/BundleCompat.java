/*
 * Static helpers that read parcelable, serializable and sparse-array values from a Bundle by
 * forwarding straight to the Bundle getters that take a class argument, so the caller names the
 * expected type. No checks or fallbacks are added, so a missing key yields whatever the Bundle
 * getter returns, which is null.
 */
package unnamed;

import android.os.Bundle;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BundleCompat {
    public static <T> SparseArray<T> getSparseParcelableArray(Bundle bundle, String key, Class<? extends T> cls) {
        return bundle.getSparseParcelableArray(key, cls);
    }

    public static <T> T[] getParcelableArray(Bundle bundle, String key, Class<T> clazz) {
        return bundle.getParcelableArray(key,clazz);
    }

    public static <T> ArrayList<T> getParcelableArrayList(Bundle bundle, String key, Class<? extends T> classOfT) {
        return bundle.getParcelableArrayList(key,classOfT);
    }

    public static <T extends Serializable> T getSerializable(Bundle bundle, String key, Class<T> clazz) {
        return bundle.getSerializable(key,clazz);
    }

    public static <T> T getParcelable(Bundle bundle, String key, Class<T> clazz) {
        return bundle.getParcelable(key,clazz);
    }
}
