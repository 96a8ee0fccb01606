// Stand-in for androidx.activity's merged result contracts (activity 1.2.4 lacks the visual media picker); plain.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import com.belrotro.sangfy.models.MediaResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 5 requests one permission (input: the permission, result: Boolean). Kind 1 gets several
 * contents (input: a MIME type) and kind 2 picks several images or videos (input: a
 * MediaPickRequest); both give a List of Uri. Kind 6 starts the given Intent (the crop screen)
 * and gives a MediaResult holding its output Uri. Kind 3 picks one image (input: a MediaPickRequest)
 * and gives its Uri, or null.
 */
public final class MediaPickerContract extends ActivityResultContract<Object, Object> {
    public final int kind;

    public MediaPickerContract(int kind) {
        this.kind = kind;
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        if (kind == 6) {
            return (Intent) input;
        }
        if (kind == 3) {
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        }
        if (kind == 5) {
            return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                    .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[]{(String) input});
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        if (kind == 2) {
            intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType((String) input);
        }
        return intent;
    }

    @Override
    public final SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        if (kind == 5 && ContextCompat.checkSelfPermission(context, (String) input) == PackageManager.PERMISSION_GRANTED) {
            return new SynchronousResult<>(Boolean.TRUE);
        }
        return null;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        if (kind == 6) {
            return new MediaResult(intent != null && resultCode == -1 ? (Uri) intent.getParcelableExtra("com.yalantis.ucrop.OutputUri") : null);
        }
        if (kind == 3) {
            return intent != null && resultCode == -1 ? intent.getData() : null;
        }
        if (kind == 5) {
            if (intent == null || resultCode != -1) return Boolean.FALSE;
            int[] results = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            return results != null && results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED;
        }
        List<Uri> uris = new ArrayList<>();
        if (intent == null || resultCode != -1) return uris;
        if (intent.getData() != null) uris.add(intent.getData());
        if (intent.getClipData() != null) {
            for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                Uri uri = intent.getClipData().getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) uris.add(uri);
            }
        }
        return uris;
    }
}
