/*
 * Bridges player callbacks into an export flow. onTracksAvailable checks the track types, reports
 * how many accepted types are present and starts the export task. onTimelineChanged records the
 * source duration while the holder's state is 1. onPlayerError turns a media3 PlaybackException
 * code into its name and looks that name up in RenderException.errorCodes. Every failure reaches
 * the shared EventDispatcher as a RenderException through dispatchError. The TaskOwner carries the
 * mutable state, the export task, the context and the media source that these callbacks read and
 * update.
 */
package unnamed;

import android.content.Context;

public final class AssetLoaderListener implements TimelineListener {
    /**
     * Receives the track count, the duration and every error; all three callbacks report through
     * it.
     */
    public final EventDispatcher callback;
    /**
     * onTimelineChanged reads and writes its state; onTracksAvailable uses its export task,
     * context and media source.
     */
    public final TaskOwner holder;

    public AssetLoaderListener(TaskOwner taskOwner, EventDispatcher eventDispatcher) {
        this.holder = taskOwner;
        this.callback = eventDispatcher;
    }

    @Override
    public final void onTracksAvailable(TrackSet tracks) {
        // Counting and validation share one try, so any RuntimeException here is reported with
        // code 1000 and ends the callback before the export task can start.
        EventDispatcher eventDispatcher = this.callback;
        int trackCount;
        try {
            // The count is one for each of types 1 and 2 that containsType reports, not the number
            // of groups: both types present give 2, only type 2 gives 1.
            trackCount = tracks.containsType(1) ? 1 : 0;
            if (tracks.containsType(2)) {
                trackCount++;
            }
            // Each group is checked, and any type other than 1 or 2 is passed with its value to
            // StateChecks.fail.
            for (int i = 0; i < tracks.getGroups().size(); i++) {
                int trackType = ((TrackGroupInfo) tracks.getGroups().get(i)).getType();
                if (trackType != 1 && trackType != 2) {
                    StateChecks.fail("Unsupported track type: ", trackType);
                }
            }
        } catch (RuntimeException e10) {
            eventDispatcher.dispatchError(RenderException.create(e10, 1000));
            return;
        }
        TaskOwner taskOwner = this.holder;
        try {
            // setTrackCount runs before start, so the dispatcher holds the count before the export
            // task begins.
            if (trackCount > 0) {
                eventDispatcher.setTrackCount(trackCount);
                ((ExportTask) taskOwner.exportTask).start();
                return;
            }
            // With no accepted type, the message depends on whether the MIME type guessed for the
            // source is an image; a null guess gets the shorter message.
            String mimeType = MediaTypes.guessMimeType((Context) taskOwner.context, ((MediaSourceInfo) taskOwner.mediaSource).source);
            String message = mimeType != null && MimeTypeHelper.isImage(mimeType)
                    ? "The asset loader has no audio or video track to output. Try setting an image duration on input image MediaItems."
                    : "The asset loader has no audio or video track to output.";
            // This empty case is reported with code 1001, apart from the 1000 used for exceptions.
            eventDispatcher.dispatchError(RenderException.create(new IllegalStateException(message), 1001));
        } catch (RuntimeException e10) {
            // A RuntimeException from start, the MIME guess or building the error is reported with
            // code 1000.
            eventDispatcher.dispatchError(RenderException.create(e10, 1000));
        }
    }

    /**
     * Maps the failure's numeric code to its name, then takes the code passed to
     * RenderException.create from RenderException.errorCodes under that name, or 1000 when the map
     * has no entry. For example 2001 becomes ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, and the
     * export error carries whatever the map holds for that name.
     */
    public final void onPlayerError(androidx.media3.common.PlaybackException playbackFailure) {
        String str;
        ImmutableHashMap errorCodes = RenderException.errorCodes;
        int errorCode = playbackFailure.errorCode;
        // Codes from -110 to -102 are tested one at a time; -100 is handled by the final else
        // branch at the bottom.
        if (errorCode == -110) {
            str = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
        } else if (errorCode == -109) {
            str = "ERROR_CODE_END_OF_PLAYLIST";
        } else if (errorCode == -108) {
            str = "ERROR_CODE_SETUP_REQUIRED";
        } else if (errorCode == -107) {
            str = "ERROR_CODE_SKIP_LIMIT_REACHED";
        } else if (errorCode == -106) {
            str = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
        } else if (errorCode == -105) {
            str = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
        } else if (errorCode == -104) {
            str = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
        } else if (errorCode == -103) {
            str = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
        } else if (errorCode == -102) {
            str = "ERROR_CODE_AUTHENTICATION_EXPIRED";
        } else if (errorCode != -100) {
            switch (errorCode) {
                case -6:
                    str = "ERROR_CODE_NOT_SUPPORTED";
                    break;
                case -4:
                    str = "ERROR_CODE_PERMISSION_DENIED";
                    break;
                case -3:
                    str = "ERROR_CODE_BAD_VALUE";
                    break;
                case -2:
                    str = "ERROR_CODE_INVALID_STATE";
                    break;
                default:
                    switch (errorCode) {
                        case 1000:
                            str = "ERROR_CODE_UNSPECIFIED";
                            break;
                        case 1001:
                            str = "ERROR_CODE_REMOTE_ERROR";
                            break;
                        case 1002:
                            str = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                            break;
                        case 1003:
                            str = "ERROR_CODE_TIMEOUT";
                            break;
                        case 1004:
                            str = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                            break;
                        default:
                            switch (errorCode) {
                                case 2000:
                                    str = "ERROR_CODE_IO_UNSPECIFIED";
                                    break;
                                case 2001:
                                    str = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                                    break;
                                case 2002:
                                    str = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                                    break;
                                case 2003:
                                    str = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                                    break;
                                case 2004:
                                    str = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                                    break;
                                case 2005:
                                    str = "ERROR_CODE_IO_FILE_NOT_FOUND";
                                    break;
                                case 2006:
                                    str = "ERROR_CODE_IO_NO_PERMISSION";
                                    break;
                                case 2007:
                                    str = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                                    break;
                                case 2008:
                                    str = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                                    break;
                                default:
                                    switch (errorCode) {
                                        case 3001:
                                            str = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                                            break;
                                        case 3002:
                                            str = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                                            break;
                                        case 3003:
                                            str = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                                            break;
                                        case 3004:
                                            str = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                                            break;
                                        default:
                                            switch (errorCode) {
                                                case 4001:
                                                    str = "ERROR_CODE_DECODER_INIT_FAILED";
                                                    break;
                                                case 4002:
                                                    str = "ERROR_CODE_DECODER_QUERY_FAILED";
                                                    break;
                                                case 4003:
                                                    str = "ERROR_CODE_DECODING_FAILED";
                                                    break;
                                                case 4004:
                                                    str = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                                                    break;
                                                case 4005:
                                                    str = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                                                    break;
                                                case 4006:
                                                    str = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
                                                    break;
                                                default:
                                                    switch (errorCode) {
                                                        case 5001:
                                                            str = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                                                            break;
                                                        case 5002:
                                                            str = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                                                            break;
                                                        case 5003:
                                                            str = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
                                                            break;
                                                        case 5004:
                                                            str = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
                                                            break;
                                                        default:
                                                            switch (errorCode) {
                                                                case 6000:
                                                                    str = "ERROR_CODE_DRM_UNSPECIFIED";
                                                                    break;
                                                                case 6001:
                                                                    str = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                                                                    break;
                                                                case 6002:
                                                                    str = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                                                                    break;
                                                                case 6003:
                                                                    str = "ERROR_CODE_DRM_CONTENT_ERROR";
                                                                    break;
                                                                case 6004:
                                                                    str = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                                                                    break;
                                                                case 6005:
                                                                    str = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                                                                    break;
                                                                case 6006:
                                                                    str = "ERROR_CODE_DRM_SYSTEM_ERROR";
                                                                    break;
                                                                case 6007:
                                                                    str = "ERROR_CODE_DRM_DEVICE_REVOKED";
                                                                    break;
                                                                case 6008:
                                                                    str = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                                                                    break;
                                                                default:
                                                                    switch (errorCode) {
                                                                        case 7000:
                                                                            str = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
                                                                            break;
                                                                        case 7001:
                                                                            str = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
                                                                            break;
                                                                        default:
                                                                            // A code that matches no case is named by size
                                                                            // alone: 1000000 or more gives custom error code,
                                                                            // and anything smaller, such as 42, gives invalid
                                                                            // error code. Both then go through the map lookup
                                                                            // and fall back to 1000 unless the map holds them.
                                                                            if (errorCode >= 1000000) {
                                                                                str = "custom error code";
                                                                            } else {
                                                                                str = "invalid error code";
                                                                            }
                                                                            break;
                                                                    }
                                                            }
                                                    }
                                            }
                                    }
                            }
                    }
            }
        } else {
            str = "ERROR_CODE_DISCONNECTED";
        }
        // The fallback is held as an Object so that either branch of the choice below can be cast
        // to Integer.
        Object defaultCode = 1000;
        Object code = errorCodes.get(str);
        // The PlaybackException itself is passed along with the resolved code.
        RenderException create = RenderException.create(playbackFailure, (Integer) (code != null ? code : defaultCode));
        this.callback.dispatchError(create);
    }

    /**
     * Reads the timeline's first window only while the holder's state is 1, so the duration is
     * taken once. A dynamic window leaves the state at 1 and waits for a later change.
     */
    public final void onTimelineChanged(Timeline timeline, int reason) {
        EventDispatcher eventDispatcher = this.callback;
        TaskOwner taskOwner = this.holder;
        try {
            if (taskOwner.state != 1) {
                return;
            }
            MediaTimeline window = new MediaTimeline();
            // Only window 0 is read; if the timeline has none, any RuntimeException thrown lands
            // in the catch below with code 1000.
            timeline.getWindowAt(0, window);
            if (!window.isDynamic) {
                long durationUs = window.durationUs;
                // Example: 5000000 moves the state to 2, while 0, a negative value or
                // -9223372036854775807 moves it to 3. setDurationUs gets the duration in every
                // non-dynamic case, including those that choose state 3.
                taskOwner.state = durationUs > 0L && durationUs != -9223372036854775807L ? 2 : 3;
                eventDispatcher.setDurationUs(durationUs);
            }
        } catch (RuntimeException e10) {
            eventDispatcher.dispatchError(RenderException.create(e10, 1000));
        }
    }
}
