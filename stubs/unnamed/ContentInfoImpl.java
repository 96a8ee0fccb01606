// Stand-in for androidx core's ContentInfoCompat platform wrapper (library insides merged into ContentReceiverAdapter); plain.
package unnamed;

import android.view.ContentInfo;

public final class ContentInfoImpl {
    public final ContentInfo contentInfo;

    public ContentInfoImpl(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public ContentInfo unwrap() {
        return this.contentInfo;
    }
}
