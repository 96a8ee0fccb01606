// Stand-in for WorkManager's WorkDatabase (library insides merged into AgoraConfig); plain.
package androidx.work.impl;

import unnamed.RoomDatabase;

public abstract class WorkDatabase extends RoomDatabase {
}
