// Stand-in for kotlinx.serialization's JsonLiteral (library insides merged into JsonLiterals); plain.
package unnamed;

public final class JsonLiteralValue extends DisplayableItem {
    public final String content;
    public final boolean isString;

    public JsonLiteralValue(String content, boolean isString) {
        this.content = content;
        this.isString = isString;
    }

    @Override
    public String describe() {
        return this.content;
    }
}
