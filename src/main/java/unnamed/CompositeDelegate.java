/*
 * Puts many unrelated callbacks behind one class. The int type picked at construction and an
 * untyped delegate decide what each method does. Every method casts delegate to the type it
 * expects, so calling a method on an instance built for another role fails with
 * ClassCastException. Type 6 wraps a CodedWriter and turns typed field writes into tag-based calls
 * on it. Other roles handle submenu popups, swipe dismissal, WebView provider bridging, app start
 * config, support chat replies, referral results and sync key sets. getInstance lazily creates one
 * shared tag-0 instance, whose delegate is the Firestore instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.SplashActivity;
import com.belrotro.sangfy.network.ai.GeminiSupportClient;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;
import com.belrotro.sangfy.ui.support.AiSupportChatActivity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public final class CompositeDelegate implements GeminiSupportClient.SupportChatCallback, MenuBuilder.Callback, ImageFormatSupport, SessionCallback2, BaseEventCallback, CounterCallback, TargetKeyProvider, ModelLoaderFactory, ResultCallback2, TaskFunction, ViewCommand, WebViewFactory {
    /**
     * Records the role chosen by the constructor and picks the branch taken in onError and
     * onSuccess.
     */
    public final int type;
    /**
     * Mutable and untyped; each method casts it to the type its role requires.
     */
    public Object delegate;

    public CompositeDelegate(Object obj, int i) {
        this.type = i;
        this.delegate = obj;
    }

    /**
     * Throws the error built by ErrorFactory from the iterator as soon as the list has any
     * element; an empty list returns normally.
     */
    public static void checkEmpty(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            throw ErrorFactory.fromIterator(iterator);
        }
    }

    /**
     * Builds the delegate from the tag. Type 11 leaves `delegate` null. Any tag not listed,
     * including the 0 used by getInstance, gets the result of FirebaseFirestore.getInstance().
     */
    public CompositeDelegate(int i) {
        this.type = i;
        switch (i) {
            case 1: {
                MessageInfoFactory messageInfoFactory;
                try {
                    // Looks the factory up by reflection; any failure, such as the class being
                    // absent, falls through to defaultFactory.
                    messageInfoFactory = (MessageInfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    messageInfoFactory = defaultFactory;
                }
                // FactoryHolder.INSTANCE comes before the looked-up factory in the chain.
                MessageInfoFactory[] factories = new MessageInfoFactory[]{FactoryHolder.INSTANCE, messageInfoFactory};
                FactoryChain factoryChain = new FactoryChain();
                factoryChain.factories = factories;
                Charset utf8 = ProtoInternal.UTF_8;
                this.delegate = factoryChain;
                return;
            }
            case 3:
                this.delegate = new AtomicLong();
                return;
            case 4:
                this.delegate = new RetryAction(13);
                return;
            case 11:
                return;
            case 12:
                // Initial capacity 20; the list starts empty.
                this.delegate = new ArrayList(20);
                return;
            case 16:
                this.delegate = new HashMap();
                return;
            default:
                this.delegate = FirebaseFirestore.getInstance();
                return;
        }
    }

    public CompositeDelegate(CodedWriter loggerHolder) {
        this.type = 6;
        // A null writer throws before any field is assigned.
        ProtoInternal.checkNotNull(loggerHolder, "output");
        this.delegate = loggerHolder;
        // Back-link used by writeGroup, which hands writer.wrapper (this object) to the schema for
        // the nested fields.
        loggerHolder.wrapper = this;
    }

    public final void writeMessage(int i, Object obj, MessageSchema messageSchema) throws IOException {
        ((CodedWriter) this.delegate).writeMessage(i, (MessageSource) obj, messageSchema);
    }

    public final void writeFixed32(int i, int i2) throws IOException {
        ((CodedWriter) this.delegate).writeFixed32(i, i2);
    }

    public final void writeFixed64(int i, long j) throws IOException {
        ((CodedWriter) this.delegate).writeFixed64(i, j);
    }

    public final void writeDouble(int i, double d) throws IOException {
        CodedWriter loggerHolder = (CodedWriter) this.delegate;
        // The double's raw IEEE 754 bits go out as a fixed 64-bit field, so NaN payloads are kept
        // as they are.
        loggerHolder.writeFixed64(i, Double.doubleToRawLongBits(d));
    }

    public final void writeBool(int i, boolean z) throws IOException {
        ((CodedWriter) this.delegate).writeBool(i, z);
    }

    // ZigZag-encodes the value before writing it as a varint
    public final void writeSInt32(int i, int i2) throws IOException {
        ((CodedWriter) this.delegate).writeUInt32(i, (i2 >> 31) ^ (i2 << 1));
    }

    // ZigZag-encodes the value before writing it as a varint
    public final void writeSInt64(int i, long j) throws IOException {
        ((CodedWriter) this.delegate).writeUInt64(i, (j >> 63) ^ (j << 1));
    }

    /**
     * Plain int32 goes through the writer's writeInt32, while writeInt64 reuses writeUInt64.
     */
    public final void writeInt32(int i, int i2) throws IOException {
        ((CodedWriter) this.delegate).writeInt32(i, i2);
    }

    /**
     * A signed long goes through the unsigned varint routine with the same two's-complement bits,
     * so -1 is written as the all-ones 64-bit varint.
     */
    public final void writeInt64(int i, long j) throws IOException {
        ((CodedWriter) this.delegate).writeUInt64(i, j);
    }

    public final void writeFloat(int i, float f) throws IOException {
        CodedWriter loggerHolder = (CodedWriter) this.delegate;
        // The float's raw bits are written as a fixed 32-bit field.
        loggerHolder.writeFixed32(i, Float.floatToRawIntBits(f));
    }

    public final void writeGroup(int i, Object obj, MessageSchema messageSchema) throws IOException {
        MessageSource message = (MessageSource) obj;
        CodedWriter loggerHolder = (CodedWriter) this.delegate;
        // Wire type 3 opens the group and wire type 4 closes it, both under field number i, with
        // the nested message written in between through this wrapper.
        loggerHolder.writeTag(i, 3);
        messageSchema.writeTo(message, loggerHolder.wrapper);
        loggerHolder.writeTag(i, 4);
    }

    public final void writeUInt32(int i, int i2) throws IOException {
        ((CodedWriter) this.delegate).writeUInt32(i, i2);
    }

    public final void writeUInt64(int i, long j) throws IOException {
        ((CodedWriter) this.delegate).writeUInt64(i, j);
    }

    /**
     * Enum numbers use the int32 encoding.
     */
    public final void writeEnum(int i, int i2) throws IOException {
        ((CodedWriter) this.delegate).writeInt32(i, i2);
    }

    /**
     * Signed fixed values share the unsigned fixed routines because only the bit pattern is
     * written.
     */
    public final void writeSFixed32(int i, int i2) throws IOException {
        ((CodedWriter) this.delegate).writeFixed32(i, i2);
    }

    public final void writeSFixed64(int i, long j) throws IOException {
        ((CodedWriter) this.delegate).writeFixed64(i, j);
    }

    public final void writeBytes(int i, ByteStringValue byteStringValue) throws IOException {
        ((CodedWriter) this.delegate).writeBytes(i, byteStringValue);
    }

    /**
     * Cancels runnables posted with this menu as token, such as the delayed one queued in
     * onSessionClosed, when the menu opens again.
     */
    @Override
    public final void onSessionOpened(MenuBuilder menuBuilder, MenuItemImpl constraintRef) {
        ((SubMenuPopup) this.delegate).handler.removeCallbacksAndMessages(menuBuilder);
    }

    /**
     * Type 3 role: adds one to the AtomicLong delegate.
     */
    @Override
    public final void incrementCounter() {
        ((AtomicLong) this.delegate).getAndAdd(1L);
    }

    /**
     * Builds a fresh BackendConfig on each call from the context held by the ContextHolder
     * delegate.
     */
    @Override
    public final Object get() {
        Context context = (Context) ((ContextHolder) this.delegate).context;
        return new BackendConfig(context, new MultiInterfaceAdapter(17), new StatusHolder(14));
    }

    /**
     * Type 26: the toast's context comes from the fragment reached through the TaggedHandler's
     * target.
     */
    public final void showActivationError(String str) {
        Toast.makeText(((TwoFactorFragment) ((TwoFactorSetupTask) ((TaggedHandler) this.delegate).target).fragment).getContext(), "Failed to activate: " + str, Toast.LENGTH_SHORT).show();
    }

    /**
     * The raw statics object from the provider factory is cast to StaticsBoundaryInterface through
     * BottomSheetFactory.
     */
    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BottomSheetFactory.castToBoundaryInterface(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
    }

    @Override
    public final boolean dismissView(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.delegate;
        // If canSwipeDismissView(view) returns false, the view is left untouched and false is returned.
        if (swipeDismissBehavior.canSwipeDismissView(view)) {
            WeakHashMap weakHashMap = ViewCompat.viewPropertyAnimators;
            int layoutDirection = view.getLayoutDirection();
            int i = 0;
            // A layout direction of 1 is right-to-left. The swipe direction then picks the slide side:
            // 0 with RTL, or 1 with LTR, slides left.
            boolean z = layoutDirection == 1;
            // Reads the behaviour's configured swipe direction.
            int i2 = com.google.android.material.behavior.SwipeDismissAccess.swipeDirection(swipeDismissBehavior);
            if ((i2 == 0 && z) || (i2 == 1 && !z)) {
                i = 1;
            }
            // Example: width 300, direction 0, LTR gives an offset of +300. With RTL the offset is -300.
            // The view is then made fully transparent.
            int width = view.getWidth();
            if (i != 0) {
                width = -width;
            }
            view.offsetLeftAndRight(width);
            view.setAlpha(0.0f);
            SwipeDismissBehavior.OnDismissListener taggedAdapter = swipeDismissBehavior.getListener();
            if (taggedAdapter != null) {
                taggedAdapter.onDismiss(view);
                // Returns true whether or not a listener is set; it only adds the onDismiss call.
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false, so the menu item selection is not consumed here.
     */
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        return false;
    }

    /**
     * Runs only while the splash activity is alive. Without maintenance mode it goes on to fetch
     * the version config; with it, the maintenance dialog shows the message instead.
     */
    public final void handleDialogResult(AppConfig appConfig) {
        Activity activity = (SplashActivity) this.delegate;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (!appConfig.maintenanceMode) {
                AppUpdateManager.getInstance().fetchVersionConfig(new RewardsCallbackHandler(this, 21));
            } else {
                RemoteConfig.showMaintenanceDialog(activity, appConfig.maintenanceMessage);
            }
        }
    }

    /**
     * A null context shows nothing. Each view lookup is null-checked, so a layout missing one of
     * them still shows the sheet. The submit handler gets the radio group, root view, dialog,
     * context and the first three strings; str4 is used only in the title.
     */
    public final void showReportSheet(Context context, String str, String str2, String str3, String str4) {
        if (context == null) {
            return;
        }
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.Theme_Sangfy);
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.dialog_report_user_sheet, null);
        bottomSheetDialog.setContentView(viewInflate);
        TextView textView = (TextView) viewInflate.findViewById(R.id.txtReportSheetTitle);
        ImageView imageView = (ImageView) viewInflate.findViewById(R.id.btnCloseReportSheet);
        RadioGroup radioGroup = (RadioGroup) viewInflate.findViewById(R.id.rgReportReasons);
        View viewFindViewById = viewInflate.findViewById(R.id.btnSubmitReport);
        if (textView != null) {
            String str5 = "Report "+ str4 + " ⚠️";
            // Example: str4 "post" gives "Report post ⚠️", while null or empty gives the generic
            // title.
            textView.setText((str4 == null || str4.isEmpty()) ? "Report Content ⚠️" : str5);
        }
        if (imageView != null) {
            imageView.setOnClickListener(new DismissClickListener(bottomSheetDialog, 13));
        }
        if (viewFindViewById != null) {
            viewFindViewById.setOnClickListener(new ChatClickHandler(this, radioGroup, viewInflate, bottomSheetDialog, context, str, str2, str3));
        }
        bottomSheetDialog.show();
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override
    public final void onError(String str) {
        // Type 2 drives the AI support chat, type 26 the Email OTP activation; every other type
        // treats the delegate as a RewardsActivity.
        switch (this.type) {
            case 26:
                showActivationError(str);
                return;
            case 2:
                AiSupportChatActivity aiSupportChatActivity = (AiSupportChatActivity) this.delegate;
                // The loading placeholder is removed before appending, so the error message takes
                // its place at the end of the list.
                AiSupportChatActivity.removeLoadingMessage(aiSupportChatActivity);
                List<TimestampedFlag> list = (List<TimestampedFlag>) aiSupportChatActivity.messages;
                list.add(new TimestampedFlag("⚠️ " + str + "\n\nIf you need immediate help or want to raise a ticket, you can tap '🎫 Raise Support Ticket' above or email support@northwind.example.", true));
                // Only the appended row is notified, and the list scrolls to it.
                aiSupportChatActivity.adapter.notifyItemInserted(list.size() - 1);
                aiSupportChatActivity.chatRecycler.smoothScrollToPosition(list.size() - 1);
                aiSupportChatActivity.isLoading = false;
                return;
            default:
                RewardsActivity rewardsActivity = (RewardsActivity) this.delegate;
                // A finishing or destroyed activity gets no UI update.
                if (rewardsActivity.isFinishing() || rewardsActivity.isDestroyed()) {
                    return;
                }
                // The apply button is enabled again and the message is shown as a long toast.
                rewardsActivity.applyReferralButton.setEnabled(true);
                Toast.makeText(rewardsActivity, str, Toast.LENGTH_LONG).show();
                return;
        }
    }

    @Override
    public final void onResponse(String str) {
        AiSupportChatActivity aiSupportChatActivity = (AiSupportChatActivity) this.delegate;
        // The loading placeholder is removed first in both branches.
        AiSupportChatActivity.removeLoadingMessage(aiSupportChatActivity);
        Matcher matcher = AiSupportChatActivity.TICKET_PATTERN.matcher(str);
        // A TICKET_PATTERN match means the reply carries ticket details in groups 1 to 3.
        boolean zFind = matcher.find();
        List<TimestampedFlag> list = (List<TimestampedFlag>) aiSupportChatActivity.messages;
        if (zFind) {
            String strTrim = matcher.group(1).trim();
            String strTrim2 = matcher.group(2).trim();
            String strTrim3 = matcher.group(3).trim();
            // The whole matched block is cut from the reply text shown in the chat.
            String strReplace = str.replace(matcher.group(0), "").trim();
            // nextInt(900000) gives 0..899999, so ids run from TCK-100000 to TCK-999999; a draw of
            // 42 gives TCK-100042.
            String str2 = "TCK-" + (new SecureRandom().nextInt(900000) + 100000);
            String str3 = strReplace + "\n\n🎫 Support Ticket ID: #" + str2 + "\nStatus: Open (Submitted to Support Team)\nReview: Within 24 hours\nOfficial Contact: support@northwind.example";
            // The ticket is created from the id and the three trimmed groups before the message is
            // shown.
            AiSupportChatActivity.createSupportTicket(str2, strTrim, strTrim2, strTrim3);
            list.add(new TimestampedFlag(str3, true));
            aiSupportChatActivity.adapter.notifyItemInserted(list.size() - 1);
            aiSupportChatActivity.chatRecycler.smoothScrollToPosition(list.size() - 1);
            aiSupportChatActivity.isLoading = false;
            // Makes sure the shared tag-0 instance exists; showReportSubmittedDialog itself is
            // static.
            getInstance();
            showReportSubmittedDialog(aiSupportChatActivity, str2, "Your Support Ticket #" + str2 + " has been successfully submitted to Northwind Support. Our team reviews submissions 24/7.");
            return;
        }
        // No match: the reply is shown unchanged.
        list.add(new TimestampedFlag(str, true));
        aiSupportChatActivity.adapter.notifyItemInserted(list.size() - 1);
        aiSupportChatActivity.chatRecycler.smoothScrollToPosition(list.size() - 1);
        aiSupportChatActivity.isLoading = false;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Type 26: Email OTP two-factor is on; the settings sheet shows its new status.
        if (this.type == 26) {
            ((TwoFactorFragment) ((TwoFactorSetupTask) ((TaggedHandler) this.delegate).target).fragment).status = "email_otp";
            // The result is then passed on to a ResultRouter built with tag 7.
            new ResultRouter(this, 7).onSuccess(obj);
            return;
        }
        Map map = (Map) obj;
        RewardsActivity rewardsActivity = (RewardsActivity) this.delegate;
        // Nothing happens once the activity is finishing or destroyed.
        if (rewardsActivity.isFinishing() || rewardsActivity.isDestroyed()) {
            return;
        }
        rewardsActivity.applyReferralButton.setEnabled(true);
        rewardsActivity.applyReferralInput.setText("");
        // The referral input area is GONE, so it no longer takes up layout space.
        rewardsActivity.applyReferralLayout.setVisibility(View.GONE);
        Toast.makeText(rewardsActivity, "🎉 Referral code verified! You received +50 Welcome Coins!", Toast.LENGTH_LONG).show();
        // Last, the points history is loaded again.
        RewardsActivity.loadPointsHistory(rewardsActivity);
    }

    /**
     * Returns the document keys for target i. An enabled ToggleState gives a one-key set holding
     * its host. Otherwise the result is the union of syncedKeys over every view of every query
     * mapped to the target. A target with no queries or views gives EMPTY_KEYS.
     */
    public final KeySet resolveSet(int i) {
        SyncEngine syncEngine = ((ProfileSession) this.delegate).getSyncEngine();
        ToggleState toggleState = (ToggleState) syncEngine.resolutionsByTarget.get(i);
        KeySet keys;
        if (toggleState != null && toggleState.enabled) {
            keys = DocumentKey.EMPTY_KEYS.insert(toggleState.host);
        } else {
            keys = DocumentKey.EMPTY_KEYS;
            HashMap queriesByTarget = syncEngine.queriesByTarget;
            if (queriesByTarget.containsKey(i)) {
                for (QueryKey queryKey : (List<QueryKey>) queriesByTarget.get(i)) {
                    HashMap viewsByQuery = syncEngine.viewsByQuery;
                    if (viewsByQuery.containsKey(queryKey)) {
                        KeySet other = ((TargetView) viewsByQuery.get(queryKey)).view.syncedKeys;
                        // Union: insert the elements of the smaller set into the larger one
                        if (keys.map.size() >= other.map.size()) {
                            // Example: keys of size 3 and other of size 10 skip the swap, so 3
                            // inserts go into the 10-key set; sizes 10 and 3 are swapped first,
                            // with the same result.
                            KeySet smaller = other;
                            other = keys;
                            keys = smaller;
                        }
                        Iterator iterator = keys.iterator();
                        while (true) {
                            KeyIterator keyIterator = (KeyIterator) iterator;
                            // The loop tests hasNext on the iterator's source, and next() on
                            // keyIterator yields each key.
                            if (!((Iterator) keyIterator.source).hasNext()) {
                                break;
                            }
                            // insert returns the updated set, which is kept in other.
                            other = other.insert(keyIterator.next());
                        }
                        // The merged set becomes the running result for the next query.
                        keys = other;
                    }
                }
            }
        }
        return keys;
    }

    @Override
    public final String[] getFeatures() {
        // Passes the provider factory's supported feature list through as is.
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The new provider is cast to WebViewProviderBoundaryInterface the same way getStatics
        // casts its result.
        return (WebViewProviderBoundaryInterface) BottomSheetFactory.castToBoundaryInterface(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).createWebView(webView));
    }

    @Override
    public final void onSessionClosed(final MenuBuilder menuBuilder, MenuItemImpl constraintRef) {
        SubMenuPopup subMenuPopup = (SubMenuPopup) this.delegate;
        Handler handler = subMenuPopup.handler;
        // Every pending message on the handler is dropped, not just this menu's.
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = subMenuPopup.popups;
        int size = arrayList.size();
        int i = 0;
        // Linear search for the popup showing this menu; i becomes -1 when none does, and the
        // method then stops.
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menuBuilder == ((PopupItem) arrayList.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return;
        }
        int next = i + 1;
        // The popup after it, or null when this menu was the last.
        PopupItem nextItem = next < arrayList.size() ? (PopupItem) arrayList.get(next) : null;
        // Posted 200 ms ahead with the menu as token, so onSessionOpened for the same menu cancels
        // it.
        handler.postAtTime(new DispatchRunnable5(this, nextItem, constraintRef, menuBuilder, 1), menuBuilder, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public final com.bumptech.glide.load.model.ModelLoader createLoader(LoaderRegistry loaderRegistry) {
        // Each call builds a new ResourceLoader over the Resources delegate with Glide's shared
        // UnitModelLoader.
        return new com.bumptech.glide.load.model.ResourceLoader((Resources) this.delegate, com.bumptech.glide.load.model.UnitModelLoader.getInstance());
    }

    public final int getImageCodecSupport(TrackFormat sourceFormat) {
        String str = sourceFormat.sampleMimeType;
        // A null or non-image MIME type gives create(0,...); image types not listed below give
        // create(1,...).
        if (str != null && MimeTypes.isImage(str)) {
            switch (str) {
                case "image/heif":
                case "image/heic":
                    // HEIF and HEIC count from SDK 26 and AVIF from SDK 34; below that they fall
                    // to create(1,...), as image/avif does on SDK 30.
                    if (Util2.SDK_INT >= 26) {
                        return Renderer.create(4, 0, 0, 0);
                    }
                    break;
                case "image/avif":
                    if (Util2.SDK_INT >= 34) {
                        return Renderer.create(4, 0, 0, 0);
                    }
                    break;
                case "image/jpeg":
                case "image/webp":
                case "image/bmp":
                case "image/png":
                    // These four types give create(4,...) on every SDK.
                    return Renderer.create(4, 0, 0, 0);
                default:
                    break;
            }
            return Renderer.create(1, 0, 0, 0);
        }
        return Renderer.create(0, 0, 0, 0);
    }

    /**
     * Fallback for the reflective lookup in the tag-1 constructor.
     */
    public static final FactoryHolder defaultFactory = new FactoryHolder(1);
    /**
     * volatile, so the unlocked read in getInstance sees a fully built instance.
     */
    public static volatile CompositeDelegate instance;

    /**
     * Double-checked locking: the class lock is taken only while no instance exists, and the
     * second check stops two threads from both building one.
     */
    public static CompositeDelegate getInstance() {
        if (instance == null) {
            synchronized (CompositeDelegate.class) {
                if (instance == null) {
                    instance = new CompositeDelegate(0);
                }
            }
        }
        return instance;
    }

    public static void showReportSubmittedDialog(Context context, String ticketId, String str) {
        if (context == null) return;
        // A finishing activity gets no dialog; other kinds of context skip that check.
        boolean isActivity = context instanceof Activity;
        if (isActivity && ((Activity) context).isFinishing()) return;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_report_submitted_success, null);
        AlertDialog successDialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(true)
                .create();

        if (successDialog.getWindow() != null) {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            successDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        TextView txtReportSuccessMessage = view.findViewById(R.id.txtReportSuccessMessage);
        TextView txtReportTicketId = view.findViewById(R.id.txtReportTicketId);
        View cardTicketReference = view.findViewById(R.id.cardTicketReference);
        View btnReportSuccessDone = view.findViewById(R.id.btnReportSuccessDone);

        if (txtReportTicketId != null) {
            // A null or empty ticket id shows a fixed placeholder reference instead.
            txtReportTicketId.setText((ticketId == null || ticketId.isEmpty())
                    ? "#VNQ-SUBMITTED"
                    : "#" + ticketId);
        }

        // The message is set only when it is non-empty; otherwise the layout's default text stays.
        if (str != null && !str.isEmpty() && txtReportSuccessMessage != null) {
            txtReportSuccessMessage.setText(str);
        }

        if (cardTicketReference != null) {
            // The reference card's click handler gets the raw id, which may be null.
            cardTicketReference.setOnClickListener(new CopyCodeClickListener(context, ticketId, 0));
        }

        if (btnReportSuccessDone != null) {
            btnReportSuccessDone.setOnClickListener(new DialogDismissListener2(successDialog, 11));
        }

        successDialog.show();
        if (isActivity) BottomSheetFactory.showDialogSafely((Activity) context, successDialog);
    }
}
