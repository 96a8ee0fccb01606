/*
 * Drives a video decoder for an asset loader. initDecoder checks the source format against device
 * limits, adjusts a MediaFormat and creates the decoder on the sample consumer's Surface.
 * feedInput then handles one decoded output buffer per call, either rendering it to that Surface
 * or discarding it. Input samples pass through shouldDropSample and onDecoderInputReady before
 * decoding, and the timestamps recorded there in pendingTimestamps tell feedInput which outputs to
 * skip. targetMode steers color handling: 1 asks the decoder to tone-map HDR, and 3 rewrites HDR
 * input color to SDR.
 */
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
 * Feeds decoded video frames to the sample consumer, skipping frames that fall before the start position.
 */
public final class AssetLoaderVideoRenderer extends BaseAssetRenderer {
    /**
     * Holds maxPendingFrameCount of the current decoder, and stays -1 until initDecoder runs.
     */
    public int codecIndex;
    /**
     * Raw input timestamps, in microseconds, of samples before lastResetPositionUs; feedInput
     * removes an entry when it discards the matching output.
     */
    public final ArrayList pendingTimestamps;
    /**
     * secondary must hold a DefaultDecoderFactory, and initDecoder writes the created decoder's
     * name into primary.
     */
    public final SecureMessenger rendererConfig;
    public final int targetMode;

    public AssetLoaderVideoRenderer(SecureMessenger secureMessenger, int i, BufferAllocator sharedCacheProvider, EventDispatcher eventDispatcher) {
        super(2, sharedCacheProvider, eventDispatcher);
        this.rendererConfig = secureMessenger;
        this.targetMode = i;
        this.pendingTimestamps = new ArrayList();
        this.codecIndex = -1;
    }

    @Override
    public final boolean feedInput() throws RenderException {
        // Once the decoder reports its end, the consumer is released and the renderer marked
        // ended, and false reports that no frame was handled.
        if (this.decoder.isEnded()) {
            this.sampleConsumer.release();
            this.isEnded = true;
            return false;
        }
        CodecWrapper bufferListForBuffer = this.decoder;
        MediaCodec.BufferInfo bufferInfo = null;
        // With no output buffer ready, bufferInfo stays null and the method returns false without
        // touching the decoder.
        if (bufferListForBuffer.hasOutputBuffer(false)) {
            bufferInfo = bufferListForBuffer.bufferInfo;
        }
        if (bufferInfo == null) {
            return false;
        }
        long j = bufferInfo.presentationTimeUs;
        // The time is made relative to streamOffsetUs. For example, 1,500,000 us with an offset of 1,000,000 gives
        // 500,000.
        long j2 = j - this.streamOffsetUs;
        // Negative relative times skip the search and fall through to the discard at the end.
        if (j2 >= 0) {
            ArrayList arrayList = this.pendingTimestamps;
            int size = arrayList.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    // Output is held back while the consumer's getMode() equals codecIndex.
                    if (this.sampleConsumer.getMode() == this.codecIndex) {
                        return false;
                    }
                    // If the consumer refuses the timestamp, the buffer stays queued and is retried on a
                    // later call.
                    if (!this.sampleConsumer.setTimestamp(j2)) {
                        return false;
                    }
                    // Renders the frame to the consumer's Surface at j2, and true reports that a
                    // buffer was consumed.
                    this.decoder.releaseOutputBuffer(j2, true);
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
        this.decoder.releaseOutputBuffer();
        return true;
    }

    @Override
    public final void initDecoder(SourceFormat sourceFormat) {
        try {
            boolean z;
            Preconditions.checkNotNull(this.sampleConsumer);
            // z is true only for HDR input with targetMode 1, which is the case where the decoder
            // is asked to tone-map.
            boolean g = ColorInfo.isTransferHdr(sourceFormat.colorInfo);
            int i = this.targetMode;
            if (!g || i != 1) {
                z = false;
            } else {
                z = true;
            }
            Surface a = this.sampleConsumer.getSurface();
            // getClass() throws a NullPointerException here if the consumer returned no Surface.
            a.getClass();
            SecureMessenger secureMessenger = this.rendererConfig;
            DefaultDecoderFactory codecFactory = (DefaultDecoderFactory) secureMessenger.secondary;
            codecFactory.getClass();
            if (ColorInfo.isTransferHdr(sourceFormat.colorInfo)) {
                if (z) {
                    // A tone-mapping request is rejected when v04.a is below 31 or on the listed
                    // build and models, and a colorTransfer of 6 is rejected on one model only
                    // while v04.a is below 34.
                    int i2 = v04.a;
                    if (i2 < 31) {
                        throw CodecFactory.unsupportedFormatException(sourceFormat, "Tone-mapping HDR is not supported on this device.");
                    }
                    ColorInfo colorInfo = sourceFormat.colorInfo;
                    colorInfo.getClass();
                    if (v04.MANUFACTURER.equals("Google") && Build.ID.startsWith("TP1A")) {
                        throw CodecFactory.unsupportedFormatException(sourceFormat, "Tone-mapping HDR is not supported on this device.");
                    }
                    int i3 = colorInfo.colorTransfer;
                    if (i3 == 7) {
                        String str = v04.MODEL;
                        if (str.startsWith("SM-F936") || str.startsWith("SM-F916") || str.startsWith("SM-F721") || str.equals("SM-X900")) {
                            throw CodecFactory.unsupportedFormatException(sourceFormat, "Tone-mapping HDR is not supported on this device.");
                        }
                    }
                    if (i2 < 34 && i3 == 6 && v04.MODEL.startsWith("SM-F936")) {
                        throw CodecFactory.unsupportedFormatException(sourceFormat, "Tone-mapping HDR is not supported on this device.");
                    }
                }
                // All HDR input, tone-mapped or not, also needs v04.a of at least 29.
                if (v04.a < 29) {
                    throw CodecFactory.unsupportedFormatException(sourceFormat, "Decoding HDR is not supported on this device.");
                }
            }
            int i4 = v04.a;
            // Both dimensions must reach the limit: 7680x4320 triggers the check, while 7680x2160
            // does not.
            if (i4 < 31 && sourceFormat.width >= 7680 && sourceFormat.height >= 4320) {
                String str2 = sourceFormat.sampleMimeType;
                if (str2 != null && str2.equals("video/hevc")) {
                    String str3 = v04.MODEL;
                    if (str3.equals("SM-F711U1") || str3.equals("SM-F926U1")) {
                        throw CodecFactory.unsupportedFormatException(sourceFormat, "Decoding 8k is not supported on this device.");
                    }
                }
            }
            // The frame rate is cleared to -1 by rebuilding the format, and every later step uses
            // the rebuilt format.
            if (i4 < 30 && v04.DEVICE.equals("joyeuse")) {
                FormatBuilder a2 = sourceFormat.buildUpon();
                a2.frameRate = -1.0f;
                sourceFormat = new SourceFormat(a2);
            }
            MediaFormat k = FormatConverter.toMediaFormat(sourceFormat);
            // allow-frame-drop is set to 0 only when v04.a and the app's targetSdkVersion are both
            // at least 29.
            if (i4 >= 29 && codecFactory.context.getApplicationInfo().targetSdkVersion >= 29) {
                k.setInteger("allow-frame-drop", 0);
            }
            if (i4 >= 31 && z) {
                // color-transfer-request is added only together with a tone-mapping request, that
                // is, when z is true.
                k.setInteger("color-transfer-request", 3);
            }
            Pair d = CodecProfileUtil.getCodecProfileAndLevel(sourceFormat);
            // Profile and level are copied only when the source format yields a pair.
            if (d != null) {
                FormatConverter.maybeSetInteger(k, "profile", (Integer) d.first);
                FormatConverter.maybeSetInteger(k, "level", (Integer) d.second);
            }
            if (i4 >= 35) {
                // Importance is the negated codecPriority, clamped at zero: a priority of 5 gives
                // 0, and -2 gives 2.
                k.setInteger("importance", Math.max(0, -codecFactory.codecPriority));
            }
            // The last argument is true only for frames of at least 2,073,600 pixels on the three
            // listed models; 1920x1080 gives exactly 2,073,600 and qualifies, while 1280x720 does
            // not.
            CodecWrapper c = codecFactory.createDecoder(k, sourceFormat, a, sourceFormat.width * sourceFormat.height >= 2073600 && (AtomicUpdater.equalsIgnoreCase(v04.MODEL, "vivo 1906") || AtomicUpdater.equalsIgnoreCase(v04.MODEL, "redmi 7a") || AtomicUpdater.equalsIgnoreCase(v04.MODEL, "redmi 8")));
            secureMessenger.primary = c.getName();
            this.decoder = c;
            // codecIndex comes from the new decoder and is what feedInput compares getMode() against.
            this.codecIndex = c.maxPendingFrameCount;
        } catch (Throwable thrown) {
            // Any checked exception from the block is rethrown unchanged without being declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onDecoderInputReady(SampleBuffer decoderInputBuffer) {
        // Input buffers timed before lastResetPositionUs are recorded, so that feedInput releases their output without
        // rendering it.
        long j = decoderInputBuffer.timeUs;
        if (j < this.lastResetPositionUs) {
            this.pendingTimestamps.add(Long.valueOf(j));
        }
    }

    @Override
    public final void onInputFormatRead(SourceFormat sourceFormat) {
    }

    @Override
    public final SourceFormat overrideInputFormat(SourceFormat sourceFormat) {
        // Only HDR input in targetMode 3 has its color metadata replaced with SDR_BT709_LIMITED.
        if (this.targetMode != 3 || !ColorInfo.isTransferHdr(sourceFormat.colorInfo)) {
            return sourceFormat;
        }
        FormatBuilder a = sourceFormat.buildUpon();
        a.colorInfo = ColorInfo.SDR_BT709_LIMITED;
        return new SourceFormat(a);
    }

    @Override
    public final SourceFormat overrideOutputFormat(SourceFormat sourceFormat) {
        ColorInfo colorInfo = sourceFormat.colorInfo;
        // Missing color info, or color info where isDataSpaceValid() is false, becomes SDR_BT709_LIMITED. So does HDR in
        // targetMode 1, matching the tone-map request in initDecoder.
        if (colorInfo == null || !colorInfo.isDataSpaceValid()) {
            colorInfo = ColorInfo.SDR_BT709_LIMITED;
        }
        if (this.targetMode == 1 && ColorInfo.isTransferHdr(colorInfo)) {
            colorInfo = ColorInfo.SDR_BT709_LIMITED;
        }
        // A rebuilt format is returned even when the color info is unchanged.
        FormatBuilder a = sourceFormat.buildUpon();
        a.colorInfo = colorInfo;
        return new SourceFormat(a);
    }

    @Override
    public final boolean shouldDropSample(SampleBuffer decoderInputBuffer) {
        // Buffers carrying flag 4 return before the data check and are never shifted.
        if (decoderInputBuffer.hasFlag(4)) {
            return false;
        }
        // Throws a NullPointerException if a buffer without flag 4 has no data.
        decoderInputBuffer.data.getClass();
        // Timestamps are shifted by streamOffsetUs only while no decoder exists yet. The method always returns
        // false.
        if (this.decoder == null) {
            decoderInputBuffer.timeUs -= this.streamOffsetUs;
        }
        return false;
    }

    @Override
    public final String getName() {
        return "ExoAssetLoaderVideoRenderer";
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
