/*
 * Produces a single raw-audio track for a loader session. start reports the stored duration, one
 * track and its format to the listener, then asks the session for an output using a second
 * raw-audio format. While the session returns no output, scheduleRetry posts an UploadStarter to
 * the session's callback handler 10 ms later. Once an output arrives, loaded is set and the output
 * goes to GatedVideoOutput.handleRelease. readInto only reports progress, 0 before that point and
 * 99 after, and returns 2 in both cases.
 */
package unnamed;

public final class AudioTrackRenderer implements Playable2 {
    public final LoaderListener session;
    public final long seekPositionUs;
    public final SourceFormat audioFormat;
    public final SourceFormat decodeFormat;
    /**
     * Set once the session accepts the decode format; after that, scheduleRetry returns at once
     * and readInto reports 99.
     */
    public boolean loaded;

    public AudioTrackRenderer(LoaderListener loaderListener, long j) {
        this.session = loaderListener;
        this.seekPositionUs = j;
        FormatBuilder formatBuilder = new FormatBuilder();
        formatBuilder.sampleMimeType = MimeTypeHelper.normalize("audio/raw");
        this.audioFormat = new SourceFormat(formatBuilder);
        FormatBuilder formatBuilder2 = new FormatBuilder();
        formatBuilder2.sampleMimeType = MimeTypeHelper.normalize("audio/raw");
        // Unlike audioFormat, this format also sets maxSubLayers, encoding and cryptoType, and it
        // is the one offered to the session in scheduleRetry.
        formatBuilder2.maxSubLayers = 44100;
        formatBuilder2.encoding = 2;
        formatBuilder2.cryptoType = 2;
        this.decodeFormat = new SourceFormat(formatBuilder2);
    }

    @Override // unnamed.Playable2
    public final void start() {
        long j = this.seekPositionUs;
        LoaderListener loaderListener = this.session;
        loaderListener.onDurationUs(j);
        loaderListener.onTrackCount(1);
        loaderListener.onTrackAdded(2, this.audioFormat);
        // The first output attempt runs synchronously, only after the listener has been told about
        // the track.
        scheduleRetry();
    }

    @Override // unnamed.Playable2
    public final int readInto(ProgressHolder logFactory) {
        int i;
        if (this.loaded) {
            i = 99;
        } else {
            i = 0;
        }
        logFactory.progress = i;
        return 2;
    }

    @Override // unnamed.Playable2
    public final void release() {
    }

    @Override // unnamed.Playable2
    public final ImmutableMultimapMap getState() {
        return SimpleImmutableMap.EMPTY;
    }

    public final void scheduleRetry() {
        LoaderListener loaderListener = this.session;
        try {
            if (this.loaded) {
                return;
            }
            // A null result leads to the delayed post below instead of blocking this thread.
            GatedVideoOutput c = loaderListener.onOutputFormat(this.decodeFormat);
            if (c != null) {
                this.loaded = true;
                GatedVideoOutput.handleRelease(c);
            } else {
                MessageQueueHelper messageQueueHelper = loaderListener.callbackQueue;
                UploadStarter uploadStarter = new UploadStarter(this, 14);
                messageQueueHelper.handler.postDelayed(uploadStarter, 10L);
            }
        } catch (RenderException e) {
            loaderListener.onError(e);
        } catch (RuntimeException e2) {
            // Other runtime failures are wrapped with code 1000, so the listener receives a
            // RenderException from both catch paths.
            loaderListener.onError(RenderException.wrap(e2, 1000));
        }
    }
}
