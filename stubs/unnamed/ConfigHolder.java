// Stand-in for Guava's MoreObjects.ToStringHelper (library insides merged into MessageActionController, ResolvedAddressInfo, ChannelTraceEvent, ResultPicker); plain: "Name{key=value, ...}".
package unnamed;

import java.util.ArrayList;

public class ConfigHolder {
    public final String className;
    public final ArrayList<Object[]> entries = new ArrayList<>();
    public boolean omitNullValues;

    public ConfigHolder(String className) {
        this.className = className;
    }

    public ConfigHolder add(Object value, String name) {
        entries.add(new Object[]{name, value});
        return this;
    }

    public ConfigHolder addFlag(String name, boolean value) {
        return add(value, name);
    }

    public ConfigHolder addLong(long value, String name) {
        return add(value, name);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(className).append('{');
        String separator = "";
        for (Object[] entry : entries) {
            if (omitNullValues && entry[1] == null) continue;
            // An array value prints as its default Object text here, whereas Guava's
            // ToStringHelper prints its contents with Arrays.deepToString.
            sb.append(separator).append(entry[0]).append('=').append(entry[1]);
            separator = ", ";
        }
        return sb.append('}').toString();
    }
}
