// Stand-in for uCrop's crop screen: shows nothing and returns the source image unchanged at the output uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    /** The crop view; the stand-in screen shows none, so it stays null. */
    public com.yalantis.ucrop.view.GestureCropImageView mGestureCropImageView;
    /** The aspect-ratio tiles and crop controls; the stand-in screen shows none. */
    public final java.util.List<android.view.View> mCropAspectRatioViews = new java.util.ArrayList<>();

    /**
     * Empty here, like rotateByAngle and setWidgetState, whereas uCrop's versions turn the image
     * or switch control tabs.
     */
    public void resetRotation() {
    }

    public void rotateByAngle(int angle) {
    }

    public void setWidgetState(int stateViewId) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (input == null || output == null) {
                throw new FileNotFoundException("Both input and output Uri must be specified");
            }
            try (InputStream in = getContentResolver().openInputStream(input);
                 OutputStream out = "file".equals(output.getScheme())
                         ? new java.io.FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                if (in == null || out == null) {
                    throw new FileNotFoundException("Cannot open " + (in == null ? input : output));
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // Unlike uCrop, the result carries only the output uri, with no crop aspect ratio,
            // size or offset extras.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
