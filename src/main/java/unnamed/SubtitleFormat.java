/*
 * Reads the column layout of a subtitle Format line, recording where the start, end, style and
 * text fields sit and how many fields there are. parse returns null unless start, end and text are
 * all present. isInRange reuses the same int fields as packed comparison flags and operands.
 */
package unnamed;

import android.text.TextUtils;
import com.google.android.gms.common.internal.Preconditions;

public final class SubtitleFormat {

    public int endIndex;
    public int startIndex;
    public int styleIndex;
    public int textIndex;
    public int fieldCount;

    public static SubtitleFormat parse(String str) {
        Preconditions.checkArgument(str.startsWith("Format:"));
        // For Format: Layer, Start, End, Style, Text, the split after the seven-character prefix
        // gives start 1, end 2, style 3, text 4 and fieldCount 5.
        String[] fieldsSplit = TextUtils.split(str.substring(7), ",");
        int startI = -1;
        int endI = -1;
        int textI = -1;
        int styleI = -1;
        for (int i = 0; i < fieldsSplit.length; i++) {
            // Names are trimmed and passed through AtomicUpdater.toLowerInvariant before matching.
            // Unknown names are ignored, and a repeated name keeps its last index.
            switch (AtomicUpdater.toLowerInvariant(fieldsSplit[i].trim())) {
                case "end":
                    endI = i;
                    break;
                case "text":
                    textI = i;
                    break;
                case "start":
                    startI = i;
                    break;
                case "style":
                    styleI = i;
                    break;
                default:
                    break;
            }
        }
        // Style is optional and stays -1 when absent.
        if (startI != -1 && endI != -1 && textI != -1) {
            int length = fieldsSplit.length;
            SubtitleFormat ssaFormat = new SubtitleFormat();
            ssaFormat.startIndex = startI;
            ssaFormat.endIndex = endI;
            ssaFormat.styleIndex = styleI;
            ssaFormat.textIndex = textI;
            ssaFormat.fieldCount = length;
            return ssaFormat;
        }
        return null;
    }

    // startIndex holds bit flags here; each nibble selects which comparison results (GT=1, EQ=2, LT=4) are accepted
    public boolean isInRange() {
        // A nibble of zero turns its check off. For example, flags 2 with textIndex 3 and endIndex
        // 3 gives EQ, 2 & 2 is nonzero, and that check passes.
        int flags = this.startIndex;
        if ((flags & 7) != 0) {
            int text = this.textIndex;
            int end = this.endIndex;
            if (((text > end ? 1 : text == end ? 2 : 4) & flags) == 0) {
                return false;
            }
        }
        if ((flags & 112) != 0) {
            int text = this.textIndex;
            int style = this.styleIndex;
            if (((text > style ? 1 : text == style ? 2 : 4) << 4 & flags) == 0) {
                return false;
            }
        }
        if ((flags & 1792) != 0) {
            int count = this.fieldCount;
            int end = this.endIndex;
            if (((count > end ? 1 : count == end ? 2 : 4) << 8 & flags) == 0) {
                return false;
            }
        }
        if ((flags & 28672) != 0) {
            int count = this.fieldCount;
            int style = this.styleIndex;
            return ((count > style ? 1 : count == style ? 2 : 4) << 12 & flags) != 0;
        }
        return true;
    }

}
