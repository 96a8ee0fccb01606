// Stand-in for kotlinx.serialization's JsonNull (library insides merged into JsonLiterals); plain.
package unnamed;

public final class NullJsonValue extends DisplayableItem {
    public static final NullJsonValue INSTANCE = new NullJsonValue();

    @Override
    public String describe() {
        return "null";
    }
}
