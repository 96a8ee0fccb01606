// Stand-in for WorkManager's Preference row (library insides merged into AgoraConfig); plain.
package androidx.work.impl.model;

public final class Preference {
    public final String key;
    public final Long value;

    public Preference(String key, Long value) {
        this.key = key;
        this.value = value;
    }
}
