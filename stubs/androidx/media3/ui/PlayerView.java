// Stand-in for media3's PlayerView: a frame that holds its player and draws no video.
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    private Player player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    /** Shows an artwork bitmap in place of video (the shrunk name the callers use). */
    public static void a(PlayerView view, android.graphics.Bitmap bitmap) {
        view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
    }
}
