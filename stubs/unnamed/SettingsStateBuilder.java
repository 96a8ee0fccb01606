// Stand-in for the builder of a media library's settings state (library insides merged into AppUpdateManager); plain.
package unnamed;

public class SettingsStateBuilder {
    public String name;
    public Object extra;
    public int kind;
    public int priority;

    public SettingsStateBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public SettingsStateBuilder setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    public SettingsState build() {
        return new SettingsState(name, extra, kind, priority);
    }
}
