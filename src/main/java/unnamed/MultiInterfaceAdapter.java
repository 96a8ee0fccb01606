/*
 * Implements many small interfaces in one class. Only build reads type; every other method behaves
 * the same whatever the type. Several methods are empty or return fixed values: convert returns
 * null, create and slice return new objects, and accepts and score delegate to the Initializer
 * they are given.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.Result;

import java.io.InputStream;
import java.security.MessageDigest;

public final class MultiInterfaceAdapter implements ItemPredicate, ItemScorer, DigestUpdater, ResultMapper, ObjectFactory,
        com.bumptech.glide.load.model.ModelLoaderFactory, TimeSource, OutputSink, AdLoaderFactory {
    public final int type;

    public MultiInterfaceAdapter(int type) {
        this.type = type;
    }

    /**
     * Ignores both arguments and fixes type 1, so build takes its default branch.
     */
    public MultiInterfaceAdapter(com.bumptech.glide.manager.a glideComponent, androidx.fragment.app.r fragmentComponent) {
        this.type = 1;
    }

    @Override
    public boolean accepts(Object obj) {
        // The argument must be an Initializer, otherwise the cast throws ClassCastException.
        return ((Initializer) obj).isAvailable();
    }

    @Override
    public int score(Object obj) {
        return ((Initializer) obj).getScore();
    }

    @Override
    public Object convert(Result result) {
        return null;
    }

    @Override
    public Object create() {
        return new PooledResource();
    }

    @Override
    public void updateDigest(byte[] bytes, Object obj, MessageDigest messageDigest) {
    }

    @Override
    public long getTimestamp() {
        // Wall-clock milliseconds, which can move backwards if the device clock is changed.
        return System.currentTimeMillis();
    }

    @Override
    public AdLoader2 createLoader(Context context, String str, AdLoaderCallback loaderCallback) {
        AdLoader2 loader = new AdLoader2();
        // The remote version is queried first. If it is nonzero, selection becomes 1 and the local
        // version is never read. Otherwise a nonzero local version sets selection to -1. When both
        // are zero, selection keeps the new loader's default. Example: remote 0 and local 5 give
        // selection -1 with localVersion 5.
        if ((loader.remoteVersion = loaderCallback.getRemoteVersion(context, str, true)) != 0) {
            loader.selection = 1;
        } else if ((loader.localVersion = loaderCallback.getLocalVersion(context, str)) != 0) {
            loader.selection = -1;
        }
        return loader;
    }

    @Override
    public void reset() {
    }

    @Override
    public void teardown() {
    }

    @Override
    public com.bumptech.glide.load.model.ModelLoader build(com.bumptech.glide.load.model.MultiModelLoaderFactory source) {
        // Type 12 builds a String loader over the Uri to ParcelFileDescriptor loader. Every other type
        // builds a Uri loader over the GlideUrl to InputStream loader.
        switch (this.type) {
            case 12:
                return new com.bumptech.glide.load.model.StringLoader(source.build(Uri.class, ParcelFileDescriptor.class));
            default:
                return new com.bumptech.glide.load.model.UrlUriLoader(source.build(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class));
        }
    }

    @Override
    public SampleOutput slice(int id, int trackType) {
        // Ignores id and trackType and returns a new TransformSet on every call.
        return new TransformSet();
    }

    @Override
    public void setListener(AvailabilityProbe seekMap) {
    }

}
