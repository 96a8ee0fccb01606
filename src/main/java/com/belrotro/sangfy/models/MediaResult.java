package com.belrotro.sangfy.models;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** What a media pick or crop screen handed back: its Uris, in order (none when it was cancelled). */
public class MediaResult {
    public final List<Uri> uris = new ArrayList<>();

    public MediaResult(Uri uri) {
        if (uri != null) uris.add(uri);
    }

    public Uri getFirstUri() {
        return uris.isEmpty() ? null : uris.get(0);
    }
}
