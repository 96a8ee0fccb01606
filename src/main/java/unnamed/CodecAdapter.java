/*
 * One class whose kind field decides which of several roles an instance plays: a scorer over
 * candidate providers, a Glide model-loader factory, a MediaCodec factory, a Dynamite version
 * lookup and a ByteBuffer media source. accepts and score cast their input according to kind, and
 * build picks its loader by kind. The codec, extractor, retriever and version methods ignore kind.
 * The constructors only set kind, except the SSLSession one, which also reads the session and logs
 * at FINE when peer certificates are unavailable.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Trace;
import android.view.Surface;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;
import com.bumptech.glide.load.model.stream.UrlLoader;
import com.google.android.gms.dynamite.DynamiteModule;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.cert.Certificate;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class CodecAdapter implements Scorer, SelectionPolicy, ModelLoaderFactory, CodecFactory, MediaInspector, FormatPolicy, AdLoaderCallback {
    /**
     * Role selector set by the constructor: 2 means PolicyProvider input and 12 means the Uri
     * loader. The no-argument constructor uses 4, the SSLSession one 1 and the StateSnapshot one
     * 10.
     */
    public final int kind;

    public CodecAdapter(int type) {
        this.kind = type;
    }

    public CodecAdapter(StateSnapshot extractorOutput) {
        this.kind = 10;
        RegisterSelectFunction decodeAudio = RegisterSelectFunction.INSTANCE;
    }

    public CodecAdapter() {
        this.kind = 4;
        SchemeDataBuilder builder = ListConstants.EMPTY;
        ArrayBackedList emptyList = ArrayBackedList.EMPTY;
    }
    
    public CodecAdapter(SSLSession session) {
        this.kind = 1;
        session.getCipherSuite();
        Certificate[] serverCertificates = session.getLocalCertificates();
        if (serverCertificates != null) {
            Certificate certificate = serverCertificates[0];
        }
        try {
            Certificate[] peerCertificates = session.getPeerCertificates();
            if (peerCertificates != null) {
                Certificate certificate2 = peerCertificates[0];
            }
        } catch (SSLPeerUnverifiedException e) {
            // An unverified peer does not stop construction; it is logged at FINE together with
            // the peer host.
            TlsLogging.LOGGER.log(Level.FINE, "Peer cert not available for peerHost=" + session.getPeerHost(), e);
        }
    }

    /**
     * Clamps the requested size to the range 4096 to 1048576. For example, 100 becomes 4096,
     * 5000000 becomes 1048576 and 65536 stays 65536.
     */
    public static SizedBuffer createBuffer(int scaleFactor) {
        int size = Math.min(1048576, Math.max(4096, scaleFactor));
        return new SizedBuffer(new okio.Buffer(), size);
    }

    public static MediaCodec createMediaCodec(CodecConfiguration codecConfig) throws IOException {
        String codecName = ((CodecInfo) codecConfig.codecInfo).name;
        // The trace section is named after the codec, so creation time shows per codec in a system
        // trace.
        Trace.beginSection("createCodec:" + codecName);
        MediaCodec codec = MediaCodec.createByCodecName(codecName);
        Trace.endSection();
        return codec;
    }

    /**
     * Kind 2 asks a PolicyProvider whether it is available, and every other kind asks an
     * AddressResolverBase whether it is resolvable.
     */
    @Override
    public boolean accepts(Object input) {
        switch (kind) {
            case 2:
                // kind 2 reads a PolicyProvider, and every other kind reads an
                // AddressResolverBase.
                return ((PolicyProvider) input).isAvailable();
            default:
                return ((AddressResolverBase) input).isResolvable();
        }
    }

    /**
     * Returns the input's priority, casting it the same way accepts does.
     */
    @Override
    public int score(Object input) {
        switch (kind) {
            case 2:
                return ((PolicyProvider) input).getPriority();
            default:
                return ((AddressResolverBase) input).getPriority();
        }
    }

    /**
     * The boolean argument is ignored; only the context and module name reach DynamiteModule.
     */
    @Override
    public int getRemoteVersion(Context context, String str, boolean z) {
        return DynamiteModule.getRemoteVersion(context, str);
    }

    @Override
    public int getLocalVersion(Context context, String str) {
        return DynamiteModule.getLocalVersion(context, str);
    }

    @Override
    public void configureExtractor(MediaExtractor extractor, Object data) throws IOException {
        // data must be a ByteBuffer, which the extractor then reads through
        // ByteBufferMediaDataSource.
        extractor.setDataSource(new ByteBufferMediaDataSource((ByteBuffer) data));
    }

    @Override
    public void populateRetriever(MediaMetadataRetriever retriever, Object data) {
        retriever.setDataSource(new ByteBufferMediaDataSource((ByteBuffer) data));
    }

    @Override
    public PlaybackCodec createCodec(CodecConfiguration configuration) throws IOException {
        // Declared outside the try so the catch can release a codec that was created but then
        // failed to configure or start.
        MediaCodec codec = null;
        try {
            MediaCodec codecInstance = createMediaCodec(configuration);
            codec = codecInstance;
            Trace.beginSection("configureCodec");
            int flags = 0;
            // flag 8 when no surface is given and the codec can run detached on API 35+
            if (configuration.surface == null && ((CodecInfo) configuration.codecInfo).detachedSurfaceSupported && Util2.sdkInt >= 35) {
                flags = 8;
            }
            codec.configure((MediaFormat) configuration.mediaFormat, (Surface) configuration.surface, (MediaCrypto) configuration.crypto, flags);
            Trace.endSection();
            Trace.beginSection("startCodec");
            codec.start();
            Trace.endSection();
            // On success, the started codec is handed to SyncCodecAdapter together with the
            // loudness controller.
            SyncCodecAdapter codecAdapter = new SyncCodecAdapter(codec, (LoudnessController) configuration.loudnessController);
            return codecAdapter;
        } catch (IOException | RuntimeException e) {
            if (codec != null) {
                codec.release();
            }
            // The original exception is rethrown after release, so callers still see the configure
            // or start failure.
            throw e;
        }
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiClassKeyFactory) {
        switch (kind) {
            case 12:
                // kind 12 loads asset file descriptors from a Uri. Any other kind loads input
                // streams from a GlideUrl.
                return new StringLoader(multiClassKeyFactory.build(Uri.class, AssetFileDescriptor.class));
            default:
                return new UrlLoader(multiClassKeyFactory.build(GlideUrl.class, InputStream.class));
        }
    }

    /**
     * Instances hold no resources between calls, so there is nothing to free here.
     */
    @Override
    public void teardown() {
    }
}
