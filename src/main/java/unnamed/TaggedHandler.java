/*
 * Bundles many small callbacks and helpers into one class: the int kind picks a role, and the
 * Object target holds that role's state. Each method casts target to the type it expects. Roles
 * include a Matroska element handler that fills a shared MatroskaParserState, a byte reader and
 * rewindable stream over an InputStream, a WebVTT-in-MP4 cue parser over a reusable ByteCursor, a
 * merger of document view changes in a TreeMap, and a collection-parent index in a HashMap. Others
 * are RecyclerView layout queries, window-inset listeners, and UI callbacks for comments, rewards,
 * token fetching and two-factor setup. Most methods cast target, so a method from another role
 * fails at that cast or on a null target.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.network.mail.EmailOtpSender;
import com.belrotro.sangfy.notifications.FcmV1TokenManager;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Every instance implements every interface below, so callers must only invoke the methods of the
 * role chosen at construction.
 */
public final class TaggedHandler
        implements
        ByteSourceCallback,
        FcmV1TokenManager.TokenCallback,
        ValueSink,
        DataRewinder,
        ImageHeaderReader,
        CommentListener,
        TrackSource,
        ResultCallback2,
        EmailOtpSender.OtpVerifyCallback,
        LoaderFactory,
        UriResolver,
        OptionUpdater,
        ValueProvider,
        WindowInsetsListener
{
    /**
     * Written with volatile visibility so other threads see a published instance; nothing in this
     * class assigns it.
     */
    public static volatile TaggedHandler instance;
    /**
     * Kind 1 leaves target null, so this shared instance only suits methods that never read
     * target, such as the fixed single-event queries getNextEventTimeIndex, getEventTimeCount and
     * getEventTime.
     */
    public static final TaggedHandler DEFAULT_INSTANCE = new TaggedHandler(1);
    // Selects which role this instance plays; the type of target depends on it.
    public final int kind;
    /**
     * Role state, for example a MatroskaParserState, an InputStream, a ByteCursor, a TreeMap of
     * changes, a LayoutManager or an Activity; constructors set it and no method here reassigns
     * it.
     */
    public Object target;

    /**
     * Used for roles whose state already exists, such as an Activity, a LayoutManager or a
     * ContentResolver; the caller must pass a kind that matches the target's type.
     */
    public TaggedHandler(Object handler, int i) {
        kind = i;
        target = handler;
    }

    /**
     * Target is a HolderWrapper whose owner is the token manager and whose target is the caller's
     * callback, so the cache is updated before the outer callback runs.
     */
    @Override
    public void onSuccess(String token) {
        HolderWrapper wrapper = (HolderWrapper) target;
        FcmV1TokenManager provider = (FcmV1TokenManager) wrapper.owner;
        // The cached token is treated as valid for 55 minutes.
        provider.cacheAccessToken(token);
        ((FcmV1TokenManager.TokenCallback) wrapper.target).onSuccess(token);
    }

    /**
     * Kind 14 wraps the stream in a pooled buffered stream and marks its start so rewindAndGet can
     * return there; the mark limit is 5 × 1024 × 1024 = 5,242,880 bytes, and reading further than
     * that past the mark may invalidate it.
     */
    public TaggedHandler(InputStream inputStream, ArrayPool byteArrayPool) {
        kind = 14;
        target = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        ((RecyclableBufferedInputStream) target).mark(1024 * 1024 * 5);
    }

    /**
     * Saves the new backup codes to Firestore once the check succeeds. Each code is hashed with
     * the context and user id and saved with isUsed false, together with the enabled flag, the
     * method, the normalized email and a server timestamp, in users/{userId}/private/two_factor.
     * SetOptions.merge keeps the document's other fields. Success goes to a TaskSuccessListener
     * and failure goes to the CompositeDelegate's onError with the exception message.
     */
    @Override
    public void onSuccess() {
        TwoFactorSetupTask task = (TwoFactorSetupTask) target;
        ((TwoFactorFragment) task.fragment).backupCodes = TotpManager.getInstance().generateBackupCodes();
        TotpManager manager = TotpManager.getInstance();
        TwoFactorFragment fragment = (TwoFactorFragment) task.fragment;
        Context context = fragment.requireContext();
        String userId = fragment.userId;
        String email = fragment.email;
        ArrayList backupCodes = fragment.backupCodes;
        CompositeDelegate callback = new CompositeDelegate(this, 26);
        // The getClass() call only forces a NullPointerException if the manager is null; its
        // result is unused.
        manager.getClass();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        ArrayList codeEntries = new ArrayList<>();
        for (String code : (ArrayList<String>) backupCodes) {
            HashMap entry = new HashMap<>();
            // Only the digest of each code goes into the map; the plain codes stay in
            // fragment.backupCodes.
            entry.put("codeHash", TotpManager.computeDigest(context, userId, code));
            entry.put("isUsed", Boolean.FALSE);
            codeEntries.add(entry);
        }
        HashMap settings = new HashMap<>();
        settings.put("isEnabled", Boolean.TRUE);
        settings.put("method", "email_otp");
        settings.put("email", email.trim().toLowerCase(Locale.ROOT));
        settings.put("backupCodes", codeEntries);
        settings.put("updatedAt", FieldValue.serverTimestamp());
        firestore.collection("users").document(userId).collection("private").document("two_factor").set(settings, SetOptions.merge())
                .addOnSuccessListener(new TaskSuccessListener(firestore, userId, callback, 24))
                .addOnFailureListener(e -> callback.onError(e.getMessage()));
    }

    /**
     * Creates the empty container for the role. Kind 8 gets a ConcurrentHashMap, 9 a TreeMap (the
     * type addChange casts to), 17 a HashMap (as in addToCollectionIndex), 18 a ByteCursor (as in
     * parseWebVttCues) and 27 a four-byte ByteBuffer (as in updateDigest). Kind 1 gets nothing and
     * every other kind a HashSet.
     */
    public TaggedHandler(int types) {
        kind = types;
        switch (types) {
            case 1: {
                break;
            }
            case 8: {
                target = new ConcurrentHashMap<>(16);
                break;
            }
            case 9: {
                target = new TreeMap<>();
                break;
            }
            case 17: {
                target = new HashMap<>();
                break;
            }
            case 18: {
                target = new ByteCursor();
                break;
            }
            // Although written before case 27, the default branch runs only for kinds with no case
            // of their own; case 27 is last, so it needs no break.
            default:
                target = new HashSet<>();
                break;
            case 27: {
                target = ByteBuffer.allocate(4);
            }
        }
    }

    /**
     * Kind 13 copies the delegate's string list into an array that toString reads as alternating
     * name and value entries; later changes to the list do not reach the array.
     */
    public TaggedHandler(CompositeDelegate convertedPayload) {
        kind = 13;
        ArrayList<String> convertedMappedPayload = (ArrayList<String>) convertedPayload.delegate;
        target = convertedMappedPayload.toArray(new String[convertedMappedPayload.size()]);
    }

    /**
     * Kind 3 builds fixed media-usage audio attributes with unknown content type and no flags; the
     * StateHolder is only checked for null through getClass().
     */
    public TaggedHandler(StateHolder create) {
        kind = 3;
        AudioAttributes.Builder attributeSupplier = new AudioAttributes.Builder();
        create.getClass();
        AudioAttributes.Builder createBuilder = attributeSupplier.setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN).setFlags(0).setUsage(AudioAttributes.USAGE_MEDIA);
        int sdkInt = Util2.SDK_INT;
        // setAllowedCapturePolicy exists only from API 29, so it is gated on the SDK level; the
        // extra builder step from API 32 is gated the same way.
        if (sdkInt >= 29) {
            createBuilder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
        }
        if (sdkInt >= 32) {
            AudioAttributesHelper.disableSpatialization(createBuilder);
        }
        target = createBuilder.build();
    }

    /**
     * Runs after a profile boost is redeemed; the result map is not read. The lifecycle check
     * means no toast, button change or history reload happens on a screen that is finishing or
     * destroyed.
     */
    @Override
    public void onSuccess(Object result) {
        Map map = (Map) result;
        RewardsActivity activity = (RewardsActivity) target;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.redeemBoostProfileButton.setEnabled(true);
            Toast.makeText(activity, "\u26a1 Your profile is now boosted for 24h!", Toast.LENGTH_LONG).show();
            RewardsActivity.loadPointsHistory(activity);
        }
    }

    public TaggedHandler(TextView textView) {
        kind = 10;
        target = new TextViewHolder(textView);
    }

    /**
     * Applies one integer element to the shared parser state. Ids for track fields call
     * checkInTrackEntry before writing currentTrack, and cue, cluster and block ids update timing
     * and cue lists. Header and encoding ids whose value is unsupported throw a malformed-input
     * ExtractorException, and ids with no case fall to the inner default and are ignored.
     */
    public void handleIntegerElement(int id, long value) throws ExtractorException {
        MatroskaParserState mkv = (MatroskaParserState) target;
        mkv.getClass();
        // For the two ids named in the messages below, only an order value of 0 and a scope value
        // of 1 pass; every other id goes into the switch.
        if (id != 20529) {
            if (id != 20530) {
                switch (id) {
                    case 131:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.type = (int) value;
                        break;
                    case 136:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.flagDefault = value == 1L;
                        break;
                    case 155:
                        mkv.blockDurationUs = mkv.toTimeUs(value);
                        break;
                    case 159:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.channelCount = (int) value;
                        break;
                    case 176:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.width = (int) value;
                        break;
                    case 179:
                        mkv.checkInCues(id);
                        mkv.cueTimesUs.add(mkv.toTimeUs(value));
                        break;
                    case 186:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.height = (int) value;
                        break;
                    case 215:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.number = (int) value;
                        break;
                    case 231:
                        mkv.clusterTimecodeUs = mkv.toTimeUs(value);
                        break;
                    case 238:
                        mkv.blockAdditionalId = (int) value;
                        break;
                    case 241:
                        // Only the first cluster position of each cue point is kept;
                        // handleMasterElementStart clears the flag when the next cue point starts,
                        // so later positions within the same point are skipped.
                        if (!mkv.seenClusterPositionForCurrentCuePoint) {
                            mkv.checkInCues(id);
                            mkv.cueClusterPositions.add(value);
                            mkv.seenClusterPositionForCurrentCuePoint = true;
                        }
                        break;
                    case 251:
                        mkv.blockHasReferenceBlock = true;
                        break;
                    case 16871:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.blockAddIdType = (int) value;
                        break;
                    // Each of these version and algorithm checks accepts a single value (the read
                    // version accepts 1 or 2) and throws otherwise, which stops the parse.
                    case 16980:
                        if (value != 3L) {
                            throw ExtractorException.createMalformed("ContentCompAlgo " + value + " not supported", null);
                        }
                        break;
                    case 17029:
                        if (value < 1L || value > 2L) {
                            throw ExtractorException.createMalformed("DocTypeReadVersion " + value + " not supported", null);
                        }
                        break;
                    case 17143:
                        if (value != 1L) {
                            throw ExtractorException.createMalformed("EBMLReadVersion " + value + " not supported", null);
                        }
                        break;
                    case 18401:
                        if (value != 5L) {
                            throw ExtractorException.createMalformed("ContentEncAlgo " + value + " not supported", null);
                        }
                        break;
                    case 18408:
                        if (value != 1L) {
                            throw ExtractorException.createMalformed("AESSettingsCipherMode " + value + " not supported", null);
                        }
                        break;
                    case 21420:
                        // Seek positions in the file are relative to the segment content, so the
                        // segment start is added; e.g. 4,000 with content starting at 52 gives
                        // 4,052.
                        mkv.seekEntryPosition = value + mkv.segmentContentPosition;
                        break;
                    case 21432:
                        {
                            // Maps the file's stereo value to the track's: 0 to 0, 1 to 2, 3 to 1
                            // and 15 to 3; any other value keeps the -1 set when the track entry
                            // started.
                            int mode = (int) value;
                            mkv.checkInTrackEntry(id);
                            if (mode != 0) {
                                if (mode != 1) {
                                    if (mode != 3) {
                                        if (mode != 15) {
                                            break;
                                        }
                                        mkv.currentTrack.stereoMode = 3;
                                        break;
                                    }
                                    mkv.currentTrack.stereoMode = 1;
                                    break;
                                }
                                mkv.currentTrack.stereoMode = 2;
                                break;
                            }
                            mkv.currentTrack.stereoMode = 0;
                            break;
                        }
                    case 21680:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.displayWidth = (int) value;
                        break;
                    case 21682:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.displayUnit = (int) value;
                        break;
                    case 21690:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.displayHeight = (int) value;
                        break;
                    case 21930:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.flagForced = value == 1L;
                        break;
                    case 21938:
                        {
                            mkv.checkInTrackEntry(id);
                            TrackInfo track = mkv.currentTrack;
                            // Bit depth also marks the track as carrying color info, as the color
                            // space branch below does.
                            track.hasColorInfo = true;
                            track.bitsPerChannel = (int) value;
                            break;
                        }
                    case 21998:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.maxBlockAdditionId = (int) value;
                        break;
                    case 22186:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.codecDelayNs = value;
                        break;
                    case 22203:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.seekPreRollNs = value;
                        break;
                    case 25188:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.audioBitDepth = (int) value;
                        break;
                    case 30114:
                        mkv.blockGroupDiscardPaddingNs = value;
                        break;
                    case 30321:
                        {
                            mkv.checkInTrackEntry(id);
                            // Values 0 to 3 map to the same projectionType; any other value keeps
                            // the start-of-track -1.
                            int projection = (int) value;
                            if (projection != 0) {
                                if (projection != 1) {
                                    if (projection != 2) {
                                        if (projection != 3) {
                                            break;
                                        }
                                        mkv.currentTrack.projectionType = 3;
                                        break;
                                    }
                                    mkv.currentTrack.projectionType = 2;
                                    break;
                                }
                                mkv.currentTrack.projectionType = 1;
                                break;
                            }
                            mkv.currentTrack.projectionType = 0;
                            break;
                        }
                    case 2352003:
                        mkv.checkInTrackEntry(id);
                        mkv.currentTrack.defaultSampleDurationNs = (int) value;
                        break;
                    case 2807729:
                        mkv.timecodeScale = value;
                        break;
                    default:
                        switch (id) {
                            case 21945:
                                {
                                    mkv.checkInTrackEntry(id);
                                    // Swaps the numbering: a range of 1 is stored as 2 and 2 as 1;
                                    // other values keep -1.
                                    int range = (int) value;
                                    if (range != 1) {
                                        if (range != 2) {
                                            break;
                                        }
                                        mkv.currentTrack.colorRange = 1;
                                        break;
                                    }
                                    mkv.currentTrack.colorRange = 2;
                                    break;
                                }
                            case 21946:
                                {
                                    mkv.checkInTrackEntry(id);
                                    // ColorMapping returns -1 for values with no mapping, in which
                                    // case the track's earlier transfer value is kept.
                                    int transfer = ColorMapping.toColorTransfer((int) value);
                                    if (transfer != -1) {
                                        mkv.currentTrack.colorTransfer = transfer;
                                    }
                                    break;
                                }
                            case 21947:
                                {
                                    mkv.checkInTrackEntry(id);
                                    // hasColorInfo is set even when the color space value has no
                                    // mapping and colorSpace stays unchanged.
                                    mkv.currentTrack.hasColorInfo = true;
                                    int colorSpace = ColorMapping.toColorSpace((int) value);
                                    if (colorSpace != -1) {
                                        mkv.currentTrack.colorSpace = colorSpace;
                                    }
                                    break;
                                }
                            case 21948:
                                mkv.checkInTrackEntry(id);
                                mkv.currentTrack.maxContentLuminance = (int) value;
                                break;
                            case 21949:
                                mkv.checkInTrackEntry(id);
                                mkv.currentTrack.maxFrameAverageLuminance = (int) value;
                                break;
                            default:
                                break;
                        }
                        break;
                }
            } else if (value != 1L) {
                throw ExtractorException.createMalformed("ContentEncodingScope " + value + " not supported", null);
            }
        } else if (value != 0L) {
            throw ExtractorException.createMalformed("ContentEncodingOrder " + value + " not supported", null);
        }
    }

    /**
     * Validates the arguments, then posts message 4 with no arguments to the playback thread's
     * handler. pts must be non-negative or equal to Long.MIN_VALUE + 1. The size must be positive
     * or -1, so 0 fails while -1 passes. The playback thread must still be alive, otherwise the
     * state check fails before any message is built.
     */
    public void postSeekRequest(long pts, long position) {
        MediaController2 client = (MediaController2) target;
        client.source.getClass();
        Preconditions3.require(pts >= 0 || pts == -9223372036854775807L);
        boolean validSize = false;
        if (position > 0 || position == -1) {
            validSize = true;
        }
        Preconditions3.requireWithMessage("Invalid file size = " + position, validSize);
        PlaybackThread playbackThread = client.playbackThread;
        playbackThread.getClass();
        Preconditions3.checkState("Internal thread is dead.", playbackThread.thread.isAlive());
        MessageQueueHelper queue = playbackThread.handlerWrapper;
        queue.getClass();
        SystemMessage msg = MessageQueueHelper.obtainWrapper();
        msg.message = queue.handler.obtainMessage(4, 0, 0, null);
        msg.sendToTarget();
    }

    /**
     * Handles the start of a master element: resets per-block-group or per-seek-entry state,
     * creates a fresh TrackInfo, records the single segment's position and size, starts new cue
     * lists, or decides the seek map. Requires extractorOutput to be set before any element
     * arrives.
     */
    public void handleMasterElementStart(int id, long contentPosition, long contentSize) throws ExtractorException {
        MatroskaParserState mkv = (MatroskaParserState) target;
        Preconditions3.checkStateNotNull(mkv.extractorOutput);
        if (id != 160) {
            if (id != 174) {
                if (id != 187) {
                    if (id != 19899) {
                        if (id != 20533) {
                            if (id != 21968) {
                                if (id != 408125543) {
                                    if (id != 475249515) {
                                        if (id == 524531317 && !mkv.sentSeekMap) {
                                            // When seeking for cues is enabled and a cues position
                                            // is known, seekForCues is set instead of sending a
                                            // map; otherwise an UnseekableMap with the current
                                            // duration is sent once, and sentSeekMap stops further
                                            // sends.
                                            if (mkv.seekForCuesEnabled && mkv.cuesContentPosition != -1L) {
                                                mkv.seekForCues = true;
                                            } else {
                                                mkv.extractorOutput.seekMap(new UnseekableMap(mkv.durationUs));
                                                mkv.sentSeekMap = true;
                                            }
                                        }
                                    } else {
                                        // Fresh lists for each cue set, so cues from an earlier
                                        // element are not mixed in.
                                        mkv.cueTimesUs = new LongList(9, (byte) 0);
                                        mkv.cueClusterPositions = new LongList(9, (byte) 0);
                                    }
                                } else {
                                    long segmentPosition = mkv.segmentContentPosition;
                                    // A segment at a different position from the one already
                                    // recorded throws; meeting the same position again is
                                    // accepted.
                                    if (segmentPosition != -1L && segmentPosition != contentPosition) {
                                        throw ExtractorException.createMalformed("Multiple Segment elements not supported", null);
                                    }
                                    mkv.segmentContentPosition = contentPosition;
                                    mkv.segmentContentSize = contentSize;
                                }
                            } else {
                                mkv.checkInTrackEntry(id);
                                mkv.currentTrack.hasColorInfo = true;
                            }
                        } else {
                            mkv.checkInTrackEntry(id);
                            mkv.currentTrack.hasContentEncryption = true;
                        }
                    } else {
                        mkv.seekEntryId = -1;
                        mkv.seekEntryPosition = -1L;
                    }
                } else {
                    mkv.seenClusterPositionForCurrentCuePoint = false;
                }
            } else {
                // Unknown numeric values start at -1. Channel count 1, sample rate 8000, language
                // "eng", flagDefault true and luminance 1000 and 200 stay in place when the track
                // entry gives no element to override them.
                TrackInfo track = new TrackInfo();
                track.width = -1;
                track.height = -1;
                track.bitsPerChannel = -1;
                track.displayWidth = -1;
                track.displayHeight = -1;
                track.displayUnit = 0;
                track.projectionType = -1;
                track.projectionPoseYaw = 0.0F;
                track.projectionPosePitch = 0.0F;
                track.projectionPoseRoll = 0.0F;
                track.projectionData = null;
                track.stereoMode = -1;
                track.hasColorInfo = false;
                track.colorSpace = -1;
                track.colorTransfer = -1;
                track.colorRange = -1;
                track.maxContentLuminance = 1000;
                track.maxFrameAverageLuminance = 200;
                track.primaryRChromaticityX = -1.0F;
                track.primaryRChromaticityY = -1.0F;
                track.primaryGChromaticityX = -1.0F;
                track.primaryGChromaticityY = -1.0F;
                track.primaryBChromaticityX = -1.0F;
                track.primaryBChromaticityY = -1.0F;
                track.whitePointChromaticityX = -1.0F;
                track.whitePointChromaticityY = -1.0F;
                track.maxMasteringLuminance = -1.0F;
                track.minMasteringLuminance = -1.0F;
                track.channelCount = 1;
                track.audioBitDepth = -1;
                track.sampleRate = 8000;
                track.codecDelayNs = 0L;
                track.seekPreRollNs = 0L;
                track.flagDefault = true;
                track.language = "eng";
                mkv.currentTrack = track;
            }
        } else {
            // Clears per-block-group fields so a group without these children does not inherit the
            // previous group's values.
            mkv.blockHasReferenceBlock = false;
            mkv.blockGroupDiscardPaddingNs = 0L;
        }
    }

    /**
     * Returns the stream's buffer to the ArrayPool given to the constructor.
     */
    @Override
    public void cleanup() {
        ((RecyclableBufferedInputStream) target).release();
    }

    /**
     * Describes one event at time 0: a query time below 0 gets index 0, and any time at or after 0
     * gets -1, meaning no later event; e.g. -5 gives 0 and 0 gives -1.
     */
    @Override
    public int getNextEventTimeIndex(long runnerMode) {
        return runnerMode < 0 ? 0 : -1;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public void decrementCommentCount() {
        // 1. Decrease the count (prevent it from going below 0)
        PostDetailActivity getSource = (PostDetailActivity) target;
        getSource.commentsCount = Math.max(0, getSource.commentsCount - 1);

        // 2. Update the UI title to reflect the new count
        if (getSource.txtCommentsTitle != null) {
            getSource.txtCommentsTitle.setText("Comments (" + getSource.commentsCount + ")");
        }
    }

    @Override
    public long getEventTime(int i) {
        // Only index 0 is valid, because getEventTimeCount returns 1.
        Preconditions3.require(i == 0);
        return 0;
    }

    /**
     * Feeds the key bytes and then the integer as four big-endian bytes into the digest; e.g. 258
     * adds 00 00 01 02. The shared four-byte buffer is rewound and filled under its own lock, so
     * concurrent callers cannot interleave. A null value adds nothing, not even the key bytes.
     */
    @Override
    public void updateDigest(byte[] arm, Object adapter,
                             MessageDigest messageDigest) {
        Integer message = (Integer) adapter;
        if (message != null) {
            messageDigest.update(arm);
            synchronized ((ByteBuffer) target) {
                ((Buffer) (ByteBuffer) target).position(0);
                messageDigest.update(((ByteBuffer) target).putInt(message.intValue()).array());
            }
        }
    }

    /**
     * Start of the child's outer box: its left edge including decorations, minus its left margin.
     */
    @Override
    public int getDecoratedLeftWithMargin(View view) {
        ViewGroup.MarginLayoutParams band =
                (RecyclerView.LayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) target).getDecoratedLeft(view) - band.leftMargin;
    }

    /**
     * Java evaluates the left operand first, so the first byte read is the high byte: 0x01 then
     * 0x02 give 258.
     */
    @Override
    public int readUnsignedShort() throws IOException {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    @Override
    public Object get() {
        // requireNonNull fails with the name "options" when the holder has no options set.
        SessionOptions options = (SessionOptions) ((OptionsHolder) target).options;
        Checks.requireNonNull(options, "options");
        return options.value;
    }

    /**
     * Forwards the failure to the wrapped callback; unlike the success path, nothing is cached.
     */
    @Override
    public void onError(Exception exception) {
        ((FcmV1TokenManager.TokenCallback) ((HolderWrapper) target).target).onError(exception);
    }

    @Override
    public List getCues(long timeUs) {
        // Returns the stored list for any non-negative time and an empty list before 0, matching
        // the single event at time 0.
        return timeUs >= 0L ? (List) target : Collections.emptyList();
    }

    @Override
    public Object rewindAndGet() throws IOException {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) target;
        // Goes back to the mark set in the constructor, so each caller gets the stream from its
        // start as long as no more than the mark limit was read.
        stream.reset();
        return stream;
    }

    @Override
    public int getPaddingStart() {
        return ((RecyclerView.LayoutManager) target).getPaddingLeft();
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public int getAvailableWidth() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
        // End boundary for children: the full width minus the right padding.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    /**
     * Remembers which comment is being answered and prefills the input with that username plus a
     * space. The caret is placed at the end so typing continues after the name, and then the soft
     * keyboard is requested. Without an input view only replyingTo changes.
     */
    @Override
    public void setReplyTarget(Comment comment) {
        PostDetailActivity getSource = (PostDetailActivity) target;
        getSource.replyingTo = comment;
        View input = getSource.etCommentInput;
        if (input != null) {
            input.requestFocus();
            getSource.etCommentInput.setText(comment.getUsername() + " ");
            EditText text = getSource.etCommentInput;
            text.setSelection(text.getText().length());
            InputMethodManager imm = (InputMethodManager)
                    getSource.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(getSource.etCommentInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    @Override
    public void onError(String str) {
        // Re-enables the redeem button and shows the error as a short toast, skipped once the
        // screen is finishing or destroyed.
        RewardsActivity containsTransition = (RewardsActivity) target;
        if (!containsTransition.isFinishing() && !containsTransition.isDestroyed()) {
            containsTransition.redeemBoostProfileButton.setEnabled(true);
            Toast.makeText(containsTransition, str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String msg) {
        ((TwoFactorFragment) ((TwoFactorSetupTask) target).fragment).setLoading(false);
        Toast.makeText(((TwoFactorFragment) ((TwoFactorSetupTask) target).fragment).getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public Worker resolve(Uri uri) {
        // Each call creates a new fetcher bound to the stored ContentResolver and the given uri.
        return new ContentUriFetcher((ContentResolver) target, uri, 0);
    }

    @Override
    public short readUnsignedByte() throws IOException {
        // read() returns 0 to 255, or -1 at the end; -1 becomes UnexpectedEndOfFileException so
        // callers never treat it as a byte.
        int ret = ((InputStream) target).read();
        if (ret == -1) {
            throw new UnexpectedEndOfFileException();
        }
        return (short) ret;
    }

    /**
     * Parses one MP4 WebVTT sample of length bytes starting at offset. Each top-level box is a
     * size and a type; cue boxes hold child boxes for settings and text, and all other boxes are
     * skipped whole. Every cue becomes one entry in a single CuesWithTiming, whose two time values
     * are both Long.MIN_VALUE + 1.
     */
    @Override
    public void parseWebVttCues(byte[] data, int offset, int length, Object outputOptions, ConsumerCallback output) {
        ByteCursor buffer = (ByteCursor) target;
        // The limit is offset + length, so parsing stops at the end of this sample even if data is
        // longer.
        buffer.resetWithData(offset + length, data);
        buffer.setPosition(offset);
        ArrayList cueGroup = new ArrayList<>();
        while (buffer.bytesLeft() > 0) {
            // Every box header needs 8 bytes for size and type; fewer remaining means the input is
            // truncated.
            Preconditions3.requireWithMessage("Incomplete Mp4Webvtt Top Level box header found.", buffer.bytesLeft() >= 8);
            int boxSize = buffer.readInt();
            // 'vttc' cue box
            if (buffer.readInt() == 1987343459) {
                // boxSize includes its own 8-byte header; e.g. a 40-byte cue box has 32 bytes of
                // child boxes.
                int remaining = boxSize - 8;
                CharSequence cueText = null;
                CueBuilder cueStyle = null;
                while (remaining > 0) {
                    Preconditions3.requireWithMessage("Incomplete vtt cue box header found.", remaining >= 8);
                    int childSize = buffer.readInt();
                    int childType = buffer.readInt();
                    remaining -= 8;
                    int payloadSize = childSize - 8;
                    byte[] bytes = buffer.data;
                    int position = buffer.position;
                    int sdkInt = Util2.SDK_INT;
                    // The payload is decoded as UTF-8 and skipped before its type is checked, so
                    // unknown child boxes are consumed too.
                    String str = new String(bytes, position, payloadSize, StandardCharsets.UTF_8);
                    buffer.skipBytes(payloadSize);
                    remaining -= payloadSize;
                    // 'sttg' settings box
                    if (childType == 1937011815) {
                        WebvttCueInfoBuilder cueBuilder = new WebvttCueInfoBuilder();
                        WebVttParser.parseCueSettings(str, cueBuilder);
                        cueStyle = cueBuilder.toCueStyle();
                        continue;
                    }
                    // 'payl' payload box
                    if (childType == 1885436268) {
                        cueText = WebVttParser.parseCueText(null, str.trim(), Collections.emptyList());
                    }
                }
                // A cue box without a payload child still yields an entry with empty text.
                if (cueText == null) {
                    cueText = "";
                }
                CueBuilderResult cue;
                if (cueStyle != null) {
                    cueStyle.text = cueText;
                    cue = cueStyle.build();
                } else {
                    // With no settings box the cue takes a default builder's style.
                    Pattern pattern = WebVttParser.CUE_PATTERN;
                    WebvttCueInfoBuilder cueBuilder = new WebvttCueInfoBuilder();
                    cueBuilder.text = cueText;
                    cue = cueBuilder.toCueStyle().build();
                }
                cueGroup.add(cue);
                continue;
            }
            // Other top-level boxes are skipped by their body size.
            buffer.skipBytes(boxSize - 8);
        }
        output.accept(new CuesWithTiming(cueGroup, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public InsetsSet onApplyWindowInsets(View getTouchedRegionArea, InsetsSet insets) {
        switch (kind) {
            case 2: {
                AppBarLayout view = (AppBarLayout) target;
                view.getClass();
                WeakHashMap viewMap = ViewStateCache.viewMap;
                InsetsSet newInsets;
                // Insets are kept only when the bar fits system windows; otherwise null is stored,
                // and the drawing check below then turns drawing off.
                if (view.getFitsSystemWindows()) {
                    newInsets = insets;
                } else {
                    newInsets = null;
                }
                // The bar's kept insets are held in viewMap, keyed by the bar.
                if (!Objects.equals(viewMap.get(view), newInsets)) {
                    viewMap.put(view, newInsets);
                    // The bar draws only when it has a status bar foreground and a positive top
                    // inset for type mask 7; setWillNotDraw gets the negation of that, and a
                    // relayout follows.
                    view.setWillNotDraw(
                            !((view.getStatusBarForeground() != null) && (newInsets != null && newInsets.snapshot.getInsets(7).top > 0)));
                    view.requestLayout();
                }
                // The insets are returned unchanged, so they still reach the children.
                return insets;
            }
            default: {
                BottomSheetDialog dialog = (BottomSheetDialog) target;
                // The dialog's edge-to-edge callback is held in the view map, keyed by the dialog.
                WeakHashMap callbackMap = ViewStateCache.viewMap;
                // Removing the previous listener first keeps just one such callback on the
                // behavior across repeated inset dispatches.
                SheetInsetsListener previous = (SheetInsetsListener) callbackMap.get(dialog);
                if (previous != null) {
                    dialog.getBehavior().removeBottomSheetCallback(previous);
                }
                SheetInsetsListener current = new SheetInsetsListener(dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet), insets);
                callbackMap.put(dialog, current);
                current.attachToWindow(dialog.getWindow());
                BottomSheetBehavior behavior = dialog.getBehavior();
                behavior.addBottomSheetCallback(current);
                return insets;
            }
        }
    }

    @Override
    public long skip(long index) throws IOException {
        // A negative count skips nothing and returns 0.
        if (index < 0) {
            return 0;
        }

        long remaining = index;
        while (remaining > 0) {
            InputStream stream = (InputStream) this.target;
            long ret = stream.skip(remaining);
            if (ret > 0) {
                remaining -= ret;
            } else {
                // InputStream.skip may return 0 before the end, so a single byte is read to tell a
                // stall from the end; each byte read counts as one skipped.
                if (stream.read() == -1) {
                    break;
                } else {
                    remaining--;
                }
            }
        }
        // Returns how many bytes were actually passed; e.g. asking for 100 with 30 left returns
        // 30.
        return index - remaining;
    }

    @Override
    public Object buildLoader(LoaderRegistry registry) {
        // The registry is not used; the loader gets this handler, whose resolve method supplies
        // fetchers for uris.
        return new UriModelLoader(this);
    }

    @Override
    public String toString() {
        // Kind 13 prints one "name: value" line per pair; e.g. ["A","1","B","2"] gives "A: 1\nB:
        // 2\n". With an odd count the loop runs length / 2 times, so the last name has no pair and
        // is not printed. Other kinds use Object's text.
        switch (kind) {
            default: {
                return super.toString();
            }
            case 13: {
                StringBuilder mapOf = new StringBuilder();
                String[] split = (String[]) target;
                for (int i = 0; i < split.length / 2; i++) {
                    String replace = null;
                    mapOf.append(split[2 * i]);
                    mapOf.append(": ");
                    if (2 * i + 1 >= 0 && 2 * i + 1 < split.length) {
                        replace = split[2 * i + 1];
                    }
                    mapOf.append(replace);
                    mapOf.append("\n");
                }
                return mapOf.toString();
            }

        }
    }

    /**
     * Repeats reads until length bytes are in buffer or the stream ends, because one read may
     * return fewer. It throws only when the stream ends before any byte arrives; e.g. 3 of 10
     * bytes and then the end returns 3. A length of 0 returns 0 without reading.
     */
    @Override
    public int read(int length, byte[] buffer) throws IOException {
        int total = 0;
        int count = 0;
        for (; total < length; total += count) {
            count = ((InputStream) target).read(buffer, total, length - total);
            if (count == -1) {
                break;
            }
        }
        if (total == 0 && count == -1) {
            throw new UnexpectedEndOfFileException();
        }
        return total;
    }

    @Override
    public View getChildViewAt(int index) {
        return ((RecyclerView.LayoutManager) target).getChildAt(index);
    }

    @Override
    public int getDecoratedEndWithMargin(View paramView) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) paramView.getLayoutParams();
        // Counterpart of getDecoratedLeftWithMargin: the right edge including decorations, plus
        // the right margin.
        return ((RecyclerView.LayoutManager) this.target).getDecoratedRight(paramView) + layoutParams.rightMargin;
    }

    public boolean addPath(DocPath path) {
        return addToCollectionIndex(path);
    }

    /**
     * Maps a collection id to the set of parent paths that contain a collection with that id. A
     * collection path has an odd segment count; e.g. users/u1/posts gives id posts and parent
     * users/u1. Returns true only when that parent was new, so a duplicate add returns false.
     */
    public boolean addToCollectionIndex(DocPath path) {
        Preconditions.checkArgument(path.segments.size() % 2 == 1, "Expected a collection path.");
        String collectionId = path.lastSegment();
        DocPath parentPath = path.popLast();
        HashMap index = (HashMap) target;
        HashSet parents = (HashSet) index.get(collectionId);
        if (parents == null) {
            parents = new HashSet<>();
            index.put(collectionId, parents);
        }
        return parents.add(parentPath);
    }

    /**
     * Keeps at most one pending change per document key by merging the new change with any earlier
     * one. Added then modified stays added with the newer document, and added then removed drops
     * the entry. Modified then removed becomes removed with the older document, and removed then
     * added becomes modified. After a metadata change any non-added change replaces it. Metadata
     * after any type but removed keeps the old type with the new document. Other pairs, such as
     * added after added, reach Checks.fail.
     */
    public void addChange(ViewChange change) {
        StoredDocument document = change.document;
        DocKey key = document.key;
        TreeMap changes = (TreeMap) target;
        ViewChange existing = (ViewChange) changes.get(key);
        if (existing == null) {
            changes.put(key, change);
            return;
        }
        ChangeType added = ChangeType.ADDED;
        ChangeType metadata = ChangeType.METADATA;
        ChangeType oldType = existing.type;
        ChangeType newType = change.type;
        if (newType != added && oldType == metadata) {
            changes.put(key, change);
        } else {
            ChangeType removed = ChangeType.REMOVED;
            if (newType == metadata && oldType != removed) {
                changes.put(key, new ViewChange(oldType, document));
            } else {
                ChangeType modified = ChangeType.MODIFIED;
                if (newType == modified && oldType == modified) {
                    changes.put(key, new ViewChange(modified, document));
                } else if (newType == modified && oldType == added) {
                    changes.put(key, new ViewChange(added, document));
                } else if (newType == removed && oldType == added) {
                    changes.remove(key);
                } else if (newType == removed && oldType == modified) {
                    changes.put(key, new ViewChange(removed, existing.document));
                } else {
                    if (newType != added || oldType != removed) {
                        Checks.fail("Unsupported combination of changes %s after %s", newType, oldType);
                        throw null;
                    }
                    changes.put(key, new ViewChange(modified, document));
                }
            }
        }
    }

    /**
     * Reads a binary element's body. Bytes for track ids go into the matching currentTrack field,
     * the seek-entry id is read as a right-aligned unsigned int and a key id becomes CryptoData.
     * The two block ids split a block into samples and write them to the track's output. Any other
     * id throws.
     */
    public void parseBlockElement(int id, int contentSize, ExtractorInput2 extractorInput)
            throws EOFException, InterruptedIOException, UnsupportedEncodingException,
            ReadException, ExtractorException, SourceException {
        MatroskaParserState mkv = (MatroskaParserState) target;
        SparseArray tracks = mkv.tracks;
        int offset = 4;
        if (id != 161 && id != 163) {
            if (id != 165) {
                if (id != 16877) {
                    if (id != 16981) {
                        if (id != 18402) {
                            if (id != 21419) {
                                if (id != 25506) {
                                    if (id != 30322) {
                                        throw ExtractorException.createMalformed("Unexpected id: " + id, null);
                                    }
                                    mkv.checkInTrackEntry(id);
                                    extractorInput.readFully(mkv.currentTrack.projectionData = new byte[contentSize], 0, contentSize, false);
                                } else {
                                    mkv.checkInTrackEntry(id);
                                    extractorInput.readFully(mkv.currentTrack.codecPrivate = new byte[contentSize], 0, contentSize, false);
                                }
                            } else {
                                // The bytes fill the end of the zeroed four-byte scratch, so they
                                // read as a big-endian unsigned value; e.g. two bytes 0x12 0x34
                                // give 0x1234. This needs contentSize to be at most 4.
                                ByteCursor mkvScratch = mkv.seekEntryIdBytes;
                                Arrays.fill(mkvScratch.data, (byte) 0);
                                extractorInput.readFully(mkvScratch.data, 4 - contentSize, contentSize, false);
                                mkvScratch.setPosition(0);
                                mkv.seekEntryId = (int) mkvScratch.readUnsignedInt();
                            }
                        } else {
                            byte[] keyId = new byte[contentSize];
                            extractorInput.readFully(keyId, 0, contentSize, false);
                            mkv.checkInTrackEntry(id);
                            mkv.currentTrack.cryptoData = new CryptoData(1, keyId, 0, 0);
                        }
                    } else {
                        mkv.checkInTrackEntry(id);
                        extractorInput.readFully(mkv.currentTrack.sampleStrippedBytes = new byte[contentSize], 0, contentSize, false);
                    }
                } else {
                    mkv.checkInTrackEntry(id);
                    TrackInfo trackInfo = mkv.currentTrack;
                    int addIdType = trackInfo.blockAddIdType;
                    // The config bytes are kept only for the two blockAddIdType values tested
                    // here; for any other type the bytes are skipped.
                    if (addIdType != 1685485123 && addIdType != 1685480259) {
                        extractorInput.skipFully(contentSize);
                    } else {
                        extractorInput.readFully(trackInfo.dolbyVisionConfigBytes = new byte[contentSize], 0, contentSize, false);
                    }
                }
            } else if (mkv.blockState == 2) {
                TrackInfo trackInfo = (TrackInfo) tracks.get(mkv.blockTrackNumber);
                if (mkv.blockAdditionalId == 4 && "V_VP9".equals(trackInfo.codecId)) {
                    ByteCursor additionalData = mkv.blockAdditionalData;
                    additionalData.resetWithLimit(contentSize);
                    extractorInput.readFully(additionalData.data, 0, contentSize, false);
                } else {
                    extractorInput.skipFully(contentSize);
                }
            }
        } else {
            // blockState records progress: 0 means the track number comes next, 1 the header and
            // lacing, and 2 the sample writes. Each part runs only in its state, so a later call
            // for the same element continues from the recorded step.
            int state = mkv.blockState;
            ByteCursor scratch = mkv.scratch;
            if (state == 0) {
                VarintReader varintReader = mkv.varintReader;
                mkv.blockTrackNumber = (int) varintReader.readVarint(extractorInput, false, true, 8);
                mkv.blockTrackNumberLength = varintReader.length;
                mkv.blockDurationUs = -9223372036854775807L;
                mkv.blockState = 1;
                scratch.resetWithLimit(0);
            }
            TrackInfo track = (TrackInfo) tracks.get(mkv.blockTrackNumber);
            // A block for an unknown track number is skipped, minus the track-number bytes already
            // read, and the state returns to 0.
            if (track != null) {
                track.output.getClass();
                if (mkv.blockState == 1) {
                    mkv.readScratch(extractorInput, 3);
                    // Lacing comes from bits 1 and 2 of the flags byte: 0 none, 1 Xiph, 2 fixed
                    // size, 3 EBML; e.g. flags 0x06 give 3.
                    int lacing = (scratch.data[2] & 6) >> 1;
                    if (lacing == 0) {
                        mkv.blockSampleCount = 1;
                        int[] sizes = mkv.blockSampleSizes;
                        if (sizes == null) {
                            sizes = new int[1];
                        } else if (sizes.length < 1) {
                            sizes = new int[Math.max(sizes.length * 2, 1)];
                        }
                        mkv.blockSampleSizes = sizes;
                        // With no lacing the block is one sample: the body minus the track-number
                        // bytes and the 3 header bytes (two timecode bytes and the flags byte).
                        // E.g. 1,000 bytes with a 1-byte track number give 996.
                        sizes[0] = contentSize - mkv.blockTrackNumberLength - 3;
                    } else {
                        mkv.readScratch(extractorInput, 4);
                        // The fourth header byte holds the sample count minus one, so 0 means 1
                        // sample and 255 means 256.
                        int sampleCount = (scratch.data[3] & 0xff) + 1;
                        mkv.blockSampleCount = sampleCount;
                        // The sizes array is reused across blocks and replaced only when too
                        // small, growing to at least double; e.g. length 4 with 5 samples becomes
                        // 8.
                        int[] sizes = mkv.blockSampleSizes;
                        if (sizes == null) {
                            sizes = new int[sampleCount];
                        } else if (sizes.length < sampleCount) {
                            sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                        }
                        mkv.blockSampleSizes = sizes;
                        if (lacing != 2) {
                            if (lacing == 1) {
                                // Xiph lacing: each size is a run of bytes ending with one below 255.
                                int sampleIndex = 0;
                                int totalSize = 0;
                                int lastIndex;
                                while (true) {
                                    lastIndex = mkv.blockSampleCount - 1;
                                    if (sampleIndex >= lastIndex) {
                                        break;
                                    }
                                    mkv.blockSampleSizes[sampleIndex] = 0;
                                    while (true) {
                                        int nextOffset = offset + 1;
                                        mkv.readScratch(extractorInput, nextOffset);
                                        int value = scratch.data[offset] & 0xff;
                                        // Each 255 adds to the size and continues; e.g. bytes 255,
                                        // 255, 10 give 520 for that sample.
                                        int size = mkv.blockSampleSizes[sampleIndex] += value;
                                        if (value != 255) {
                                            totalSize += size;
                                            sampleIndex++;
                                            offset = nextOffset;
                                            break;
                                        }
                                        offset = nextOffset;
                                    }
                                }
                                // The last sample has no stored size and gets the rest: the body
                                // minus the track-number bytes, minus all header and lacing bytes
                                // read (offset), minus the earlier sizes.
                                mkv.blockSampleSizes[lastIndex] = contentSize - mkv.blockTrackNumberLength - offset - totalSize;
                            } else {
                                if (lacing != 3) {
                                    throw ExtractorException.createMalformed("Unexpected lacing value: " + lacing, null);
                                }
                                // EBML lacing: first size as a varint, later ones as signed differences.
                                int sampleIndex = 0;
                                int totalSize = 0;
                                int lastIndex;
                                while (true) {
                                    lastIndex = mkv.blockSampleCount - 1;
                                    if (sampleIndex >= lastIndex) {
                                        break;
                                    }
                                    mkv.blockSampleSizes[sampleIndex] = 0;
                                    int nextOffset = offset + 1;
                                    mkv.readScratch(extractorInput, nextOffset);
                                    // A zero first byte has no marker bit within its 8 bits, so no
                                    // varint length can be found.
                                    if (scratch.data[offset] == 0) {
                                        throw ExtractorException.createMalformed("No valid varint length mask found", null);
                                    }
                                    int maskIndex = 0;
                                    long value;
                                    while (true) {
                                        if (maskIndex >= 8) {
                                            value = 0L;
                                            offset = nextOffset;
                                            break;
                                        }
                                        // The highest set bit gives the length: maskIndex extra
                                        // bytes follow, and that marker bit is cleared from the
                                        // first byte.
                                        int mask = 1 << 7 - maskIndex;
                                        if ((scratch.data[offset] & mask) == 0) {
                                            maskIndex++;
                                            continue;
                                        }
                                        int end = nextOffset + maskIndex;
                                        mkv.readScratch(extractorInput, end);
                                        value = scratch.data[offset] & 0xff & ~mask;
                                        for (; nextOffset < end; nextOffset++) {
                                            value = value << 8 | scratch.data[nextOffset] & 0xff;
                                        }
                                        if (sampleIndex > 0) {
                                            // From the second size on, the varint is a signed
                                            // difference stored with a bias of 2^(7n+6) − 1, where
                                            // n is the number of extra bytes. E.g. the single byte
                                            // 0x81 reads as 1, and 1 − 63 gives −62, so that
                                            // sample is 62 bytes smaller than the one before.
                                            value -= (1L << maskIndex * 7 + 6) - 1L;
                                        }
                                        offset = end;
                                        break;
                                    }
                                    // The value must fit an int before it is added to the previous
                                    // size.
                                    if (value < -2147483648L || value > 2147483647L) {
                                        throw ExtractorException.createMalformed("EBML lacing sample size out of range.", null);
                                    }
                                    int size = (int) value;
                                    int[] sampleSizes = mkv.blockSampleSizes;
                                    if (sampleIndex != 0) {
                                        size += sampleSizes[sampleIndex - 1];
                                    }
                                    sampleSizes[sampleIndex] = size;
                                    totalSize += size;
                                    sampleIndex++;
                                }
                                mkv.blockSampleSizes[lastIndex] = contentSize - mkv.blockTrackNumberLength - offset - totalSize;
                            }
                        } else {
                            // Fixed lacing splits the body after the 4 header bytes evenly; e.g.
                            // 401 bytes with a 1-byte track number and 4 samples give 396 / 4 = 99
                            // each.
                            int fixedSize = contentSize - mkv.blockTrackNumberLength - 4;
                            int count = mkv.blockSampleCount;
                            Arrays.fill(sizes, 0, count, fixedSize / count);
                        }
                    }
                    byte[] header = scratch.data;
                    // header[0] is a signed byte, so the shift keeps its sign and the timecode is
                    // a signed 16-bit offset from the cluster time; e.g. 0xFF 0xFE give −2.
                    int high = header[0] << 8;
                    int relativeTimecode = header[1] & 0xff | high;
                    long clusterTimeUs = mkv.clusterTimecodeUs;
                    mkv.blockTimeUs = mkv.toTimeUs(relativeTimecode) + clusterTimeUs;
                    // The flag is 1 when the track type is 2, or for id 163 when the flags byte
                    // has its top bit set; otherwise it is 0.
                    mkv.blockFlags = track.type != 2 && (id != 163 || (scratch.data[2] & 0x80) != 128) ? 0 : 1;
                    mkv.blockState = 2;
                    mkv.blockSampleIndex = 0;
                }
                // For id 163 each sample is written and committed at once. Sample n is placed at
                // blockTimeUs plus n × defaultSampleDurationNs / 1000. E.g. at 20,000,000 ns the
                // third sample (n = 2) is 40,000 µs later.
                if (id == 163) {
                    while (true) {
                        int sampleIndex = mkv.blockSampleIndex;
                        if (sampleIndex >= mkv.blockSampleCount) {
                            break;
                        }
                        int written = mkv.writeSampleData(extractorInput, track, mkv.blockSampleSizes[sampleIndex], false);
                        long blockTimeUs = mkv.blockTimeUs;
                        mkv.commitSample(track, mkv.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs, mkv.blockFlags, written, 0);
                        mkv.blockSampleIndex++;
                    }
                    mkv.blockState = 0;
                    return;
                }
                // For the other block id, samples are written but not committed here: each size
                // slot is replaced by the count writeSampleData returns, and blockState stays 2.
                while (true) {
                    int sampleIndex = mkv.blockSampleIndex;
                    if (sampleIndex >= mkv.blockSampleCount) {
                        return;
                    }
                    int[] sizes = mkv.blockSampleSizes;
                    sizes[sampleIndex] = mkv.writeSampleData(extractorInput, track, sizes[sampleIndex], true);
                    mkv.blockSampleIndex++;
                }
            }
            extractorInput.skipFully(contentSize - mkv.blockTrackNumberLength);
            mkv.blockState = 0;
        }
    }
}
