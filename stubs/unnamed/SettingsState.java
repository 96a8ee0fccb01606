// Stand-in for a media library's immutable settings state (library insides merged into AppUpdateManager); plain.
package unnamed;

import java.util.Objects;

public class SettingsState {
    public final String name;
    public final Object extra;
    public final int kind;
    public final int priority;

    public SettingsState(String name, Object extra, int kind, int priority) {
        this.name = name;
        this.extra = extra;
        this.kind = kind;
        this.priority = priority;
    }

    public SettingsStateBuilder buildUpon() {
        SettingsStateBuilder builder = new SettingsStateBuilder();
        builder.setName(name);
        builder.setExtra(extra);
        builder.kind = kind;
        builder.priority = priority;
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsState)) {
            return false;
        }
        SettingsState state = (SettingsState) other;
        return kind == state.kind && priority == state.priority
                && Objects.equals(name, state.name) && Objects.equals(extra, state.extra);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, extra, kind, priority);
    }
}
