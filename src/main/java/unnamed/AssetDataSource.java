/*
 * Serves the bytes of an Android app asset as a transfer source. open turns the spec's URI into an
 * asset path, opens the asset, skips to the spec's position and works out how many bytes may be
 * read. read hands out bytes and counts that budget down, and close releases the stream. The
 * fields carry state between these calls, so read needs a successful open first, and an ended
 * transfer is reported only for a source whose open completed.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class AssetDataSource extends TransferSource {
    public final AssetManager assets;
    /**
     * Bytes still allowed to be read: -1 means the length is unknown, and 0 means the end has been
     * reached, so read returns -1.
     */
    public long bytesRemaining;
    public InputStream inputStream;
    public boolean opened;
    public Uri uri;

    public AssetDataSource(Context context) {
        super(false);
        this.assets = context.getAssets();
    }

    @Override
    public final void close() throws WrappedParseException {
        try {
            this.uri = null;
            try {
                InputStream inputStream = this.inputStream;
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                throw new WrappedParseException(e, 2000);
            }
        } finally {
            this.inputStream = null;
            // Only a source whose open completed reports an ended transfer, so closing after a
            // failed open reports nothing; the stream reference is cleared even when closing it
            // throws.
            if (this.opened) {
                this.opened = false;
                onTransferEnded();
            }
        }
    }

    @Override
    public final long open(dl0 spec) throws WrappedParseException {
        long available;
        try {
            Uri uri = spec.uri;
            long position = spec.position;
            this.uri = uri;
            String path = uri.getPath();
            // Throws a NullPointerException when the URI has no path.
            path.getClass();
            // Asset paths may be given with or without the "/android_asset/" prefix.
            if (path.startsWith("/android_asset/")) {
                // 15 is the length of "/android_asset/", so "/android_asset/music/a.mp3" becomes
                // "music/a.mp3".
                path = path.substring(15);
            } else if (path.startsWith("/")) {
                path = path.substring(1);
            }
            onTransferInitializing();
            // Mode 1 is AssetManager.ACCESS_RANDOM.
            this.inputStream = this.assets.open(path, 1);
            // Skipping fewer bytes than asked means the position lies past the end of the asset,
            // which fails with code 2008.
            if (this.inputStream.skip(position) < position) {
                throw new WrappedParseException(null, 2008);
            }
            long length = spec.length;
            if (length != -1) {
                this.bytesRemaining = length;
            } else {
                available = this.inputStream.available();
                this.bytesRemaining = available;
                // An available() of Integer.MAX_VALUE is taken as an unknown length.
                if (available == 2147483647L) {
                    this.bytesRemaining = -1L;
                }
            }
        } catch (WrappedParseException e) {
            throw e;
        } catch (IOException e) {
            // A missing asset maps to code 2005 and any other I/O failure to 2000; the wrapped
            // skip error above is rethrown unchanged.
            throw new WrappedParseException(e, e instanceof FileNotFoundException ? 2005 : 2000);
        }
        this.opened = true;
        onTransferStarted(spec);
        return this.bytesRemaining;
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws WrappedParseException {
        int iMin;
        if (readLength == 0) {
            return 0;
        }
        long j = this.bytesRemaining;
        if (j == 0) {
            return -1;
        }
        try {
            if (j != -1) {
                // The cast cannot overflow because the minimum is at most readLength; with 100
                // bytes left and readLength 4096, only 100 are requested.
                iMin = (int) Math.min(j, readLength);
            } else {
                iMin = readLength;
            }
            InputStream inputStream = this.inputStream;
            int i = Util2.SDK_INT;
            int i2 = inputStream.read(buffer, offset, iMin);
            // End of stream is passed through without touching the remaining count.
            if (i2 == -1) {
                return -1;
            }
            long j2 = this.bytesRemaining;
            if (j2 != -1) {
                this.bytesRemaining = j2 - i2;
            }
            onBytesTransferred(i2);
            return i2;
        } catch (IOException e) {
            throw new WrappedParseException(e, 2000);
        }
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }
}
