/*
 * Builds JSON literal values from strings and holds a string-backed inline descriptor under the
 * JsonUnquotedLiteral serial name.
 */
package unnamed;

public abstract class JsonLiterals
{
    public static final SerialDescriptor unquotedLiteralDescriptor;
    
    static {
        unquotedLiteralDescriptor = InlineDescriptors.inlinePrimitive(StringSerializer.INSTANCE, "kotlinx.serialization.json.JsonUnquotedLiteral");
    }
    
    /**
     * A null string maps to the shared null value rather than to a literal.
     */
    public static final DisplayableItem asJsonLiteral(final String s) {
        if (s == null) {
            return NullJsonValue.INSTANCE;
        }
        return new JsonLiteralValue(s, true);
    }
}
