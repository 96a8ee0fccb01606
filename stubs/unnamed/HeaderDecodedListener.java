// Stand-in for Glide's DefaultOnHeaderDecodedListener: sizes an ImageDecoder decode to the request.
package unnamed;

import android.graphics.ImageDecoder;

public class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int requestedWidth;
    public final int requestedHeight;
    public final com.bumptech.glide.load.Options options;

    public HeaderDecodedListener(int requestedWidth, int requestedHeight, com.bumptech.glide.load.Options options) {
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.options = options;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // The options go unused here, while Glide also applies their downsample strategy, decode
        // format and allocator.
        if (requestedWidth > 0 && requestedHeight > 0) {
            decoder.setTargetSize(requestedWidth, requestedHeight);
        }
    }
}
