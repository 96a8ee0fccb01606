// Stand-in for core's FontsContractCompat.FontInfo (library insides merged into TaskRunnable2); plain.
package unnamed;

import android.net.Uri;

public class FontResult {
    public final int statusCode;
    public final Uri fileId;

    public FontResult(int statusCode, Uri fileId) {
        this.statusCode = statusCode;
        this.fileId = fileId;
    }
}
