/*
 * Holds one untyped target and a width and height, and reads them in three ways for three
 * interfaces. rank treats the target as a MIME type and scores a codec by how far its supported
 * size is from the requested one. b and invoke cast the same target to other types. Each instance
 * therefore suits only the method that matches its target; any other method throws
 * ClassCastException.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.util.Size;

import yads.je5;

public final class CodecSizeMatcher implements CodecRanker, je5, yads.ob3 {
    public final Object target;
    public final int width;
    public final int height;

    public CodecSizeMatcher(Object target, int width, int height) {
        this.target = target;
        this.width = width;
        this.height = height;
    }

    @Override
    public int rank(MediaCodecInfo codec) {
        String mimeType = (String) this.target;
        int i = 0;
        Size size = CodecSupport.supportedSize(codec, mimeType, this.width, this.height);
        // A codec with no supported size gets the largest possible score, so it is placed after
        // any codec that has one.
        if (size == null) {
            i = Integer.MAX_VALUE;
        } else {
            // The score compares areas, not shapes. For example, a request for 1920x1080 (2073600)
            // against a supported 1920x1088 (2088960) scores 15360.
            int w = this.width * this.height;
            int cw = size.getWidth() * size.getHeight();
            i = Math.abs(w - cw);
        }
        return i;
    }

    public int b(int i) {
        return ((yads.as) this.target).a(this.width, this.height, i);
    }

    @Override
    public void invoke(Object obj) {
        int h = this.height;
        yads.ef rotation = (yads.ef) obj;
        yads.cf listener = (yads.cf) this.target;
        int i = this.width;
        yads.rn0.a(listener, i, h, rotation);
    }
}
