/*
 * Bundles many small adapters behind one class: metadata decoder choice by MIME type, executor and
 * file-descriptor factories with matching close, dependency-container factories, a database
 * open-helper factory, byte, file and buffer converters, a millisecond-based clock and a
 * three-digit status code parser. Several interface methods switch on the type field, so an
 * instance answers according to the number it was built with, while the rest ignore it. The static
 * helpers stand alone: data-URL and hex decoding, byte wrapping, UTF-8 encoding, a code lookup
 * table and caret-based text deletion that grows to cover whole DeletableSpan ranges.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.Selection;
import android.util.Base64;
import android.view.inputmethod.InputConnection;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.Registrar;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class MultiTypeHelper implements DiskCacheStore, FileHandleOpener, Continuation, BytesConverter, ByteArrayEncoder, FileEncoder, BufferReadOperation, SharedResource, ComponentCreator, OpenHelperFactory, DecoderFactory, NanoClock, DataClassProvider, TrustedAsciiMarshaller {

    public static final MultiTypeHelper INSTANCE_TYPE_1 = new MultiTypeHelper(1);
    public static final MultiTypeHelper INSTANCE_TYPE_2 = new MultiTypeHelper(2);
    public static final MultiTypeHelper INSTANCE_TYPE_3 = new MultiTypeHelper(3);
    public static final MultiTypeHelper INSTANCE_TYPE_4 = new MultiTypeHelper(4);
    /**
     * A second instance with type 4, distinct by identity from INSTANCE_TYPE_4 though it behaves
     * the same.
     */
    public static final MultiTypeHelper OTHER_INSTANCE_TYPE_4 = new MultiTypeHelper(4);
    public static final MultiTypeHelper INSTANCE_TYPE_5 = new MultiTypeHelper(5);
    public static final MultiTypeHelper INSTANCE_TYPE_6 = new MultiTypeHelper(6);
    public static final MultiTypeHelper INSTANCE_TYPE_7 = new MultiTypeHelper(7);
    public static final MultiTypeHelper INSTANCE_TYPE_8 = new MultiTypeHelper(8);
    public static final MultiTypeHelper INSTANCE_TYPE_9 = new MultiTypeHelper(9);

    /**
     * Selects the branch in create(), close(Object), create(UserRepository), getDataClass() and
     * toString(); of the constants above only 2 and 3 reach a non-default branch.
     */
    public final int type;

    public MultiTypeHelper(int type) {
        this.type = type;
    }

    /**
     * Returns a new decoder for each of the five MIME types isMetadataMimeType accepts, so a
     * caller that checks first never reaches the throw; a null or other MIME type throws
     * IllegalArgumentException. emsg and AIT both get a PayloadDecoder, told apart by the argument
     * 1 or 0.
     */
    public MetadataDecoderBase createDecoder(SourceFormat format) {
        String mimeType = format.sampleMimeType;
        if (mimeType != null) {
            switch (mimeType) {
                case "application/id3":
                    return new Id3TagDecoder(null);
                case "application/x-emsg":
                    return new PayloadDecoder(1);
                case "application/x-scte35":
                    return new Scte35Decoder();
                case "application/x-icy":
                    return new IcyStreamParser();
                case "application/vnd.dvb.ait":
                    return new PayloadDecoder(0);
            }
        }
        throw new IllegalArgumentException(FirestoreQueries.concat("Attempted to create decoder for unsupported MIME type: ", mimeType));
    }

    /**
     * A null MIME type gives false, since each comparison calls equals on the constant.
     */
    public boolean isMetadataMimeType(SourceFormat format) {
        String mimeType = format.sampleMimeType;
        return "application/id3".equals(mimeType) || "application/x-emsg".equals(mimeType)
                || "application/x-scte35".equals(mimeType) || "application/x-icy".equals(mimeType)
                || "application/vnd.dvb.ait".equals(mimeType);
    }

    /**
     * Stores nothing, and get returns null, so every lookup misses.
     */
    @Override
    public void put(DigestKey key, BooleanCallback callback) {
    }

    @Override
    public File get(DigestKey key) {
        return null;
    }

    @Override
    public Object create() {
        return switch (type) {
            case 24 -> new ArrayList<>();
            default -> Executors.newCachedThreadPool(GrpcUtil2.threadFactory("grpc-default-executor-%d"));
        };
    }

    @Override
    public void close(Object service) {
        switch (type) {
            case 25:
                try {
                    ((ParcelFileDescriptor) service).close();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
                break;
            default:
                ((ExecutorService) (Executor) service).shutdown();
        }
    }

    /** Rethrows the given exception unchanged, also when it is checked. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void clear() {
    }

    @Override
    public Object create(UserRepository container) {
        return switch (type) {
            case 2 -> {
                Executor executor = (Executor) container.get(new QualifiedType(LightweightQualifier.class, Executor.class));
                yield new ExecutorHolder(executor);
            }
            case 3 -> {
                Executor executor = (Executor) container.get(new QualifiedType(BlockingQualifier.class, Executor.class));
                yield new ExecutorHolder(executor);
            }
            default -> Registrar._lambda$getComponents$1$Registrar(container);
        };
    }

    @Override
    public DatabaseOpenHelper createOpenHelper(OpenHelperConfig configuration) {
        boolean useNoBackupDirectory = configuration.useNoBackupDirectory;
        String name = (String) configuration.name;
        Context context = (Context) configuration.context;
        DatabaseHelperCallback callback = (DatabaseHelperCallback) configuration.callback;
        return new FrameworkDatabaseHelper(context, name, callback, useNoBackupDirectory);
    }

    @Override
    public Object then(Task task) {
        Intent intent = ((Bundle) task.getResult()).getParcelable("notification_data");
        if (intent != null) return new NotificationPayload(intent);
        return null;
    }

    @Override
    public int read(RopeBuffer instance, int index, Object dst, int maxDecodeLength) {
        instance.skipBytes(index);
        return 0;
    }

    @Override
    public byte[] toBytes(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean encode(Object o, File file, Options options) {
        ByteBuffer data = (ByteBuffer) o;
        try {
            ByteBufferUtil.toFile(data, file);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public Class getDataClass() {
        return switch (type) {
            case 12 -> ByteBuffer.class;
            default -> ParcelFileDescriptor.class;
        };
    }

    @Override
    public Object convert(byte[] buffer) {
        return ByteBuffer.wrap(buffer);
    }

    @Override
    public Object open(File file) throws FileNotFoundException {
        // Opens read-only; a missing file throws FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * Wall-clock milliseconds scaled to nanoseconds, so resolution is 1 ms (1500 ms becomes
     * 1,500,000,000 ns) and the value jumps when the system clock is changed.
     */
    public long nanoTime() {
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
    }

    @Override
    public Object parseBytes(byte[] value) {
        if (value.length < 3) {
            throw new NumberFormatException("Malformed status code " + new String(value, Charsets.US_ASCII));
        }
        // Three ASCII digits
        return (value[0] - '0') * 100
                + (value[1] - '0') * 10
                + (value[2] - '0');
    }

    @Override
    public String toString() {
        return switch (type) {
            case 28 -> "grpc-default-executor";
            default -> super.toString();
        };
    }

    /**
     * Accepts only strings starting with data:image (case sensitive), splits at the first comma
     * and requires the part before it to end with ;base64, as in data:image/png;base64,... Each
     * failed rule throws IllegalArgumentException, and Base64.decode also throws it on bad
     * padding.
     */
    public static ByteArrayInputStream decodeBase64DataUrl(String dataUrlString) {
        if (!dataUrlString.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }

        // Find the comma separating the metadata from the actual Base64 data
        int commaIndex = dataUrlString.indexOf(',');

        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }

        // Extract the metadata section
        String metadata = dataUrlString.substring(0, commaIndex);

        // Verify that the data is Base64 encoded
        if (!metadata.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }

        // Extract the Base64 encoded image data
        String base64Data = dataUrlString.substring(commaIndex + 1);

        // Decode the Base64 data into raw bytes
        byte[] data = Base64.decode(base64Data, Base64.DEFAULT);

        // Create a ByteArrayInputStream from the raw bytes
        return new ByteArrayInputStream(data);
    }

    /**
     * Odd length is rejected first; each digit pair d1, d2 becomes d1 * 16 + d2 narrowed to a
     * byte, so a pair worth 255 is stored as -1. An empty string yields empty bytes.
     */
    public static ImmutableBytes parseHexString(String toDecode) {
        if (toDecode.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: " + toDecode);
        }
        byte[] result = new byte[toDecode.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int d1 = HexUtil.decodeHexDigit(toDecode.charAt(i * 2)) << 4;
            int d2 = HexUtil.decodeHexDigit(toDecode.charAt(i * 2 + 1));
            result[i] = (byte) (d1 + d2);
        }
        return new ImmutableBytes(result);
    }

    /**
     * Copies the whole array, so later changes to data don't reach the result.
     */
    public static ImmutableBytes wrapBytes(byte[] data) {
        ImmutableBytes info = ImmutableBytes.EMPTY;
        HexUtil.checkOffsetAndCount(data.length, 0, data.length);
        return new ImmutableBytes(Arrays.copyOfRange(data, 0, data.length));
    }

    /**
     * Null input throws from the Kotlin null check; the result also keeps the source string in its
     * utf8 field.
     */
    public static ImmutableBytes encodeUtf8(String $this$encodeUtf8) {
        Intrinsics.checkNotNullParameter($this$encodeUtf8, "<this>");
        byte[] bytes = $this$encodeUtf8.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        ImmutableBytes result = new ImmutableBytes(bytes);
        result.utf8 = $this$encodeUtf8;
        return result;
    }

    /**
     * Unlisted codes, including 13 and 19, throw IllegalArgumentException. Codes 8 and 30 both
     * give 2,250,000 and codes 6 and 18 both give 768,000; code 20 uses integer division, 510000 /
     * 8 = 63750.
     */
    public static int getBitrateForCode(int code) {
        switch (code) {
            case 5:
                return 80 * 1000;
            case 6:
                return 768 * 1000;
            case 7:
                return 192 * 1000;
            case 8:
                return 450 * 5 * 1000;
            case 9:
                return 40 * 1000;
            case 10:
                return 100 * 1000;
            case 11:
                return 16 * 1000;
            case 12:
                return 7 * 1000;
            case 14:
                return 3062500;
            case 15:
                return 8 * 1000;
            case 16:
                return 256 * 1000;
            case 17:
                return 336 * 1000;
            case 18:
                return 768 * 1000;
            case 20:
                return 510 * 1000 / 8;
            case 30:
                return 450 * 5 * 1000;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Deletes around a collapsed caret only when the computed range overlaps a DeletableSpan,
     * widening it to cover each such span whole; otherwise nothing is deleted and false is
     * returned. Example: caret at 10 with beforeLength 3 in chars gives 7..10, and a span over
     * 5..12 widens the deletion to 5..12.
     */
    public static boolean deleteSpanRange(
            InputConnection inputConnection,
            Editable editable,
            int beforeLength,
            int afterLength,
            boolean inCodePoints) {
        if (editable == null || beforeLength < 0 || afterLength < 0) return false;

        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // A missing selection or a non-empty one leaves no single caret to delete around.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false;

        int deleteStart = -1;
        int deleteEnd = -1;

        // Calculate deletion indices
        if (inCodePoints) {
            deleteStart = stepBackward(editable, selectionStart, beforeLength);
            deleteEnd = stepForward(editable, selectionEnd, afterLength);
        } else {
            deleteStart = Math.max(selectionStart - beforeLength, 0);
            deleteEnd = Math.min(selectionEnd + afterLength, editable.length());
        }

        // Expand the deletion to include all spans
        if (deleteStart != -1 && deleteEnd != -1) {
            DeletableSpan[] spans = editable.getSpans(deleteStart, deleteEnd, DeletableSpan.class);
            if (spans != null && spans.length > 0) {
                for (DeletableSpan span : spans) {
                    int spanStart = editable.getSpanStart(span);
                    int spanEnd = editable.getSpanEnd(span);
                    deleteStart = Math.min(spanStart, deleteStart);
                    deleteEnd = Math.max(spanEnd, deleteEnd);
                }

                deleteStart = Math.max(deleteStart, 0);
                deleteEnd = Math.min(deleteEnd, editable.length());

                inputConnection.beginBatchEdit();
                editable.delete(deleteStart, deleteEnd);
                inputConnection.endBatchEdit();
                return true;
            }
        }

        return false;
    }

    /** Steps backwards by {@code steps} code points in the given {@link Editable}. */
    private static int stepBackward(Editable editable, int start, int steps) {
        if (start < 0 || editable.length() < start) return -1;

        int posAdvanced = start;
        boolean isHalfSurrogate = false;
        int remain = Math.max(steps, 0);
        int cursor = posAdvanced;

        while (remain != 0) {
            cursor--;
            if (cursor < 0) {
                if (isHalfSurrogate) {
                    cursor = -1;
                    break;
                } else {
                    cursor = 0;
                    break;
                }
            }

            char currCh = editable.charAt(cursor);

            if (isHalfSurrogate) {
                if (!Character.isHighSurrogate(currCh)) {
                    cursor = -1;
                    break;
                }
                isHalfSurrogate = false;
                remain--;
            } else {
                if (!Character.isSurrogate(currCh)) {
                    remain--;
                } else if (Character.isHighSurrogate(currCh)) {
                    cursor = -1;
                    break;
                } else {
                    isHalfSurrogate = true;
                }
            }
        }
        return cursor;
    }

    /** Steps forwards by {@code steps} code points in the given {@link Editable}. */
    private static int stepForward(Editable editable, int start, int steps) {
        if (start < 0 || editable.length() < start) return -1;

        int posAdvanced = start;
        boolean isHalfSurrogate = false;
        int length = editable.length();
        int remain = Math.max(steps, 0);
        int cursor = posAdvanced;

        while (remain != 0) {
            if (cursor >= length) {
                if (isHalfSurrogate) {
                    cursor = -1;
                    break;
                } else {
                    break;
                }
            }

            char currCh = editable.charAt(cursor);

            if (isHalfSurrogate) {
                if (!Character.isLowSurrogate(currCh)) {
                    cursor = -1;
                    break;
                }
                isHalfSurrogate = false;
                remain--;
                cursor++;
            } else {
                if (!Character.isSurrogate(currCh)) {
                    remain--;
                    cursor++;
                } else if (Character.isLowSurrogate(currCh)) {
                    cursor = -1;
                    break;
                } else {
                    isHalfSurrogate = true;
                    cursor++;
                }
            }
        }
        return cursor;
    }

}
