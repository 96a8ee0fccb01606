// Stand-in for Guava's BaseEncoding.Alphabet (library insides merged into HexCodec); plain: the digits and their lookup.
package unnamed;

public final class CodecConfig {
    public final char[] chars;

    public CodecConfig(char[] chars) {
        this.chars = chars;
    }

    /** The value of one digit; a character that is no digit is an error. */
    public int decodeChar(char ch) throws StreamException {
        for (int i = 0; i < this.chars.length; i++) {
            if (this.chars[i] == ch) {
                return i;
            }
        }
        throw new StreamException("Unrecognized character: " + ch);
    }
}
