/*
 * Serves four roles picked by `kind`, each with its own constructor and its own reading of the
 * shared fields. Kinds 0 and 2 relay upload error, progress and success events onto the UI thread
 * of a chat activity or a messages fragment, passing on the stored message and strings. Kind 1
 * keeps an ordered list of media items with running window offsets, a lookup by key, and a loader
 * bundle for each loaded item, which is released once the item is removed and has no pending
 * periods. Kind 3 builds a rectangle outline from four corner curves and four edge curves, each
 * placed by its own matrix.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;

public final class MessageUploadCallback implements CloudinaryUploadManager.UploadCallback {

    // What the fields hold depends on kind: 0 and 2 upload data, 1 the item list, 3 shape path state.
    public final int kind;

    /**
     * Holds the message for kinds 0 and 2, the load context for kind 1, and the four corner curves
     * for kind 3.
     */
    public final Object payload;

    /**
     * For kind 1 this is the ordered item list whose offsets are kept cumulative; for kind 3 it
     * holds the four corner-placement matrices.
     */
    public final Serializable items;

    /**
     * Kind 1 maps each open period object to the item that created it, by identity; kind 3 holds
     * the four edge-placement matrices.
     */
    public final Serializable pendingTasks;

    public final Object itemsById;

    public final Object extraPath;

    public final Object loaders;

    public final Object activeItems;

    public final Object pointA;

    public final Object pointB;

    /**
     * For kind 1 this is the order store handed to NonEmptyState and replaced on each insert; for
     * kind 3 it is the scratch path for one edge.
     */
    public Object tempPath;

    /**
     * Holds the activity or fragment for kinds 0 and 2 and the scratch path used by edgeIntersects
     * for kind 3; loadItem passes it to prepareSource as the load owner.
     */
    public Object measurePath;

    /**
     * Kinds 0 and 2: whether the chat is a direct message. Kind 1: whether items are loaded on
     * insert and unloaded on removal. Kind 3: whether edges that overlap corners go into the
     * separate path.
     */
    public boolean active;

    /**
     * Starts with an empty item list; active stays false, so items are neither loaded nor unloaded
     * until it is set.
     */
    public MessageUploadCallback(ContextHolder contextHolder, CommandQueue commandQueue, MessageQueueHelper messageQueueHelper, LoadContext loadContext) {
        this.kind = 1;
        this.payload = loadContext;
        this.extraPath = contextHolder;
        this.tempPath = new ArrayStore();
        this.pendingTasks = new IdentityHashMap();
        this.itemsById = new HashMap();
        this.items = new ArrayList();
        this.pointA = commandQueue;
        this.pointB = messageQueueHelper;
        this.loaders = new HashMap();
        this.activeItems = new HashSet();
    }

    /**
     * Starts active, so edges that are flat or overlap a corner go through the separate-path step
     * in buildShapePath.
     */
    public MessageUploadCallback() {
        this.kind = 3;
        this.payload = new EdgeCurve[4];
        this.items = new Matrix[4];
        this.pendingTasks = new Matrix[4];
        this.itemsById = new PointF();
        this.extraPath = new Path();
        this.loaders = new Path();
        this.activeItems = new EdgeCurve();
        this.pointA = new float[2];
        this.pointB = new float[2];
        this.tempPath = new Path();
        this.measurePath = new Path();
        this.active = true;
        // Each slot gets its own curve and matrices because buildShapePath reads slot i and slot
        // i+1 within the same step.
        for (int i = 0; i < 4; i++) {
            ((EdgeCurve[]) this.payload)[i] = new EdgeCurve();
            ((Matrix[]) this.items)[i] = new Matrix();
            ((Matrix[]) this.pendingTasks)[i] = new Matrix();
        }
    }

    /**
     * onSuccess casts these slots back to strings in this order, so the assignments must stay in
     * line with the argument order of the MessageSuccessTask call there.
     */
    public MessageUploadCallback(ChatActivity chatActivity, Message message, boolean isDmChat, String finalReceiverId, String finalSenderId, String receiverId, String content, String type, String senderId, String currentSenderId, String finalContent, String finalType) {
        this.kind = 0;
        this.measurePath = chatActivity;
        this.payload = message;
        this.active = isDmChat;
        this.items = finalReceiverId;
        this.pendingTasks = finalSenderId;
        this.itemsById = receiverId;
        this.extraPath = content;
        this.loaders = type;
        this.activeItems = senderId;
        this.pointA = currentSenderId;
        this.pointB = finalContent;
        this.tempPath = finalType;
    }

    /**
     * Fills the same slots as kind 0, but from a fragment, with the direct-message flag after the
     * two final ids.
     */
    public MessageUploadCallback(MessagesFragment messagesFragment, Message message, String finalReceiverId, String finalSenderId, boolean isDmChat, String receiverId, String content, String type, String senderId, String currentSenderId, String finalContent, String finalType) {
        this.kind = 2;
        this.measurePath = messagesFragment;
        this.payload = message;
        this.items = finalReceiverId;
        this.pendingTasks = finalSenderId;
        this.active = isDmChat;
        this.itemsById = receiverId;
        this.extraPath = content;
        this.loaders = type;
        this.activeItems = senderId;
        this.pointA = currentSenderId;
        this.pointB = finalContent;
        this.tempPath = finalType;
    }

    @Override
    public void onError(String str) {
        switch (this.kind) {
            case 0: {
                // Kind 0 posts to the activity without a check; the fragment branch below first
                // checks that the fragment is still attached.
                MessageTextTask task = new MessageTextTask(this, (Message) this.payload, str, 4);
                ((ChatActivity) this.measurePath).runOnUiThread(task);
                return;
            }
            default: {
                Fragment fragment = (MessagesFragment) this.measurePath;
                // A detached fragment has no activity and requireActivity would throw, so the
                // error event is dropped in that case.
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    fragment.requireActivity().runOnUiThread(new MessageTextTask(this, (Message) this.payload, str, 18));
                }
                return;
            }
        }
    }

    @Override
    public void onProgress(int i) {
        switch (this.kind) {
            case 0: {
                MessageProgressTask task = new MessageProgressTask(this, (Message) this.payload, i, 1);
                ((ChatActivity) this.measurePath).runOnUiThread(task);
                return;
            }
            default: {
                Fragment fragment = (MessagesFragment) this.measurePath;
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    // Progress updates are dropped, not queued, while the fragment is detached.
                    fragment.requireActivity().runOnUiThread(new MessageProgressTask(this, (Message) this.payload, i, 6));
                }
                return;
            }
        }
    }

    @Override
    public void onSuccess(CloudinaryResponse uploadResult) {
        switch (this.kind) {
            case 0: {
                MessageSuccessTask task = new MessageSuccessTask(this, (Message) this.payload, uploadResult, this.active, (String) this.items, (String) this.pendingTasks, (String) this.itemsById, (String) this.extraPath, (String) this.loaders, (String) this.activeItems, (String) this.pointA, (String) this.pointB, (String) this.tempPath);
                ((ChatActivity) this.measurePath).runOnUiThread(task);
                return;
            }
            default: {
                Fragment fragment = (MessagesFragment) this.measurePath;
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    Activity activity = fragment.requireActivity();
                    // The argument order differs from the kind 0 call: the two final ids come
                    // before the direct-message flag, matching the other MessageSuccessTask
                    // constructor.
                    activity.runOnUiThread(new MessageSuccessTask(this, (Message) this.payload, uploadResult, (String) this.items, (String) this.pendingTasks, this.active, (String) this.itemsById, (String) this.extraPath, (String) this.loaders, (String) this.activeItems, (String) this.pointA, (String) this.pointB, (String) this.tempPath));
                }
                return;
            }
        }
    }

    /**
     * Recomputes every offset from scratch as the running total of window counts, then wraps the
     * list with the order store; an empty list yields the shared empty timeline. Example: items
     * with 2, 3 and 1 windows get offsets 0, 2 and 5.
     */
    public Timeline currentState() {
        Timeline createStateWithMediaPeriodFinished;
        ArrayList list = (ArrayList) this.items;
        if (list.isEmpty()) {
            createStateWithMediaPeriodFinished = Timeline.EMPTY;
        } else {
            int size = 0;
            for (int i2 = 0; i2 < list.size(); i2++) {
                ListItem listItem = (ListItem) list.get(i2);
                listItem.offset = size;
                size += listItem.loader.measure.timeline.getWindowCount();
            }
            createStateWithMediaPeriodFinished = new NonEmptyState(list, (ArrayStore) this.tempPath);
        }
        return createStateWithMediaPeriodFinished;
    }

    /**
     * Inserts the given items starting at list position i and registers each by key; when active,
     * it also starts loading each one.
     */
    public Timeline insertItems(int i, ArrayList arrayList, ArrayStore obj) {
        if (!arrayList.isEmpty()) {
            this.tempPath = obj;
            for (int i2 = i; i2 < arrayList.size() + i; i2++) {
                ListItem listItem = (ListItem) arrayList.get(i2 - i);
                ArrayList list = (ArrayList) this.items;
                // The new item's offset continues from the previous item's offset plus its window
                // count, and the first slot starts at 0; either way the item is reset to loaded
                // with no pending periods.
                if (i2 > 0) {
                    ListItem listItem2 = (ListItem) list.get(i2 - 1);
                    listItem.offset = listItem2.offset + listItem2.loader.measure.timeline.getWindowCount();
                    listItem.unloaded = false;
                    listItem.pending.clear();
                } else {
                    listItem.offset = 0;
                    listItem.unloaded = false;
                    listItem.pending.clear();
                }
                int windowCount = listItem.loader.measure.timeline.getWindowCount();
                // Items at and after the insert position shift right by the new item's window
                // count before it is added. Example: inserting a 4-window item at 1 into offsets 0
                // (2 windows) and 2 gives the new item 2 and moves the old second item to 6.
                for (int i3 = i2; i3 < list.size(); i3++) {
                    ((ListItem) list.get(i3)).offset += windowCount;
                }
                list.add(i2, listItem);
                ((HashMap) this.itemsById).put(listItem.key, listItem);
                if (this.active) {
                    loadItem(listItem);
                    // If no period is open, the item joins activeItems; otherwise its freshly
                    // prepared loader is disabled through its bundle.
                    if (((IdentityHashMap) this.pendingTasks).isEmpty()) {
                        ((HashSet) this.activeItems).add(listItem);
                    } else {
                        ServiceBundle serviceBundle = (ServiceBundle) ((HashMap) this.loaders).get(listItem);
                        if (serviceBundle != null) {
                            LoadCallback beta = serviceBundle.secondary;
                            serviceBundle.primary.disable(beta);
                        }
                    }
                }
            }
        }
        // The returned state recomputes all offsets, so the incremental offsets set above are
        // overwritten with the same running totals.
        return currentState();
    }

    /**
     * Records a bundle of the item's source, a load callback and an item listener, and attaches
     * the listener to the source's event and DRM targets; prepareSource runs last, after the
     * bundle and both listeners are in place.
     */
    public void loadItem(ListItem listItem) {
        MaskingMediaSource userProfile = listItem.loader;
        Beta beta = new Beta(this);
        ItemListener itemListener = new ItemListener(this, listItem);
        ((HashMap) this.loaders).put(listItem, new ServiceBundle(userProfile, beta, itemListener));
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        // A Handler needs a looper; the calling thread's looper is used when it has one, else the
        // main looper.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        Handler handler = new Handler(looper, null);
        userProfile.getClass();
        ActionTarget actionTarget = userProfile.eventTarget;
        actionTarget.getClass();
        ListenerEntry listenerEntry = new ListenerEntry();
        listenerEntry.handler = handler;
        listenerEntry.listener = itemListener;
        actionTarget.listeners.add(listenerEntry);
        Looper looper2 = Looper.myLooper();
        if (looper2 == null) {
            looper2 = Looper.getMainLooper();
        }
        new Handler(looper2, null);
        ActionTarget actionTarget2 = userProfile.drmTarget;
        actionTarget2.getClass();
        ActionListener actionListener = new ActionListener();
        actionListener.listener = itemListener;
        actionTarget2.listeners.add(actionListener);
        userProfile.prepareSource(beta, (LoadOwner) this.measurePath, (LoadContext) this.payload);
    }

    /**
     * Intersects the given path in place with corner i, drawn through its placement matrix, and
     * reports whether anything is left; because the passed path is replaced, a second call works
     * on what the first left.
     */
    public boolean edgeIntersects(Path path, int i) {
        Path path2 = (Path) this.measurePath;
        path2.reset();
        ((EdgeCurve[]) this.payload)[i].appendTo(((Matrix[]) this.items)[i], path2);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        path2.computeBounds(rectF, true);
        path.op(path2, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        return !rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f);
    }

    /**
     * Releases one period: finds its item by identity, disposes of the period in the item's source
     * and forgets its key; getClass throws if the period was never registered.
     */
    public void removeItem(WindowOps windowOps) {
        IdentityHashMap map = (IdentityHashMap) this.pendingTasks;
        ListItem listItem = (ListItem) map.remove(windowOps);
        listItem.getClass();
        listItem.loader.dispose(windowOps);
        listItem.pending.remove(((WindowPeriod) windowOps).periodKey);
        // releaseUnused runs only while other periods remain open; unloadIfIdle runs in either
        // case.
        if (!map.isEmpty()) {
            releaseUnused();
        }
        unloadIfIdle(listItem);
    }

    /**
     * Disables the loader of each active item that has no pending periods and drops that item from
     * activeItems; items that still hold periods stay.
     */
    public void releaseUnused() {
        Iterator it = ((HashSet) this.activeItems).iterator();
        while (it.hasNext()) {
            ListItem listItem = (ListItem) it.next();
            if (listItem.pending.isEmpty()) {
                ServiceBundle serviceBundle = (ServiceBundle) ((HashMap) this.loaders).get(listItem);
                if (serviceBundle != null) {
                    LoadCallback beta = serviceBundle.secondary;
                    serviceBundle.primary.disable(beta);
                }
                // Removal goes through the iterator so the set can shrink during the walk.
                it.remove();
            }
        }
    }

    /**
     * Fully releases an item's loader only once the item has been removed from the list and has no
     * pending periods, detaching both listeners added in loadItem; getClass throws if no bundle
     * was recorded.
     */
    public void unloadIfIdle(ListItem listItem) {
        if (listItem.unloaded && listItem.pending.isEmpty()) {
            ServiceBundle serviceBundle = (ServiceBundle) ((HashMap) this.loaders).remove(listItem);
            serviceBundle.getClass();
            LoadCallback beta = serviceBundle.secondary;
            LoadTask userProfile = serviceBundle.primary;
            userProfile.releaseSource(beta);
            ItemListener itemListener = serviceBundle.tertiary;
            userProfile.removeEventListener(itemListener);
            userProfile.removeDrmListener(itemListener);
            ((HashSet) this.activeItems).remove(listItem);
        }
    }

    /**
     * Removes positions fromIndex up to but not including toIndex, walking backwards so the
     * indices still to be removed stay valid.
     */
    public void removeRange(int fromIndex, int toIndex) {
        for (int i2 = toIndex - 1; i2 >= fromIndex; i2--) {
            ArrayList list = (ArrayList) this.items;
            ListItem listItem = (ListItem) list.remove(i2);
            ((HashMap) this.itemsById).remove(listItem.key);
            // Each later item moves left by the removed item's window count. Example: removing a
            // 3-window item from offsets 0, 2, 5 leaves 0, 2.
            int shift = -listItem.loader.measure.timeline.getWindowCount();
            for (int i3 = i2; i3 < list.size(); i3++) {
                ((ListItem) list.get(i3)).offset += shift;
            }
            // Marked removed even when inactive, so a later unloadIfIdle can still release it once
            // its periods are gone.
            listItem.unloaded = true;
            if (this.active) {
                unloadIfIdle(listItem);
            }
        }
    }

    /**
     * Writes the outline of rectF into path: each corner curve is placed by its corner matrix, and
     * the edges between the corners come from edge ops. Edges that are flat or overlap a corner
     * are built in a separate path, which is unioned in at the end. When compositeDelegate is
     * given, each corner's and edge's segments are also snapshotted into its holder.
     */
    public void buildShapePath(CornerShapes cornerShapes, float f, RectF rectF, CompositeDelegate compositeDelegate, Path path) {
        path.rewind();
        Path path2 = (Path) this.extraPath;
        path2.rewind();
        Path path3 = (Path) this.loaders;
        path3.rewind();
        path3.addRect(rectF, Path.Direction.CW);
        // Index 0 is the top-right corner, then clockwise.
        for (int i = 0; i < 4; i++) {
            // For i = 1, 2 and 3 the chain picks bottom-right, bottom-left and top-left; any other
            // i gives top-right.
            BoundsScaler boundsScaler = i != 1 ? i != 2 ? i != 3 ? cornerShapes.sizeTopRight : cornerShapes.sizeTopLeft : cornerShapes.sizeBottomLeft : cornerShapes.sizeBottomRight;
            CornerStyle cornerStyle = i != 1 ? i != 2 ? i != 3 ? cornerShapes.cornerTopRight : cornerShapes.cornerTopLeft : cornerShapes.cornerBottomLeft : cornerShapes.cornerBottomRight;
            EdgeCurve edgeCurve = ((EdgeCurve[]) this.payload)[i];
            cornerStyle.getClass();
            cornerStyle.buildCorner(edgeCurve, f, boundsScaler.getArea(rectF));
            // The rotation grows by 90 degrees per step: i=0 gives 90, i=1 180, i=2 270 and i=3 0.
            float f4 = (i + 1) % 4 * 90;
            ((Matrix[]) this.items)[i].reset();
            PointF pointF = (PointF) this.itemsById;
            if (i == 1) {
                pointF.set(rectF.right, rectF.bottom);
            } else if (i == 2) {
                pointF.set(rectF.left, rectF.bottom);
            } else if (i == 3) {
                pointF.set(rectF.left, rectF.top);
            } else {
                pointF.set(rectF.right, rectF.top);
            }
            ((Matrix[]) this.items)[i].setTranslate(pointF.x, pointF.y);
            ((Matrix[]) this.items)[i].preRotate(f4);
            EdgeCurve edgeCurve1 = ((EdgeCurve[]) this.payload)[i];
            ((float[]) this.pointA)[0] = edgeCurve1.controlX;
            ((float[]) this.pointA)[1] = edgeCurve1.controlY;
            ((Matrix[]) this.items)[i].mapPoints((float[]) this.pointA);
            ((Matrix[]) this.pendingTasks)[i].reset();
            ((Matrix[]) this.pendingTasks)[i].setTranslate(((float[]) this.pointA)[0], ((float[]) this.pointA)[1]);
            ((Matrix[]) this.pendingTasks)[i].preRotate(f4);
        }
        for (int i2 = 0; i2 < 4; i2++) {
            EdgeCurve startCurve = ((EdgeCurve[]) this.payload)[i2];
            ((float[]) this.pointA)[0] = startCurve.startX;
            ((float[]) this.pointA)[1] = startCurve.startY;
            ((Matrix[]) this.items)[i2].mapPoints((float[]) this.pointA);
            // The first corner starts the contour; each later corner is joined by a straight line
            // from the previous point.
            if (i2 == 0) {
                path.moveTo(((float[]) this.pointA)[0], ((float[]) this.pointA)[1]);
            } else {
                path.lineTo(((float[]) this.pointA)[0], ((float[]) this.pointA)[1]);
            }
            ((EdgeCurve[]) this.payload)[i2].appendTo(((Matrix[]) this.items)[i2], path);
            if (compositeDelegate != null) {
                EdgeCurve edgeCurve = ((EdgeCurve[]) this.payload)[i2];
                Matrix matrix2 = ((Matrix[]) this.items)[i2];
                ShapeHolder shapeHolder = (ShapeHolder) compositeDelegate.delegate;
                BitSet flags = shapeHolder.flags;
                edgeCurve.getClass();
                // Flag i marks the corner and flag i+4 marks the edge; the segments and matrix are
                // copied so later changes to the shared curves and matrices don't alter the stored
                // snapshot.
                flags.set(i2, false);
                edgeCurve.applyLength(edgeCurve.cubicToPath);
                Matrix matrix3 = new Matrix(matrix2);
                ArrayList arrayList = new ArrayList(edgeCurve.segments);
                SegmentSnapshot segmentSnapshot = new SegmentSnapshot(arrayList, matrix3);
                shapeHolder.cornerSegments[i2] = segmentSnapshot;
            }
            int i3 = (i2 + 1) % 4;
            EdgeCurve edgeCurve2 = ((EdgeCurve[]) this.payload)[i2];
            ((float[]) this.pointA)[0] = edgeCurve2.controlX;
            ((float[]) this.pointA)[1] = edgeCurve2.controlY;
            ((Matrix[]) this.items)[i2].mapPoints((float[]) this.pointA);
            EdgeCurve edgeCurve3 = ((EdgeCurve[]) this.payload)[i3];
            ((float[]) this.pointB)[0] = edgeCurve3.startX;
            ((float[]) this.pointB)[1] = edgeCurve3.startY;
            ((Matrix[]) this.items)[i3].mapPoints((float[]) this.pointB);
            // The edge length is the distance from this corner's mapped control point to the next
            // corner's mapped start point, less a small margin and never below zero.
            float hypot = (float) Math.hypot(((float[]) this.pointA)[0] - ((float[]) this.pointB)[0], ((float[]) this.pointA)[1] - ((float[]) this.pointB)[1]);
            float max = Math.max(hypot - 0.001f, 0.0f);
            EdgeCurve edgeCurve4 = ((EdgeCurve[]) this.payload)[i2];
            ((float[]) this.pointA)[0] = edgeCurve4.controlX;
            ((float[]) this.pointA)[1] = edgeCurve4.controlY;
            ((Matrix[]) this.items)[i2].mapPoints((float[]) this.pointA);
            // The second size given to the edge op is the distance from the control point to the
            // rectangle's center along the edge's own axis: x for i = 1 and 3, y for i = 0 and 2.
            float abs = (i2 == 1 || i2 == 3) ? Math.abs(rectF.centerX() - ((float[]) this.pointA)[0]) : Math.abs(rectF.centerY() - ((float[]) this.pointA)[1]);
            EdgeCurve edgeCurve5 = (EdgeCurve) this.activeItems;
            // The shared scratch curve is reset before each edge op fills it.
            edgeCurve5.setArc(0.0f, 0.0f, 270.0f, 0.0f);
            AbstractEdgeOp abstractEdgeOp = i2 != 1 ? i2 != 2 ? i2 != 3 ? cornerShapes.edgeRight : cornerShapes.edgeTop : cornerShapes.edgeLeft : cornerShapes.edgeBottom;
            abstractEdgeOp.compute(max, abs, f, edgeCurve5);
            Path path4 = (Path) this.tempPath;
            path4.reset();
            edgeCurve5.appendTo(((Matrix[]) this.pendingTasks)[i2], path4);
            // When active, an edge that is flat or overlaps either neighbouring corner becomes its
            // own contour in path2; otherwise it continues the main contour.
            if (this.active && (abstractEdgeOp.isFlat() || edgeIntersects(path4, i2) || edgeIntersects(path4, i3))) {
                path4.op(path4, path3, Path.Op.DIFFERENCE);
                ((float[]) this.pointA)[0] = edgeCurve5.startX;
                ((float[]) this.pointA)[1] = edgeCurve5.startY;
                ((Matrix[]) this.pendingTasks)[i2].mapPoints((float[]) this.pointA);
                path2.moveTo(((float[]) this.pointA)[0], ((float[]) this.pointA)[1]);
                edgeCurve5.appendTo(((Matrix[]) this.pendingTasks)[i2], path2);
            } else {
                edgeCurve5.appendTo(((Matrix[]) this.pendingTasks)[i2], path);
            }
            if (compositeDelegate != null) {
                Matrix matrix4 = ((Matrix[]) this.pendingTasks)[i2];
                ShapeHolder shapeHolder2 = (ShapeHolder) compositeDelegate.delegate;
                shapeHolder2.flags.set(i2 + 4, false);
                edgeCurve5.applyLength(edgeCurve5.cubicToPath);
                Matrix matrix5 = new Matrix(matrix4);
                ArrayList arrayList2 = new ArrayList(edgeCurve5.segments);
                SegmentSnapshot segmentSnapshot2 = new SegmentSnapshot(arrayList2, matrix5);
                shapeHolder2.edgeSegments[i2] = segmentSnapshot2;
            }
        }
        // Both contours are closed, and the side path is merged into the outline only when some
        // edge was drawn there.
        path.close();
        path2.close();
        if (!path2.isEmpty()) {
            path.op(path2, Path.Op.UNION);
        }
    }
}
