/*
 * Runs one of several deferred actions chosen by kind, casting the stored target and three
 * arguments to the types that kind needs. The actions are: passing three values to a handler or
 * callback, swapping an open submenu for the hovered one, delivering to a listener and retiring
 * its executor, or recording a work item's progress inside a database transaction. The constructor
 * only stores its arguments, and all work happens in run. A mismatch between kind and arguments
 * surfaces there as ClassCastException.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.work.impl.WorkDatabase_Impl;

import java.util.UUID;

/**
 * Runnable whose work is chosen by {@code kind}; the target and the three arguments are cast
 * to the types each kind expects.
 */
public final class DispatchRunnable5 implements Runnable {
    /**
     * 0 to 4 pick the explicit cases below; any other value runs the progress-update branch.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable5(Object target, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((SessionErrorHandler) target).handle((ErrorInfo) first, (SessionConfig) second, (ErrorInfo2) third);
                break;
            case 1:
                // Closes the previously open submenu, then opens the hovered item's submenu
                PopupItem view = (PopupItem) first;
                // A null first argument skips closing. closeImmediately is true only while close
                // runs and is cleared right after.
                if (view != null) {
                    ((SubMenuPopup) ((CompositeDelegate) target).delegate).closeImmediately = true;
                    view.menu.close(false);
                    ((SubMenuPopup) ((CompositeDelegate) target).delegate).closeImmediately = false;
                }
                MenuItemImpl menuItem = (MenuItemImpl) second;
                // Only enabled items that own a submenu are opened.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuBuilder) third).performItemAction(menuItem, null, 4);
                }
                break;
            case 2:
                ((ErrorCallbackHolder) target).callback.handle((ErrorInfo) first, (SessionConfig) second, (ErrorInfo2) third);
                break;
            // The handled flag is set before the callback runs, so it stays set even if the
            // callback throws.
            case 3:
                ((DataStore) target).handled = true;
                ((DataStore)target).callback.handle((ErrorInfo)first, (SessionConfig)second, (ErrorInfo2)third);
                break;
            case 4:
                // Delivers to the listener and shuts the executor down once no listener is left
                synchronized ((ListenerRegistry)target) {
                    ScheduledTaskHolder provider = (ScheduledTaskHolder) first;
                    // Delivery happens only when refCount is 0; otherwise nothing changes. The
                    // finally block removes the listener even if deliver throws, and once the list
                    // is empty the executor is shut down and cleared, all under the registry's
                    // lock.
                    if (provider.refCount == 0) {
                        try {
                            ((ScheduledListener)second).deliver(third);
                        } finally {
                            ((ListenerRegistry)target).listeners.remove((ScheduledListener)second);
                            if (((ListenerRegistry)target).listeners.isEmpty()) {
                                ((ListenerRegistry)target).executor.shutdown();
                                ((ListenerRegistry)target).executor = null;
                            }
                        }
                    }
                }
                break;
            default:
                // Stores the progress of a running work item inside one transaction and completes the future
                FutureFlags worker = (FutureFlags) third;
                UUID id = (UUID) first;
                String idStr = id.toString();
                LogFactory.get().debug();
                ProgressUpdater runner = (ProgressUpdater) target;

                // The outer transaction covers the lookup and the insert. endTransaction in
                // finally commits only if setTransactionSuccessful was reached, so any throw rolls
                // it back.
                runner.workDatabase.beginTransaction();
                try {
                    WorkSpec spec = runner.workDatabase.workSpecDao().getWorkSpec(idStr);
                    // A missing spec throws, and the catch below turns that into an exceptional
                    // completion of the future.
                    if (spec == null) {
                        throw new IllegalStateException(
                            "Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
                        );
                    }
                    // Progress is stored only for state 2. Other states log a warning but still
                    // complete the future with null.
                    if (spec.state == 2) {
                        ProgressEntry progress = new ProgressEntry(idStr, (ProgressData) second);
                        ProgressDao dao = runner.workDatabase.workProgressDao();
                        RoomDatabase db = (WorkDatabase_Impl) dao.database;
                        db.assertNotMainThread();
                        // The insert gets its own begin/success/end bracket. A failing insert
                        // propagates past the outer setTransactionSuccessful into the catch.
                        db.beginTransaction();
                        try {
                            dao.insertAdapter.insert(progress);
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    } else {
                        LogFactory.get().warning();
                    }
                    // The future is completed before the outer transaction is marked successful or
                    // ended.
                    worker.set(null);
                    runner.workDatabase.setTransactionSuccessful();
                } catch (Throwable e) {
                    LogFactory.get().error(new Throwable[]{e});
                    worker.setException(e);
                } finally {
                    runner.workDatabase.endTransaction();
                }
                break;
        }
    }
}
