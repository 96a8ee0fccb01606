/*
 * Each call to previousDirectionality reads one code point before pos, moves pos back by one or
 * two chars and returns its Character directionality. The first 1792 chars (256 * 7) use a table
 * filled once at class load; other chars and all supplementary code points query Character
 * directly.
 */
package unnamed;

/**
Walks backwards through a `CharSequence`, reporting the directionality
of each code point.
*/

public final class BidiScanner {
    
    public final CharSequence text;
    public final int length;
    public int pos;
    public char lastChar;
    
    private static final int DIR_TABLE_SIZE = 256 * 7;
    public static final byte[] directionalityTable = new byte[DIR_TABLE_SIZE];
    
    static {
        for (int i = 0; i < DIR_TABLE_SIZE; i++) {
            directionalityTable[i] = Character.getDirectionality(i);
        }
    }
    
    public BidiScanner(CharSequence text) {
        this.text = text;
        length = text.length();
    }
    
    /**
     * Requires pos > 0, and pos starts at 0, so callers set it first. For a surrogate pair
     * lastChar keeps the low half.
     */
    public final byte previousDirectionality() {
        byte dir;
        
        lastChar = text.charAt(pos - 1);
        
        if (Character.isLowSurrogate(lastChar)) {
            int c = Character.codePointBefore(text, pos);
            pos -= Character.charCount(c);
            dir = Character.getDirectionality(c);
        } else {
            pos--;
            if (lastChar < DIR_TABLE_SIZE) {
                dir = directionalityTable[lastChar];
            } else {
                dir = Character.getDirectionality(lastChar);
            }
        }
        return dir;
    }
}
