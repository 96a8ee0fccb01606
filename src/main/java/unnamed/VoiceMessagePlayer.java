/*
 * Bundles several unrelated roles in one class, chosen by the kind value that each constructor
 * sets, so the types held by its five Object fields change with the role. Kind 1 drives a
 * voice-message row: updateProgress fills its SeekBar and time label, and showPlaybackError resets
 * its icon and shows a toast. The shared instance from getInstance holds a main-looper Handler and
 * a task, and isPlayingSource and release2 read playButton as a MediaPlayer. Kind 6 answers
 * subtitle queries from sorted event times through getCues, kinds 3 and 5 format their values in
 * toString, and create and get pass the fields to factories. Each method works only on an instance
 * whose fields hold the types it casts to; any other instance throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuthRegistrar;
import com.belrotro.sangfy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;

public final class VoiceMessagePlayer implements BaseEventCallback, ByteSourceCallback, ComponentCreator {
    /**
     * Created lazily by getInstance; stays null until the first call.
     */
    public static VoiceMessagePlayer instance;

    /**
     * Fixed at construction; toString switches on it, and the int constructor skips its setup when
     * it is 7.
     */
    public final int kind;
    /**
     * Read as an ImageView, a MediaPlayer, a SubtitleNode, a provider or a String, depending on
     * which constructor built the instance and which method reads it.
     */
    public Object playButton;
    /**
     * On the shared instance, this is the URL that isPlayingSource compares against; for kind 6 it
     * is the long[] of event times.
     */
    public Object source;
    public Object seekBar;
    public Object durationView;
    public Object context;

    /**
     * Kind 1 holds the view bindings for one voice message; updateProgress and showPlaybackError
     * read them.
     */
    public VoiceMessagePlayer(ImageView playButton, SeekBar seekBar, TextView durationView, String source, Context context) {
        this.kind = 1;
        this.playButton = playButton;
        this.seekBar = seekBar;
        this.durationView = durationView;
        this.source = source;
        this.context = context;
    }

    /**
     * Stores five values under a kind chosen by the caller; create later casts each field to a
     * QualifiedType, and get treats each field as a provider.
     */
    public VoiceMessagePlayer(Object playButton, Object source, Object seekBar, Object durationView, Object context, int kind) {
        this.kind = kind;
        this.playButton = playButton;
        this.source = source;
        this.seekBar = seekBar;
        this.durationView = durationView;
        this.context = context;
    }

    /**
     * For any kind other than 7, sets up a Handler bound to the main looper and a TaskRunnable3
     * around this instance, which release2 later unschedules. The default branch falls into case 7
     * and returns, so kind 7 leaves every field null.
     */
    public VoiceMessagePlayer(int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                this.source = null;
                this.seekBar = null;
                this.durationView = new Handler(Looper.getMainLooper());
                this.context = new TaskRunnable3(this, 13);
            }
            case 7: {
                return;
            }
        }
    }

    /**
     * Each getClass call throws NullPointerException for a null playerId, voiceUrl or cookies
     * list, while token may be null. context stores the joined key: "a", "b", "c" gives "a-b-c",
     * and a null token gives "a-b-null".
     */
    public VoiceMessagePlayer(String playerId, String voiceUrl, String token, List cookies) {
        this.kind = 3;
        playerId.getClass();
        this.source = playerId;
        voiceUrl.getClass();
        this.playButton = voiceUrl;
        this.seekBar = token;
        cookies.getClass();
        this.durationView = cookies;
        this.context = playerId + "-" + voiceUrl + "-" + token;
    }

    public VoiceMessagePlayer(SubtitleNode subtitleData, HashMap cueBitmaps, HashMap singleCueText, HashMap cueText) {
        this.kind = 6;
        this.playButton = subtitleData;
        this.durationView = singleCueText;
        this.context = cueText;
        this.seekBar = Collections.unmodifiableMap(cueBitmaps);
        // The TreeSet sorts and removes duplicate event times, so the array is strictly ascending
        // as the binary search in getNextEventTimeIndex needs.
        TreeSet treeSet = new TreeSet();
        subtitleData.collectEventTimes(treeSet, false);
        // The array is sized from the set, so it has exactly one slot per distinct time.
        long[] eventTimes = new long[treeSet.size()];
        Iterator iterator = treeSet.iterator();
        for (int i = 0; iterator.hasNext(); i++) {
            eventTimes[i] = (Long) iterator.next();
        }
        this.source = eventTimes;
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance, built with
     * kind 0.
     */
    public static synchronized VoiceMessagePlayer getInstance() {
        if (VoiceMessagePlayer.instance == null) {
            VoiceMessagePlayer.instance = new VoiceMessagePlayer(0);
        }
        return VoiceMessagePlayer.instance;
    }

    @Override
    public int getNextEventTimeIndex(long time) {
        long[] source = (long[]) this.source;
        int index = Util2.binarySearchCeil(source, time, false);
        return index >= source.length ? -1 : index;
    }

    /**
     * True only when sourceUrl is non-null, equals the stored source, and the stored MediaPlayer
     * exists and is playing; after release2 the player is null, so the result is false.
     */
    public synchronized boolean isPlayingSource(String sourceUrl) {
        boolean playing;
        if (sourceUrl != null) {
            if (sourceUrl.equals(this.source)) {
                MediaPlayer mediaPlayer = (MediaPlayer) this.playButton;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    playing = true;
                }
                else {
                    playing = false;
                }
            }
            else {
                playing = false;
            }
            return playing;
        }
        return false;
    }

    @Override
    public long getEventTime(int index) {
        return ((long[]) this.source)[index];
    }

    /**
     * The icon reset is skipped when no play button is bound, but the toast is still shown.
     */
    public void showPlaybackError() {
        ImageView imageView = (ImageView) this.playButton;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ic_play_arrow);
        }
        // this.context must hold a Context here.
        Toast.makeText((Context) this.context, "Cannot play voice message", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getEventTimeCount() {
        return ((long[]) this.source).length;
    }

    /**
     * Progress is a percentage from 0 to 100. It is computed in long so that position * 100 cannot
     * overflow int, and a zero or negative duration leaves the bar untouched. Both times print as
     * mm:ss using integer division: a position of 65000 with a duration of 200000 gives progress
     * 32 and "01:05 / 03:20".
     */
    public void updateProgress(int position, int duration) {
        SeekBar seekBar = (SeekBar) this.seekBar;
        if (seekBar != null && duration > 0) {
            seekBar.setProgress((int) ((long) position * 100 / duration));
        }
        TextView textView = (TextView) this.durationView;
        if (textView != null) {
            textView.setText(String.format(Locale.getDefault(), "%02d:%02d", (position / 1000) / 60, (position / 1000) % 60) + " / " + String.format(Locale.getDefault(), "%02d:%02d", (duration / 1000) / 60, (duration / 1000) % 60));
        }
    }

    @Override
    public Object create(UserRepository userRepository) {
        return FirebaseAuthRegistrar._lambda$getComponents$0((QualifiedType) this.playButton, (QualifiedType) this.source, (QualifiedType) this.seekBar, (QualifiedType) this.durationView, (QualifiedType) this.context, userRepository);
    }

    @Override
    public Object get() {
        Executor executor = (Executor) ((ProviderLike) this.playButton).get();
        BackendRegistry transportFactory = (BackendRegistry) ((ProviderLike) this.source).get();
        TransportScheduler workScheduler = (TransportScheduler) ((SecureMessenger) this.seekBar).get();
        EventStore storage = (EventStore) ((ProviderLike) this.durationView).get();
        Object guard = ((ProviderLike) this.context).get();

        return new EventPersister(executor, transportFactory, workScheduler, storage, guard);
    }

    /**
     * Unschedules the task before touching the player. stop runs only while the player is playing,
     * followed by reset and release; any exception is swallowed so the fields are still cleared.
     * Afterwards isPlayingSource returns false for every URL.
     */
    public synchronized void release2() {
        TaskRunnable3 progressTask = (TaskRunnable3) this.context;
        Handler handler = (Handler) this.durationView;
        handler.removeCallbacks(progressTask);
        MediaPlayer mediaPlayer = (MediaPlayer) this.playButton;
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    ((MediaPlayer) this.playButton).stop();
                }
                ((MediaPlayer) this.playButton).reset();
                ((MediaPlayer) this.playButton).release();
            }
            catch (Exception ignored) {
            }
            this.playButton = null;
        }
        this.source = null;
        this.seekBar = null;
    }

    @Override
    public List getCues(long time) {
        SubtitleNode subtitleDataDecoder = (SubtitleNode) this.playButton;
        ArrayList pendingBitmaps = new ArrayList();
        subtitleDataDecoder.collectImages(time, subtitleDataDecoder.regionId, pendingBitmaps);
        TreeMap sortedSubtitles = new TreeMap();
        subtitleDataDecoder.collectText(time, false, subtitleDataDecoder.regionId, sortedSubtitles);
        HashMap offscreen = (HashMap) this.durationView;
        subtitleDataDecoder.applyStyles(time, (Map) this.seekBar, offscreen, subtitleDataDecoder.regionId, sortedSubtitles);
        ArrayList displayItems = new ArrayList();
        HashMap cache = (HashMap) this.context;

        for (Pair item : (ArrayList<Pair>) pendingBitmaps) {
            Object binding = item.second;
            // An image entry with no encoded data in the cache is skipped rather than added as an
            // empty cue.
            String encoded = (String)  cache.get(binding);
            if (encoded == null) {
                continue;
            }
            // Flag 0 is Base64.DEFAULT; BitmapFactory returns null when the decoded bytes are not
            // a readable image.
            byte[] imgBytes = Base64.decode(encoded, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
            CueStyle offTimeSpannable = (CueStyle) offscreen.get(item.first);
            // Throws NullPointerException when the region key has no style, so every referenced
            // region must be present.
            offTimeSpannable.getClass();
            displayItems.add(new CueBuilderResult(null, null, null, bitmap, offTimeSpannable.line, 0, offTimeSpannable.lineAnchor, offTimeSpannable.position, 0, Integer.MIN_VALUE, -3.4028235E38F, offTimeSpannable.width, offTimeSpannable.height, false, -16777216, offTimeSpannable.verticalType, 0.0F));
        }
        for (Map.Entry entry : (Set<Map.Entry>) sortedSubtitles.entrySet()) {
            CueStyle offTimeSpannable = (CueStyle) offscreen.get(entry.getKey());
            offTimeSpannable.getClass();
            CueBuilder cueText = (CueBuilder) entry.getValue();
            CharSequence cueBuilder = cueText.text;
            cueBuilder.getClass();
            SpannableStringBuilder vttCue = (SpannableStringBuilder) cueBuilder;
            // Removes the text under each ruby span before whitespace is normalised.
            RubySpan[] rubySpan = vttCue.getSpans(0, vttCue.length(), RubySpan.class);
            for (RubySpan rubySpan2 : rubySpan) {
                vttCue = vttCue.replace(vttCue.getSpanStart(rubySpan2), vttCue.getSpanEnd(rubySpan2), "");
            }
            // Collapse runs of spaces, then trim spaces at the ends and around line breaks
            for (int i = 0; i < vttCue.length(); i++) {
                if (vttCue.charAt(i) == ' ') {
                    int startWhiteSpace = i + 1;
                    int endWhiteSpace = startWhiteSpace;
                    while (endWhiteSpace < vttCue.length() && vttCue.charAt(endWhiteSpace) == ' ') {
                        endWhiteSpace += 1;
                    }
                    int count = endWhiteSpace - startWhiteSpace;
                    if (count > 0) {
                        // Deletes only the extra spaces after i and keeps one, so the loop moves
                        // on to the next character correctly.
                        vttCue.delete(i, count + i);
                    }
                }
            }
            // Example: " a   b \n c " collapses to " a b \n c ", then the following steps give "a
            // b \n c ", "a b \nc ", "a b \nc" and finally "a b\nc".
            if (vttCue.length() > 0 && vttCue.charAt(0) == ' ') {
                vttCue.delete(0, 1);
            }
            // Runs were already collapsed, so at most one space can follow a newline, and a
            // single-character delete is enough.
            for (int i = 0; i < vttCue.length() - 1; i++) {
                if (vttCue.charAt(i) == '\n') {
                    int nextCharIndex = i + 1;
                    if (vttCue.charAt(nextCharIndex) == ' ') {
                        vttCue.delete(nextCharIndex, i + 2);
                    }
                }
            }
            if (vttCue.length() > 0 && vttCue.charAt(vttCue.length() - 1) == ' ') {
                vttCue.delete(vttCue.length() - 1, vttCue.length());
            }
            for (int i = 0; i < vttCue.length() - 1; i++) {
                if (vttCue.charAt(i) == ' ') {
                    int nextCharIndex = i + 1;
                    if (vttCue.charAt(nextCharIndex) == '\n') {
                        vttCue.delete(i, nextCharIndex);
                    }
                }
            }
            if (vttCue.length() > 0 && vttCue.charAt(vttCue.length() - 1) == '\n') {
                vttCue.delete(vttCue.length() - 1, vttCue.length());
            }
            // Copies the region layout onto the text builder before build; size takes the region's
            // width.
            cueText.line = offTimeSpannable.line;
            cueText.lineType = offTimeSpannable.lineType;
            cueText.lineAnchor = offTimeSpannable.lineAnchor;
            cueText.position = offTimeSpannable.position;
            cueText.size = offTimeSpannable.width;
            cueText.textSize = offTimeSpannable.textSize;
            cueText.textSizeType = offTimeSpannable.textSizeType;
            cueText.verticalType = offTimeSpannable.verticalType;
            displayItems.add(cueText.build());
        }

        return displayItems;
    }

    @Override
    public String toString() {
        // Kind 3 prints each inner list of byte arrays as bracketed Base64 strings, kind 5 prints
        // its five fields with labels, and every other kind falls back to Object.toString.
        switch (this.kind) {
            case 3: {
                StringBuilder sb = new StringBuilder();
                sb.append(
                        "FontRequest {mProviderAuthority: " + (String)source + ", mProviderPackage: " + (String)playButton + ", mQuery: " + (String)seekBar + ", mCertificates:");
                for (int i = 0; i < ((List) durationView).size(); ++i) {
                    sb.append(" [");
                    List set = (List) ((List) durationView).get(i);
                    for (int j = 0; j < set.size(); ++j) {
                        sb.append(" \"");
                        sb.append(Base64.encodeToString((byte[]) set.get(j), 0));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                sb.append("}");
                sb.append("mCertificatesArray: 0");
                return sb.toString();
            }
            case 5 :{
                return "RemoteEvent{snapshotVersion="
                        + (DocumentState) playButton
                        + ", targetChanges="
                        + (Map)  source
                        + ", targetMismatches="
                        + (Map) seekBar
                        + ", documentUpdates="
                        + (Map) durationView
                        + ", resolvedLimboDocuments="
                        + (Set) context
                        + "}";
            }
            default: {
                return super.toString();
            }
        }
    }

}
