// Stand-in for WorkManager's WorkDatabase (library insides merged into AgoraConfig); plain.
package androidx.work.impl;

import unnamed.DatabaseHolder;

public abstract class WorkDatabase extends DatabaseHolder {
}
