package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Pair;
import android.view.Surface;

import java.util.ArrayList;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Feeds decoded video frames to u, skipping frames that fall before the start position.
 */
public final class AssetLoaderVideoRenderer extends nz0 {
    public int codecIndex;
    public final ArrayList pendingTimestamps;
    public final SecureMessenger rendererConfig;
    public final int targetMode;

    public AssetLoaderVideoRenderer(SecureMessenger secureMessenger, int i, BufferAllocator sharedCacheProvider, lg eventDispatcher) {
        super(2, sharedCacheProvider, eventDispatcher);
        this.rendererConfig = secureMessenger;
        this.targetMode = i;
        this.pendingTimestamps = new ArrayList();
        this.codecIndex = -1;
    }

    @Override
    public final boolean F() throws RenderException {
        if (this.v.d()) {
            u.f();
            this.w = true;
            return false;
        }
        ti0 bufferListForBuffer = this.v;
        MediaCodec.BufferInfo bufferInfo = null;
        if (bufferListForBuffer.f(false)) {
            bufferInfo = bufferListForBuffer.a;
        }
        if (bufferInfo == null) {
            return false;
        }
        long j = bufferInfo.presentationTimeUs;
        // The time is made relative to t. For example, 1,500,000 us with t = 1,000,000 gives
        // 500,000.
        long j2 = j - this.t;
        if (j2 >= 0) {
            ArrayList arrayList = this.pendingTimestamps;
            int size = arrayList.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    // Output is held back while u.c() equals codecIndex.
                    if (this.u.c() == this.codecIndex) {
                        return false;
                    }
                    // If u refuses the timestamp, the buffer stays queued and is retried on a
                    // later call.
                    if (!this.u.h(j2)) {
                        return false;
                    }
                    this.v.j(j2, true);
                    return true;
                } else if (((Long) arrayList.get(i)).longValue() == j) {
                    arrayList.remove(i);
                    break;
                } else {
                    i++;
                }
            }
        }
        // Frames before the start position or marked as pending are released without rendering.
        this.v.i();
        return true;
    }

    @Override
    public final void G(SourceFormat sourceFormat) {
        try {
            boolean z;
            Preconditions.checkNotNull(this.u);
            boolean g = g50.g(sourceFormat.colorInfo);
            int i = this.targetMode;
            // Tone-mapping is requested only for HDR input when targetMode is 1.
            if (!g || i != 1) {
                z = false;
            } else {
                z = true;
            }
            Surface a = this.u.a();
            a.getClass();
            SecureMessenger secureMessenger = this.rendererConfig;
            CodecFactory codecFactory = (CodecFactory) secureMessenger.secondary;
            codecFactory.getClass();
            if (g50.g(sourceFormat.colorInfo)) {
                if (z) {
                    int i2 = BitFlags.sdkInt;
                    // Tone-mapping needs API 31, and the models checked below are refused even
                    // when that level is met.
                    if (i2 < 31) {
                        throw CodecFactory.unsupportedFormatException(sourceFormat, "Tone-mapping HDR is not supported on this device.");
                    }
                    g50 colorInfo = sourceFormat.colorInfo;
                    colorInfo.getClass();
                    if (BitFlags.manufacturer.equals("Google") && Build.ID.startsWith("TP1A")) {
                        throw CodecFactory.unsupportedFormatException(sourceFormat, "Tone-mapping HDR is not supported on this device.");
                    }
                    int i3 = colorInfo.c;
                    if (i3 == 7) {
                        String str = BitFlags.model;
                        if (str.startsWith("SM-F936") || str.startsWith("SM-F916") || str.startsWith("SM-F721") || str.equals("SM-X900")) {
                            throw CodecFactory.unsupportedFormatException(sourceFormat, "Tone-mapping HDR is not supported on this device.");
                        }
                    }
                    if (i2 < 34 && i3 == 6 && BitFlags.model.startsWith("SM-F936")) {
                        throw CodecFactory.unsupportedFormatException(sourceFormat, "Tone-mapping HDR is not supported on this device.");
                    }
                }
                // HDR input needs API 29 to decode, whether or not it is tone-mapped.
                if (BitFlags.sdkInt < 29) {
                    throw CodecFactory.unsupportedFormatException(sourceFormat, "Decoding HDR is not supported on this device.");
                }
            }
            int i4 = BitFlags.sdkInt;
            // 8K HEVC is refused below API 31 on the two listed models.
            if (i4 < 31 && sourceFormat.width >= 7680 && sourceFormat.height >= 4320) {
                String str2 = sourceFormat.mimeType;
                if (str2 != null && str2.equals("video/hevc")) {
                    String str3 = BitFlags.model;
                    if (str3.equals("SM-F711U1") || str3.equals("SM-F926U1")) {
                        throw CodecFactory.unsupportedFormatException(sourceFormat, "Decoding 8k is not supported on this device.");
                    }
                }
            }
            // On this device below API 30, the frame rate is cleared to -1 before the MediaFormat
            // is built.
            if (i4 < 30 && BitFlags.device.equals("joyeuse")) {
                FormatBuilder a2 = sourceFormat.buildUpon();
                a2.frameRate = -1.0f;
                sourceFormat = new SourceFormat(a2);
            }
            MediaFormat k = ch0.k(sourceFormat);
            if (i4 >= 29 && ((Context) codecFactory.context).getApplicationInfo().targetSdkVersion >= 29) {
                // A value of 0 for allow-frame-drop asks the codec to keep every frame.
                k.setInteger("allow-frame-drop", 0);
            }
            if (i4 >= 31 && z) {
                k.setInteger("color-transfer-request", 3);
            }
            Pair d = CodecProfileUtil.getCodecProfileAndLevel(sourceFormat);
            if (d != null) {
                ch0.t(k, "profile", (Integer) d.first);
                ch0.t(k, "level", (Integer) d.second);
            }
            if (i4 >= 35) {
                // Priority is negated and floored at 0. For example, -5 gives 5, and 3 gives 0.
                k.setInteger("importance", Math.max(0, -codecFactory.codecPriority));
            }
            // The last flag is true only on the listed models, and only for frames of at least
            // 2,073,600 pixels, which a 1920x1080 frame meets exactly.
            ti0 c = codecFactory.createDecoder(k, sourceFormat, a, sourceFormat.width * sourceFormat.height >= 2073600 && (AtomicUpdater.equalsIgnoreCase(BitFlags.model, "vivo 1906") || AtomicUpdater.equalsIgnoreCase(BitFlags.model, "redmi 7a") || AtomicUpdater.equalsIgnoreCase(BitFlags.model, "redmi 8")));
            secureMessenger.primary = c.b();
            this.v = c;
            // codecIndex comes from the new decoder and is what F compares u.c() against.
            this.codecIndex = c.f;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void H(nh0 decoderInputBuffer) {
        // Input buffers timed before n are recorded, so that F releases their output without
        // rendering it.
        long j = decoderInputBuffer.m;
        if (j < this.n) {
            this.pendingTimestamps.add(Long.valueOf(j));
        }
    }

    @Override
    public final void I(SourceFormat sourceFormat) {
    }

    @Override
    public final SourceFormat J(SourceFormat sourceFormat) {
        // Only HDR input in targetMode 3 has its color metadata replaced with g50.h.
        if (this.targetMode != 3 || !g50.g(sourceFormat.colorInfo)) {
            return sourceFormat;
        }
        FormatBuilder a = sourceFormat.buildUpon();
        a.metadata = g50.h;
        return new SourceFormat(a);
    }

    @Override
    public final SourceFormat K(SourceFormat sourceFormat) {
        g50 colorInfo = sourceFormat.colorInfo;
        // Missing color info, or color info where e() is false, becomes g50.h. So does HDR in
        // targetMode 1, matching the tone-map request in G.
        if (colorInfo == null || !colorInfo.e()) {
            colorInfo = g50.h;
        }
        if (this.targetMode == 1 && g50.g(colorInfo)) {
            colorInfo = g50.h;
        }
        FormatBuilder a = sourceFormat.buildUpon();
        a.metadata = colorInfo;
        return new SourceFormat(a);
    }

    @Override
    public final boolean N(nh0 decoderInputBuffer) {
        // Buffers carrying flag 4 are left untouched.
        if (decoderInputBuffer.g(4)) {
            return false;
        }
        decoderInputBuffer.k.getClass();
        // Timestamps are shifted by t only while no decoder exists yet. The method always returns
        // false.
        if (this.v == null) {
            decoderInputBuffer.m -= this.t;
        }
        return false;
    }

    @Override
    public final String i() {
        return "ExoAssetLoaderVideoRenderer";
    }

    /**
     * Type erasure turns the cast into a no-op, so the original throwable escapes without
     * wrapping. The RuntimeException return type lets callers write "throw".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
