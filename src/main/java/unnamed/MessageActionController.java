/*
 * Serves five unrelated roles, chosen by the constructor that runs and recorded in kind. The
 * Object fields are shared slots whose meaning depends on that role, and each method reads them
 * with casts that assume the matching constructor was used. Kind 2 handles chat message actions in
 * a messages fragment: copy, edit, delete, media preview, share, reply scroll and calls. Kind 4 is
 * a banner-ad listener that attaches or discards a loaded banner. Kind 3 describes an RPC method
 * and parses protobuf responses; kind 0 caches media source factory suppliers; kind 1 picks a
 * profile version by SDK level.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.Message;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;
import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.function.Supplier;

public final class MessageActionController implements MessageHandler, BannerAdEventListener {
    /**
     * Records which constructor built this instance: 0 media sources, 1 asset profile, 2 chat
     * actions, 3 method descriptor, 4 banner listener. Only toString branches on it.
     */
    public final int kind;
    /**
     * A mutable flag reused per kind. It is the group-call flag for kind 2, sampledToLocalTracing
     * for kind 3 and the fallback permission for kind 4. Kind 0 sets it true and kind 1 sets it
     * false.
     */
    public boolean isGroupCall;
    /**
     * These five fields are role-dependent slots. For kind 2, fragment holds the MessagesFragment
     * and conversation the Conversation, while name, serviceName and requestMarshaller hold the
     * callee id, name and info.
     */
    public final Object serviceName;
    public final Object name;
    public final Object conversation;
    public Object fragment;
    public Object requestMarshaller;

    /**
     * Kind 1 keeps the file name in serviceName and the File in name, and stores the profile
     * version bytes for the running SDK in conversation. The AssetManager and stream mapper
     * arguments are not kept.
     */
    public MessageActionController(AssetManager assetManager, TaskMapper httpStream, String fileName, File file) {
        this.kind = 1;
        this.isGroupCall = false;
        this.serviceName = fileName;
        this.name = file;
        int i = Build.VERSION.SDK_INT;
        byte[] version;
        // SDK 31 and above use sdk31Version, 28 to 30 use sdk28Version, and anything below 28
        // leaves the version null. For example, SDK 29 picks sdk28Version and SDK 26 gets null.
        if (i < 31) {
            switch (i) {
                case 28:
                case 29:
                case 30:
                    version = ProfileVersion.sdk28Version;
                    break;
                default:
                    version = null;
                    break;
            }
        } else {
            version = ProfileVersion.sdk31Version;
        }
        this.conversation = version;
    }

    /**
     * Kind 3 null-checks every argument, using its name as the message, before storing it. The
     * response marshaller goes into fragment and sampledToLocalTracing into isGroupCall.
     */
    public MessageActionController(MethodType messageType, String fullMethodName, InstanceHolder requestMarshaller, InstanceHolder responseMarshaller, boolean sampledToLocalTracing) {
        this.kind = 3;
        new AtomicReferenceArray<>(2);
        BottomSheetFactory.requireNonNull(messageType, "type");
        this.conversation = messageType;
        BottomSheetFactory.requireNonNull(fullMethodName, "fullMethodName");
        this.name = fullMethodName;
        // 47 is the '/' character, so the service name is everything before the last slash.
        // "pkg.Chat/Send" gives "pkg.Chat", while a name with no slash gives null.
        int lastIndexOf = fullMethodName.lastIndexOf(47);
        this.serviceName = lastIndexOf == -1 ? null : fullMethodName.substring(0, lastIndexOf);
        BottomSheetFactory.requireNonNull(requestMarshaller, "requestMarshaller");
        this.requestMarshaller = requestMarshaller;
        BottomSheetFactory.requireNonNull(responseMarshaller, "responseMarshaller");
        this.fragment = responseMarshaller;
        this.isGroupCall = sampledToLocalTracing;
    }

    /**
     * Kind 2 binds the message actions to one fragment and conversation, plus the callee details
     * that onTypingStatus uses.
     */
    public MessageActionController(MessagesFragment messagesFragment, Conversation conversation, boolean groupCall, String calleeId, String calleeName, String calleeInfo) {
        this.kind = 2;
        this.fragment = messagesFragment;
        this.conversation = conversation;
        this.isGroupCall = groupCall;
        this.name = calleeId;
        this.serviceName = calleeName;
        this.requestMarshaller = calleeInfo;
    }

    /**
     * Kind 4 holds what onAdLoaded and onAdFailedToLoad need: the container in name, the banner
     * view in serviceName and the ad unit id in requestMarshaller.
     */
    public MessageActionController(AdManager adManager, Context context, FrameLayout frameLayout, BannerAdView bannerAdView, String adUnitId, boolean allowFallback) {
        this.kind = 4;
        this.fragment = adManager;
        this.conversation = context;
        this.name = frameLayout;
        this.serviceName = bannerAdView;
        this.requestMarshaller = adUnitId;
        this.isGroupCall = allowFallback;
    }

    /**
     * Kind 0 makes name the supplier cache that createMediaSource uses; serviceName gets a second
     * empty map.
     */
    public MessageActionController(ExtractorFactory extractorFactory, ReadBufferOp readBufferOp) {
        this.kind = 0;
        this.conversation = extractorFactory;
        this.fragment = readBufferOp;
        this.name = new HashMap<>();
        this.serviceName = new HashMap<>();
        this.isGroupCall = true;
    }

    /**
     * Builds the form that the kind-3 constructor splits apart again: ("pkg.Chat", "Send") gives
     * "pkg.Chat/Send".
     */
    public static String generateFullMethodName(String fullServiceName, String methodName) {
        BottomSheetFactory.requireNonNull(fullServiceName, "fullServiceName");
        BottomSheetFactory.requireNonNull(methodName, "methodName");
        return fullServiceName + "/" + methodName;
    }

    /**
     * Returns a fresh MethodBuilder with both marshallers explicitly cleared.
     */
    public static MethodBuilder newBuilder() {
        MethodBuilder builder = new MethodBuilder();
        builder.requestMarshaller = null;
        builder.responseMarshaller = null;
        return builder;
    }

    /**
     * Throws any Throwable, checked or not, without declaring it; the cast to T is erased at
     * runtime, so nothing is checked. The RuntimeException return type only lets callers write
     * throw rethrowUnchecked(...), so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns the media source factory supplier for a content type, creating it on first request
     * and caching it in the map held in name. Types 0 to 3 resolve their factory classes by name
     * at runtime, so an absent module surfaces as ClassNotFoundException, rethrown unchecked. Type
     * 4 builds a supplier around this controller, and any other value throws
     * IllegalArgumentException.
     */
    public Supplier<MediaSource.Factory> createMediaSource(int i) {
        Supplier<MediaSource.Factory> mediaSource;
        try {
            HashMap map = (HashMap) this.name;
            // The int key is boxed, so each content type maps to at most one cached supplier.
            mediaSource = (Supplier<MediaSource.Factory>) map.get(i);
            if (mediaSource == null) {
                StateSource stateSource = (StateSource) this.requestMarshaller;
                if (i == 0) {
                    Class<? extends MediaSource.Factory> factoryClass = Class.forName("androidx.media3.exoplayer.dash.DashMediaSource$Factory").asSubclass(MediaSource.Factory.class);
                    mediaSource = new DataSourceFactorySupplier(factoryClass, stateSource, 0);
                } else if (i == 1) {
                    Class<? extends MediaSource.Factory> factoryClass = Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource$Factory").asSubclass(MediaSource.Factory.class);
                    mediaSource = new DataSourceFactorySupplier(factoryClass, stateSource, 1);
                } else if (i == 2) {
                    Class<? extends MediaSource.Factory> factoryClass = Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource$Factory").asSubclass(MediaSource.Factory.class);
                    mediaSource = new DataSourceFactorySupplier(factoryClass, stateSource, 2);
                } else if (i == 3) {
                    Class<? extends MediaSource.Factory> factoryClass = Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory").asSubclass(MediaSource.Factory.class);
                    // This is the only type whose supplier takes no StateSource.
                    mediaSource = new PlainFactorySupplier(factoryClass, 0);
                } else if (i == 4) {
                    mediaSource = new DataSourceFactorySupplier(this, stateSource, 3);
                } else {
                    throw new IllegalArgumentException(ConfigUtils.appendInt(i, "Unrecognized contentType: "));
                }
                // The supplier is stored only after creation succeeds, so a failed lookup is tried
                // again on the next call.
                map.put(i, mediaSource);
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
        return mediaSource;
    }

    /**
     * Opens an asset through its file descriptor. Any FileNotFoundException, including the one
     * raised for a compressed asset, yields null; other IOExceptions propagate.
     */
    public FileInputStream openAssetStream(AssetManager context, String str) throws IOException {
        try {
            return context.openFd(str).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                return null;
            }
            return null;
        }
    }

    /**
     * Parses a response message from a stream using the response marshaller in fragment. A
     * LazyByteStream built for the same descriptor hands back its message without parsing (see
     * wrapStream). Otherwise, a ClosableStream of known size is read whole into a reused
     * per-thread buffer, and anything else is parsed straight from the stream.
     */
    public MessageSource parseFrom(InputStream inputStream) {
        InstanceHolder marshaller = (InstanceHolder) this.fragment;
        // The descriptor test is by reference, so only streams made against this marshaller's
        // exact cached value qualify.
        if (inputStream instanceof LazyByteStream && ((LazyByteStream) inputStream).descriptor == marshaller.cachedValue) {
            try {
                MessageSource source = ((LazyByteStream) inputStream).source;
                if (source == null) {
                    throw new IllegalStateException("message not available");
                }
                return source;
            } catch (IllegalStateException ignored) {
                // The stream no longer holds its message, so it is parsed below
            }
        }
        ProtoReader codedInputStream;
        try {
            if (inputStream instanceof ClosableStream) {
                int available = inputStream.available();
                // 4194304 is 4 MiB. Sizes from 1 to 4194304 use the buffer path and an empty
                // stream returns the default instance. Larger or negative sizes fall through to
                // stream parsing.
                if (available > 0 && available <= 4194304) {
                    ThreadLocal threadLocal = InstanceHolder.instanceCache;
                    Reference reference = (Reference) threadLocal.get();
                    // The buffer is held per thread through a WeakReference, so it can be
                    // reclaimed under memory pressure. It is reallocated when missing or too
                    // small, and a larger earlier buffer is reused as is.
                    byte[] buffer = reference == null ? null : (byte[]) reference.get();
                    if (buffer == null || buffer.length < available) {
                        buffer = new byte[available];
                        threadLocal.set(new WeakReference<>(buffer));
                    }
                    int i = available;
                    // read may return fewer bytes than asked, so this loops until the expected
                    // count arrives or the stream ends. Example: with available 100, reads of 60
                    // then -1 leave i at 40, and the exception reports "size inaccurate: 100 !=
                    // 60".
                    while (i > 0) {
                        int read = inputStream.read(buffer, available - i, i);
                        if (read == -1) {
                            break;
                        }
                        i -= read;
                    }
                    if (i == 0) {
                        codedInputStream = ProtoReader.fromBytes(buffer, 0, available, false);
                    } else {
                        throw new RuntimeException("size inaccurate: " + available + " != " + (available - i));
                    }
                } else if (available == 0) {
                    return marshaller.defaultInstance;
                } else {
                    codedInputStream = null;
                }
            } else {
                codedInputStream = null;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (codedInputStream == null) {
            codedInputStream = new StreamProtoReader(inputStream);
        }
        // A negative memoizedIndex leaves the reader's own recursion limit in place.
        int limit = marshaller.memoizedIndex;
        if (limit >= 0) {
            if (limit < 0) {
                throw new IllegalArgumentException(ConfigUtils.appendInt(limit, "Recursion limit cannot be negative: "));
            }
            codedInputStream.recursionLimit = limit;
        }
        try {
            ProtoMessage parsed = ProtoMessage.parsePartial(((PrototypeHolder) marshaller.cachedValue).prototype, codedInputStream, MarshallerHolder.extensionRegistry);
            // Partial parsing lets missing required fields through, so this check rejects them as
            // an invalid protocol error.
            if (!ProtoMessage.isInitialized(parsed, true)) {
                throw new InvalidProtocolException(new UninitializedException().getMessage());
            }
            codedInputStream.checkLastTag(0);
            return parsed;
        } catch (InvalidProtocolException e) {
            // Malformed bytes and uninitialized messages both end as an INTERNAL status that
            // carries the original exception as its cause. I/O errors from the buffered read
            // instead surface as a plain RuntimeException.
            throw new StatusException(ErrorInfo.INTERNAL.withDescription("Invalid protobuf byte sequence").withCause(e));
        }
    }

    /**
     * The task runs on the calling thread, because run is called directly rather than handed to a
     * thread or executor.
     */
    public void dispatch(int type, Serializable data) {
        new TaskRunnable2(this, type, data).run();
    }

    @Override
    public void onMessageCopied(Message message) {
        MessagesFragment messageService = (MessagesFragment) this.fragment;

        // Does nothing once the fragment has no context, for example after it is detached.
        if (messageService.getContext() == null)
            return;

        ClipboardManager cm =
                (ClipboardManager) messageService.requireContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);

        /* ==========================
           DETECT MESSAGE TYPE
           ========================== */
        boolean isText =
                (message.getText() != null && !message.getText().isEmpty());

        /* ==========================
           CONTENT KEACH TYPE PER
           ========================== */
        String contentToCopy = isText
                ? message.getText()          // TEXT
                : message.getMediaUrl();     // IMAGE / VIDEO / AUDIO

        // Text wins when non-empty; an empty string falls back to the media URL. When that is null
        // too, nothing is copied and no toast appears.
        if (cm != null && contentToCopy != null) {
            cm.setPrimaryClip(
                    ClipData.newPlainText("Message", contentToCopy));

            Toast.makeText(
                    messageService.getContext(),
                    isText
                            ? "Message copied 📋"
                            : "Media link copied 📋",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    public void onAdLoaded() {
        // The banner is discarded instead of attached when the container has left the window or
        // the hosting activity is finishing or destroyed. A null activity skips only the activity
        // test.
        AdManager adManager = (AdManager) this.fragment;
        Activity baseActivity = AdManager.findActivity(adManager, (Context) this.conversation);
        FrameLayout container = (FrameLayout) this.name;
        if (!container.isAttachedToWindow() || (baseActivity != null && (baseActivity.isFinishing() || baseActivity.isDestroyed()))) {
            ((BannerAdView) this.serviceName).destroy();
            return;
        }
        // Only a banner that is still wanted replaces the container's content; the ad unit id is
        // passed to maskId afterwards.
        AdManager.replaceBanner(adManager, container, (BannerAdView) this.serviceName);
        AdManager.maskId((String) this.requestMarshaller);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
        adRequestError.getDescription();
        adRequestError.getCode();
        // Fallback happens only when this listener allows it and the config enables it. Otherwise
        // the container is hidden, but only while empty, so a banner already
        // shown stays visible.
        if (this.isGroupCall && ((AdManager) this.fragment).config.admobEnabled) {
            ((AdManager) this.fragment).loadAdmobBanner((FrameLayout) this.name, (Context) this.conversation, false);
        } else {
            FrameLayout container = (FrameLayout) this.name;
            if (container.getChildCount() == 0) {
                ((FrameLayout) this.name).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Click and impression events are accepted and ignored.
     */
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onImpression(ImpressionData impressionData) {
    }

    @Override
    public void onMessageEdited(Message message) {
        // Opens an edit dialog for the message in this controller's conversation; without a
        // conversation, or once the fragment is detached, it does nothing.
        MessagesFragment messageService = (MessagesFragment) this.fragment;
        Conversation conversation = (Conversation) this.conversation;

        if (conversation == null || messageService.getContext() == null)
            return;

        AlertDialog.Builder b;
        try {
            // If building with the custom dialog theme throws, a builder with the default theme is
            // used instead.
            b = new AlertDialog.Builder(
                    messageService.requireContext(),
                    R.style.Theme_Sangfy_Dialog
            );
        } catch (Exception e) {
            b = new AlertDialog.Builder(messageService.requireContext());
        }

        View v = messageService.getLayoutInflater()
                .inflate(R.layout.dialog_edit_chat_message, null);

        b.setView(v);

        EditText etEdit = v.findViewById(R.id.etEditChatMessageInput);
        TextView btnSave = v.findViewById(R.id.btnSaveEditChatMessage);
        TextView btnCancel = v.findViewById(R.id.btnCancelEditChatMessage);

        /* ==========================
           LOAD EXISTING TEXT
           ========================== */
        if (etEdit != null) {
            // The cursor is placed after the last character; a null text leaves the selection
            // untouched.
            etEdit.setText(message.getText());
            if (message.getText() != null) {
                etEdit.setSelection(message.getText().length());
            }
        }

        AlertDialog dialog = b.create();

        /* ==========================
           DIALOG WINDOW UI
           ========================== */
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        if (btnCancel != null) {
            btnCancel.setOnClickListener(v1 -> dialog.dismiss());
        }

        /* ==========================
           SAVE
           ========================== */
        if (btnSave != null) {
            // Saving is left to ClickActionListener, which receives the dialog, the input field,
            // the message and the conversation.
            btnSave.setOnClickListener(
                    new ClickActionListener(
                            messageService,
                            dialog,
                            etEdit,
                            message,
                            conversation
                    )
            );
        }

        dialog.show();

        /* ==========================
           LAYOUT SIZE
           ========================== */
        if (dialog.getWindow() != null) {
            // Width is 85% of the screen, capped at 420dp, and is set after show(). Example:
            // 1080px at density 3 gives min(918, 1260) = 918px; 2560px at density 2 gives
            // min(2176, 840) = 840px.
            int w = (int) (messageService.getResources().getDisplayMetrics().widthPixels * 0.85);
            int max = (int) (messageService.getResources().getDisplayMetrics().density * 420);
            dialog.getWindow().setLayout(Math.min(w, max), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onMessageReceived(Message message) {
        // Opens a delete confirmation. It returns early without a conversation or context, and a
        // message not sent by this user only gets a toast.
        MessagesFragment messageService = (MessagesFragment) this.fragment;
        Conversation conversation = (Conversation) this.conversation;

        if (conversation == null || messageService.getContext() == null)
            return;

        if (!message.isSentByMe()) {
            StringFormatter.showToast(
                    messageService,
                    "You can only delete messages sent by you 🔒",
                    Toast.LENGTH_SHORT
            );
            return;
        }

        AlertDialog.Builder b;
        try {
            b = new AlertDialog.Builder(
                    messageService.requireContext(),
                    R.style.Theme_Sangfy_Dialog
            );
        } catch (Exception e) {
            b = new AlertDialog.Builder(messageService.requireContext());
        }

        View v = messageService.getLayoutInflater()
                .inflate(R.layout.dialog_delete_chat_message, null);

        b.setView(v);

        TextView btnConfirm = v.findViewById(R.id.btnConfirmDeleteChatMessage);
        TextView btnCancel = v.findViewById(R.id.btnCancelDeleteChatMessage);

        AlertDialog dialog = b.create();

        /* ==========================
           DIALOG WINDOW UI
           ========================== */
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        if (btnCancel != null) {
            btnCancel.setOnClickListener(v1 -> dialog.dismiss());
        }

        /* ==========================
           CONFIRM DELETE
           ========================== */
        if (btnConfirm != null) {
            // Confirmation is handled by ActionClickListener with the dialog, message and
            // conversation; Cancel only dismisses.
            btnConfirm.setOnClickListener(
                    new ActionClickListener(
                            messageService,
                            dialog,
                            message,
                            conversation,
                            11
                    )
            );
        }

        dialog.show();

        /* ==========================
           LAYOUT SIZE
           ========================== */
        if (dialog.getWindow() != null) {
            // Same sizing as the edit dialog but capped at 400dp. For example, 1440px at density
            // 3.5 gives min(1224, 1400) = 1224px.
            int w = (int) (messageService.getResources().getDisplayMetrics().widthPixels * 0.85);
            int max = (int) (messageService.getResources().getDisplayMetrics().density * 400);
            dialog.getWindow().setLayout(Math.min(w, max), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onMessagePinned(Message message) {
        // Shows the message's image or video full screen; a null message or a detached fragment
        // returns at once.
        MessagesFragment messageService = (MessagesFragment) this.fragment;

        if (message == null) {
            messageService.getClass();
            return;
        }

        if (messageService.getContext() == null)
            return;

        // A local media URI, when set, is preferred over the remote URL; with neither there is
        // nothing to show.
        String mediaUrl = TextUtils.isEmpty(message.getLocalMediaUri())
                ? message.getMediaUrl()
                : message.getLocalMediaUri();

        if (TextUtils.isEmpty(mediaUrl))
            return;

        /* ==========================
           VIEW ONCE PROTECTION
           ========================== */
        boolean isViewOnce =
                "view_once".equalsIgnoreCase(message.getViewMode());

        // The sender can always reopen view-once media, while a recipient who has already viewed
        // it gets only a toast.
        if (isViewOnce && message.isViewed() && !message.isSentByMe()) {
            StringFormatter.showToast(
                    messageService,
                    "This View Once media has already been opened 🔒",
                    Toast.LENGTH_SHORT
            );
            return;
        }

        AlertDialog.Builder b;

        try {
            boolean viewOnce = "view_once".equalsIgnoreCase(message.getViewMode());

            Conversation mediaConversation = (Conversation) this.conversation;

            /* ==========================
               VIEW ONCE MARK VIEWED
               ========================== */
            if (viewOnce && !message.isSentByMe() && mediaConversation != null) {

                // The viewed flag is requested on the message document before any UI is built. It
                // is sent even if the preview later fails and the catch shows its toast, and the
                // sender's own opens never set it.
                messageService.firestore
                        .collection("conversations")
                        .document(mediaConversation.getId())
                        .collection("messages")
                        .document(message.getId())
                        .update("isViewed", true);
            }

            /* ==========================
               DIALOG UI
               ========================== */
            b = new AlertDialog.Builder(
                    messageService.requireContext(),
                    R.style.Theme_Sangfy_Dialog
            );

            View v = LayoutInflater.from(messageService.requireContext())
                    .inflate(R.layout.dialog_fullscreen_media, null);

            b.setView(v);

            ImageView imgBig = v.findViewById(R.id.imgFullscreenMedia);
            VideoView videoBig = v.findViewById(R.id.videoFullscreenMedia);
            ImageView btnClose = v.findViewById(R.id.btnCloseFullscreenMedia);

            TextView txtTitle = v.findViewById(R.id.txtFullscreenMediaTitle);
            TextView txtSubtitle = v.findViewById(R.id.txtFullscreenMediaSubtitle);

            View layoutContainer = v.findViewById(R.id.layoutFullscreenContainer);

            // Any type other than "video", compared ignoring case, is shown as an image.
            boolean isVideo =
                    "video".equalsIgnoreCase(message.getType());

            if (txtTitle != null) {
                // The title reads, for example, "You • Video" for own messages, otherwise the
                // conversation title or "User", followed by Video or Photo.
                String senderName =
                        message.isSentByMe()
                                ? "You"
                                : (mediaConversation != null && mediaConversation.getTitle() != null
                                ? mediaConversation.getTitle()
                                : "User");

                txtTitle.setText(
                        senderName
                                + " • "
                                + (isVideo ? "Video" : "Photo")
                );
            }

            if (txtSubtitle != null && message.getTime() != null) {
                txtSubtitle.setText(message.getTime());
            }

            AlertDialog dialog = b.create();

            /* ==========================
               BUTTONS
               ========================== */
            if (btnClose != null) {
                btnClose.setOnClickListener(x -> dialog.dismiss());
            }

            if (layoutContainer != null) {
                layoutContainer.setOnClickListener(x -> dialog.dismiss());
            }

            if (imgBig != null) {
                imgBig.setOnClickListener(x -> dialog.dismiss());
            }

            // Dismiss handling lives in MediaDismissListener, which gets the video view, the
            // message, the conversation and the video flag.
            dialog.setOnDismissListener(
                    new MediaDismissListener(
                            messageService,
                            videoBig,
                            message,
                            mediaConversation,
                            isVideo
                    )
            );

            /* ==========================
               MEDIA LOAD
               ========================== */
            if (isVideo) {

                if (imgBig != null) imgBig.setVisibility(View.GONE);

                if (videoBig != null) {
                    videoBig.setVisibility(View.VISIBLE);
                    videoBig.setVideoURI(Uri.parse(mediaUrl));

                    MediaController mc =
                            new MediaController(messageService.requireContext());

                    mc.setAnchorView(videoBig);
                    videoBig.setMediaController(mc);

                    videoBig.setOnPreparedListener(
                            new VideoPreparer(videoBig, 3)
                    );
                }

            } else {

                if (videoBig != null) videoBig.setVisibility(View.GONE);

                if (imgBig != null) {
                    imgBig.setVisibility(View.VISIBLE);

                    // The app logo stands in while the image loads and when loading fails.
                    Glide.with(messageService)
                            .load(mediaUrl)
                            .placeholder(R.drawable.app_logo)
                            .error(R.drawable.app_logo)
                            .into(imgBig);
                }
            }

            // After show(), the window is set to fill the screen with a transparent background and
            // a 0.95 dim.
            dialog.show();

            /* ==========================
               FULLSCREEN DIALOG
               ========================== */
            if (dialog.getWindow() != null) {

                Window w = dialog.getWindow();

                w.setBackgroundDrawableResource(android.R.color.transparent);

                w.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

                w.setDimAmount(0.95f);
            }

        } catch (Exception e) {
            // Any exception from the view-once update through showing the dialog ends in this
            // toast instead of propagating.
            StringFormatter.showToast(
                    messageService,
                    "Could not open media preview",
                    Toast.LENGTH_SHORT
            );
        }
    }

    @Override
    public void onMessageDeleted(Message message) {
        ((MessagesFragment) this.fragment).openChat((Conversation) this.conversation);
    }

    @Override
    public void onMessageReacted(Message message) {
        ((MessagesFragment) this.fragment).showReplyPreview(message);
    }

    @Override
    public void onMessageForwarded(Message message) {
        MessagesFragment messageService = (MessagesFragment) this.fragment;

        // Returns when detached. Otherwise it shares the text when non-empty, or else the media
        // URL, as plain text through a system chooser.
        if (messageService.getContext() == null)
            return;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        /* ==========================
           SHARE CONTENT BN RAHA
           TEXT → TEXT
           MEDIA → URL
           ========================== */

        String contentToShare =
                (message.getText() != null && !message.getText().isEmpty())
                        ? message.getText()              // TEXT MESSAGE
                        : message.getMediaUrl();         // IMAGE / VIDEO / AUDIO URL

        if (contentToShare == null) return;

        shareIntent.putExtra(Intent.EXTRA_TEXT, contentToShare);

        messageService.startActivity(
                Intent.createChooser(shareIntent, "Share Message")
        );
    }

    @Override
    public void onMessageRead(Message message) {

        // Scrolls the chat list to the message this one replies to. Nothing happens when it is not
        // a reply, when the message list or chat view is missing, or when the target is not among
        // the loaded items.
        if (TextUtils.isEmpty(message.getReplyToMessageId()))
            return;

        String targetId = message.getReplyToMessageId();

        MessagesFragment messageService = (MessagesFragment) this.fragment;
        ArrayList<Message> items = messageService.messageItems;

        if (items == null || messageService.tabletChatMessages == null)
            return;

        /* ==========================
           FIND INDEX
           ========================== */
        int index = -1;

        // A linear search by id: the first match wins and null entries are skipped.
        for (int i = 0; i < items.size(); i++) {

            Message m = items.get(i);

            if (m != null && targetId.equals(m.getId())) {

                index = i;
                break;
            }
        }

        if (index == -1)
            return;

        /* ==========================
           SMOOTH SCROLL
           ========================== */
        messageService.tabletChatMessages.smoothScrollToPosition(index);
    }

    /**
     * "video", in any letter case, starts a video call; any other status starts an audio call.
     * Group calls only show a toast. No call starts without a callee id.
     */
    @Override
    public void onTypingStatus(String status) {
        boolean isVideo = "video".equalsIgnoreCase(status);
        if (this.isGroupCall) {
            StringFormatter.showToast((MessagesFragment) this.fragment, "Group call from tablet...", Toast.LENGTH_SHORT);
        } else if (!TextUtils.isEmpty((String) this.name)) {
            // The callee id, name and info are the strings given to the kind-2 constructor.
            CallManager.getInstance().startCall(((MessagesFragment) this.fragment).getContext(), (String) this.name, (String) this.serviceName, (String) this.requestMarshaller, isVideo ? "video" : "audio");
        }
    }

    /**
     * Wraps a message with the request marshaller's cached value as its descriptor. parseFrom on a
     * controller whose response marshaller holds that same value can then return the message
     * without parsing.
     */
    public LazyByteStream wrapStream(ProtoMessage protoMessage) {
        InstanceHolder marshaller = (InstanceHolder) this.requestMarshaller;
        return new LazyByteStream(protoMessage, marshaller.cachedValue);
    }

    @Override
    public String toString() {
        // Only kind 3 gets a descriptor-style string. Idempotent and safe are always reported
        // false, the null schemaDescriptor is dropped by omitNullValues, and every other kind uses
        // Object's default.
        switch (this.kind) {
            case 3:
                ConfigHolder helper = Preconditions3.toStringHelper(this);
                helper.add((String) this.name, "fullMethodName");
                helper.add((MethodType) this.conversation, "type");
                helper.addFlag("idempotent", false);
                helper.addFlag("safe", false);
                helper.addFlag("sampledToLocalTracing", this.isGroupCall);
                helper.add((InstanceHolder) this.requestMarshaller, "requestMarshaller");
                helper.add((InstanceHolder) this.fragment, "responseMarshaller");
                helper.add(null, "schemaDescriptor");
                helper.omitNullValues = true;
                return helper.toString();
            default:
                return super.toString();
        }
    }
}
