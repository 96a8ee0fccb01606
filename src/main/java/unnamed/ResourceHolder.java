/*
 * Multi-purpose holder whose three Object fields mean different things depending on which
 * constructor built it. Its methods cast those fields to the types their role needs. The roles are
 * styled attributes (Context, TypedArray, lazily made TypedValue), a subtitle-wrapping media
 * source with a SparseArray cache, a sorted event-time array, timed cue lists, a provider chain, a
 * lifecycle dispatcher and an OTP verification callback. A method called on an instance built for
 * another role meets fields of the wrong type. The attribute readers prefer resolving a resource
 * id through compat loaders and fall back to the TypedArray, and recycle must come after the last
 * read.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;

import com.belrotro.sangfy.network.mail.EmailOtpSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.internal.Preconditions;

public final class ResourceHolder implements ScheduleSource, BaseEventCallback, EmailOtpSender.OtpVerifyCallback, ByteSourceCallback {
    /**
     * Holds the Context, media source, cue list, provider or lifecycle registry, depending on the
     * constructor.
     */
    public Object source;
    public Object styledAttrs;
    /**
     * Holds the lazy TypedValue for fonts, the SparseArray of wrapped outputs, the long[] event
     * times, a provider, or the last posted DispatchRunnable2.
     */
    public Object cache;

    public ResourceHolder(Object attrs, Object inflateResult, Object onInflateFinish) {
        this.source = attrs;
        this.styledAttrs = inflateResult;
        this.cache = onInflateFinish;
    }

    /**
     * Obtains the TypedArray with defStyleRes 0; the caller must call recycle when done reading.
     */
    public static ResourceHolder obtain(Context context, AttributeSet attrs, int[] attrsArray, int defStyleAttr) {
        TypedArray t = context.obtainStyledAttributes(attrs, attrsArray, defStyleAttr, 0);
        return new ResourceHolder(context, t);
    }

    public ResourceHolder(ScheduleSource mediaSource, SubtitleParserFactory mediaSourceFactory) {
        this.source = mediaSource;
        this.styledAttrs = mediaSourceFactory;
        // Wrapped outputs are cached per track id, so each id gets exactly one TranscodingOutput.
        this.cache = new SparseArray();
    }

    public ResourceHolder(Context context, TypedArray a) {
        this.source = context;
        // cache stays null until getFont first needs a TypedValue.
        this.styledAttrs = a;
    }

    /**
     * Both lists are empty, so getCues returns an empty list.
     */
    public ResourceHolder() {
        this.source = Collections.emptyList();
        this.styledAttrs = Collections.emptyList();
    }

    public ColorStateList getColorStateList(int index) {
        TypedArray a = (TypedArray) styledAttrs;
        // A resource reference is resolved through ContextCompat so that selector resources load
        // as state lists. Without an id or a result, the TypedArray's own value is returned, which
        // may be null.
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList csl = ContextCompat.getColorStateList((Context) source, resourceId);
                if (csl != null) {
                    return csl;
                }
            }
        }
        return a.getColorStateList(index);
    }

    @Override
    public int getNextEventTimeIndex(long j) {
        long[] jArr = (long[]) cache;
        int index = Util2.binarySearchCeil(jArr, j, false);
        // An index equal to or beyond the array length is reported as -1 rather than returned.
        if (index < jArr.length) {
            return index;
        }
        return -1;
    }

    public Drawable getDrawable(int index) {
        TypedArray a = (TypedArray) styledAttrs;
        if (a.hasValue(index)) {
            int resId = a.getResourceId(index, 0);
            // Resource ids are loaded through AppCompatResources so that compat drawables such as
            // vectors resolve; otherwise the TypedArray's own drawable is returned.
            if (resId != 0) {
                return androidx.appcompat.content.res.AppCompatResources.getDrawable((Context) source, resId);
            }
        }
        return a.getDrawable(index);
    }

    @Override
    public long getEventTime(int i) {
        // Both bounds are checked, so an index outside 0 to length-1 throws
        // IllegalArgumentException instead of ArrayIndexOutOfBoundsException.
        Preconditions.checkArgument(i >= 0);
        long[] jArr = (long[]) cache;
        Preconditions.checkArgument(i < jArr.length);
        return jArr[i];
    }

    /**
     * Unlike getDrawable, this returns null when the attribute has no resource id and never falls
     * back to the TypedArray; the shared manager stays locked while it loads.
     */
    public Drawable getDrawableIfKnown(int index) {
        TypedArray a = (TypedArray) styledAttrs;
        if (a.hasValue(index)) {
            int resId = a.getResourceId(index, 0);
            if (resId != 0) {
                DrawableTintManager manager = DrawableTintManager.getInstance();
                synchronized (manager) {
                    return manager.drawableManager.getDrawable((Context) source, resId, true);
                }
            }
        }
        return null;
    }

    public Typeface getFont(int index, int style, androidx.core.content.res.ResourcesCompat.FontCallback c) {
        TypedArray a = (TypedArray) styledAttrs;
        int resId = a.getResourceId(index, 0);
        // An attribute without a font resource id yields null before any loading starts.
        if (resId == 0) return null;

        // A single TypedValue is kept in cache and reused on later calls.
        if (cache == null) {
            cache = new TypedValue();
        }
        TypedValue tv = (TypedValue) cache;

        ThreadLocal threadLocal = FontLoader.TYPED_VALUE_CACHE;
        Context context = (Context) source;
        // A restricted context gets null without any load attempt.
        if (context.isRestricted()) {
            return null;
        }
        return FontLoader.loadFont(context, resId, tv, style, c, true, false);
    }

    @Override
    public SampleWriter slice(int i, int i2) {
        ScheduleSource mediaSource = (ScheduleSource) this.source;
        // Only type 3 is wrapped; every other type goes straight to the underlying source on each
        // call.
        if (i2 != 3) {
            return mediaSource.slice(i, i2);
        }
        // The first request for an id builds a TranscodingOutput over the source's slice and
        // stores it, and later requests for the same id return that same object.
        SparseArray sparseArray = (SparseArray) cache;
        TranscodingOutput mediaSource2 = (TranscodingOutput) sparseArray.get(i);
        if (mediaSource2 != null) {
            return mediaSource2;
        }
        TranscodingOutput mediaSource3 = new TranscodingOutput(mediaSource.slice(i, i2), (SubtitleParserFactory) styledAttrs);
        sparseArray.put(i, mediaSource3);
        return mediaSource3;
    }

    @Override
    public Object get() {
        // Every call builds a new TransportRuntime from fresh adapters plus the current values of
        // the three providers.
        MultiInterfaceAdapter multiInterfaceAdapter = new MultiInterfaceAdapter(17);
        ConfigLoader clockAdapter = new ConfigLoader(14);
        TaskScheduler taskScheduler = (TaskScheduler) ((VoiceMessagePlayer) this.source).get();
        BlockService eventUploader = (BlockService) ((BlockManager) this.styledAttrs).get();
        EventRescheduler startupInitializer = (EventRescheduler) ((ProviderLike) this.cache).get();
        return new TransportRuntime(multiInterfaceAdapter, clockAdapter, taskScheduler, eventUploader, startupInitializer);
    }

    public void postDispatchRunnable(androidx.lifecycle.Lifecycle.Event lifecycleStep) {
        // The previously stored runnable is run directly before it is replaced. The new one is
        // then posted at the front of the handler queue, so it runs ahead of messages already
        // queued.
        DispatchRunnable2 dispatchRunnable2 = (DispatchRunnable2) this.cache;
        if (dispatchRunnable2 != null) {
            dispatchRunnable2.run();
        }
        DispatchRunnable2 dispatchRunnable22 = new DispatchRunnable2((androidx.lifecycle.LifecycleRegistry) this.source, lifecycleStep);
        this.cache = dispatchRunnable22;
        ((Handler) this.styledAttrs).postAtFrontOfQueue(dispatchRunnable22);
    }

    @Override
    public List getCues(long j) {
        int i = 0;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        int i2 = 0;
        while (true) {
            List list = (List) this.source;
            if (i2 >= list.size()) {
                break;
            }
            // styledAttrs holds start and end times in pairs, so cue i is active from times[2i]
            // inclusive to times[2i+1] exclusive.
            int i3 = i2 * 2;
            long[] jArr = (long[]) this.styledAttrs;
            if (jArr[i3] <= j) {
                int i4 = i3 + 1;
                if (j < jArr[i4]) {
                    CueEntry cueEntry = (CueEntry) list.get(i2);
                    CueBuilderResult cueData = cueEntry.cue;
                    // Cues whose line equals -Float.MAX_VALUE are set aside for placement, and
                    // cues with any other line keep it unchanged.
                    if (cueData.line == -3.4028235E38f) {
                        arrayList2.add(cueEntry);
                    } else {
                        arrayList.add(cueData);
                    }
                }
            }
            i2++;
        }
        // The set-aside cues are sorted, then given lines -1, -2 and so on, with line type 1, in
        // that order. Example: at time 5, with pairs [0,10) and [4,6) and neither cue having a
        // line, both cues are active and, after sorting, receive lines -1 and -2.
        Collections.sort(arrayList2, new KeyedComparator(5));
        while (i < arrayList2.size()) {
            CueBuilder builder = ((CueEntry) arrayList2.get(i)).cue.buildUpon();
            builder.line = ((-1) - i);
            builder.lineType = 1;
            arrayList.add(builder.build());
            i++;
        }
        return arrayList;
    }

    /**
     * The TypedArray must not be read after this call.
     */
    public void recycle() {
        ((TypedArray) this.styledAttrs).recycle();
    }

    @Override
    public int getEventTimeCount() {
        return ((long[]) cache).length;
    }

    @Override
    public void reset() {
        ((ScheduleSource) this.source).reset();
    }

    @Override
    public void setListener(AvailabilityProbe probe) {
        ((ScheduleSource) this.source).setListener(probe);
    }

    @Override
    public void onFailure(String error) {
        // The failure is recorded against the context and the string in styledAttrs before the
        // error reaches the adapter.
        OtpRateLimiter.getInstance().recordVerifyFailure((Context) source, (String) styledAttrs);
        ((TaggedAdapter) cache).showError(error);
    }

    @Override
    public void onSuccess() {
        // A successful verification clears the recorded failures for the same key before notifying
        // the adapter.
        OtpRateLimiter.getInstance().clearVerifyFailures((Context) source, (String) styledAttrs);
        ((TaggedAdapter) cache).onSuccess();
    }

    /**
     * Leaves all three fields null.
     */
    public ResourceHolder(int i) {
    }
}
