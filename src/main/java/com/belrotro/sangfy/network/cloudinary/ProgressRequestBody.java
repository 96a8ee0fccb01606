/*
 * An OkHttp request body that streams a file in 4096-byte chunks and reports the running byte
 * count to an optional listener after each chunk. contentLength comes from the file's length, so
 * OkHttp can send a fixed length.
 */
package com.belrotro.sangfy.network.cloudinary;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    public interface UploadProgressListener {
        void onProgress(long bytesUploaded, long totalBytes);
    }

    private static final int DEFAULT_BUFFER_SIZE = 4096;

    private final File file;
    private final UploadProgressListener listener;
    private final MediaType mediaType;

    public ProgressRequestBody(File file, MediaType mediaType, UploadProgressListener listener) {
        this.file = file;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once and passed as totalBytes; each writeTo call reopens the file and
        // restarts the count from zero.
        long fileLength = file.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long uploaded = 0;

        try (FileInputStream inputStream = new FileInputStream(file)) {
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                if (listener != null) {
                    // Runs on the thread that writes the body, once per chunk; a 10,000-byte file
                    // reports 4096, 8192, then 10000.
                    listener.onProgress(uploaded, fileLength);
                }
            }
        }
    }
}
