// Stand-in for WorkManager's generated WorkDatabase_Impl (library insides merged into AgoraConfig); plain.
package androidx.work.impl;

public final class WorkDatabase_Impl extends WorkDatabase {
}
