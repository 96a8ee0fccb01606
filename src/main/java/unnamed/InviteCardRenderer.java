/*
 * Paints a fixed invite card into a new 1080 by 620 ARGB_8888 bitmap and returns it to the caller.
 * Layers are drawn in order, each over the last: gradient background, inset border, logo and title
 * row, a reward pill, a headline, a boxed referral code, a feature line and a footer line. Every
 * position is an absolute pixel in that 1080 by 620 space, and centered text uses x = 540, half
 * the width. Only the referral code changes from card to card.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrotro.sangfy.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class InviteCardRenderer {
    /**
     * One background thread, so tasks submitted to it run one at a time in order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts work back to the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Does all its work on the calling thread and allocates a new bitmap on each call.
     */
    public static Bitmap renderInviteCard(Context context, String str) {
        String referralCode;
        // A null or empty code falls back to the fixed default; otherwise " ab12 " prints as
        // "AB12".
        if (!TextUtils.isEmpty(str)) {
            referralCode = str.trim().toUpperCase();
        } else {
            referralCode = "SANGFY";
        }
        Bitmap createBitmap = Bitmap.createBitmap(1080, 620, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Diagonal gradient from the top-left to the bottom-right corner, its middle colour 55% of
        // the way along.
        paint.setShader(new LinearGradient(0.0f, 0.0f, 1080.0f, 620.0f, new int[]{Color.parseColor("#0F0826"), Color.parseColor("#260E4F"), Color.parseColor("#150A33")}, new float[]{0.0f, 0.55f, 1.0f}, Shader.TileMode.CLAMP));
        // Zero corner radii, so this fills the whole canvas as a plain rectangle.
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, 1080.0f, 620.0f), 0.0f, 0.0f, paint);
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(6.0f);
        paint2.setColor(Color.parseColor("#7C3AED"));
        // Border inset 12 px on every side with 36 px corners; the 6 px stroke is centered on that
        // outline.
        canvas.drawRoundRect(new RectF(12.0f, 12.0f, 1068.0f, 608.0f), 36.0f, 36.0f, paint2);
        Bitmap logo = null;
        try {
            // A failed decode or draw is caught by the Exception branch and the card carries on
            // without a logo; any other Throwable is rethrown after recycling.
            logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
            if (logo != null) {
                // Scales the whole logo into a 64 by 64 square at (60, 56); 1 is the anti-alias
                // flag.
                canvas.drawBitmap(logo, new Rect(0, 0, logo.getWidth(), logo.getHeight()), new RectF(60.0f, 56.0f, 124.0f, 120.0f), new Paint(1));
            }
            // The pixels are already on the canvas, so the decoded logo can be recycled right
            // away.
            if (logo != null && !logo.isRecycled()) {
                logo.recycle();
            }
        } catch (Exception e) {
            if (logo != null && !logo.isRecycled()) {
                logo.recycle();
            }
        } catch (Throwable th) {
            if (logo != null && !logo.isRecycled()) {
                logo.recycle();
            }
            throw th;
        }
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // -1 is opaque white, all bits set.
        paint3.setColor(-1);
        paint3.setTextSize(40.0f);
        paint3.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // drawText takes the baseline as y, so this text sits just above y = 102.
        canvas.drawText("Sangfy", 136.0f, 102.0f, paint3);
        Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint4.setColor(Color.parseColor("#C4B5FD"));
        paint4.setTextSize(22.0f);
        canvas.drawText("• Next-Gen Social & Rewards", 295.0f, 100.0f, paint4);
        Paint paint5 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint5.setColor(Color.parseColor("#3B1768"));
        // Pill from x 250 to 830, centered on 540 like its text; filled first, then stroked on the
        // same rectangle.
        RectF rectF = new RectF(250.0f, 156.0f, 830.0f, 216.0f);
        canvas.drawRoundRect(rectF, 28.0f, 28.0f, paint5);
        Paint paint6 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint6.setStyle(Paint.Style.STROKE);
        paint6.setStrokeWidth(3.0f);
        paint6.setColor(Color.parseColor("#A855F7"));
        canvas.drawRoundRect(rectF, 28.0f, 28.0f, paint6);
        Paint paint7 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint7.setColor(Color.parseColor("#FDE047"));
        paint7.setTextSize(30.0f);
        paint7.setTextAlign(Paint.Align.CENTER);
        paint7.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // Baseline 198 places the text inside the pill's 156 to 216 band.
        canvas.drawText("🎁 CLAIM +50 FREE WELCOME COINS!", 540.0f, 198.0f, paint7);
        Paint paint8 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint8.setColor(-1);
        paint8.setTextSize(34.0f);
        paint8.setTextAlign(Paint.Align.CENTER);
        paint8.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText("You're Invited to Join Sangfy", 540.0f, 256.0f, paint8);
        // Code box, 720 by 130, holding the label and the code.
        RectF rectF2 = new RectF(180.0f, 302.0f, 900.0f, 432.0f);
        Paint paint9 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint9.setColor(Color.parseColor("#180A38"));
        canvas.drawRoundRect(rectF2, 24.0f, 24.0f, paint9);
        Paint paint10 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint10.setStyle(Paint.Style.STROKE);
        paint10.setStrokeWidth(4.0f);
        paint10.setColor(Color.parseColor("#F59E0B"));
        canvas.drawRoundRect(rectF2, 24.0f, 24.0f, paint10);
        Paint paint11 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint11.setColor(Color.parseColor("#CBD5E1"));
        paint11.setTextSize(20.0f);
        paint11.setTextAlign(Paint.Align.CENTER);
        // Spacing is in ems: 0.1 of the 20 px size adds 2 px between letters.
        paint11.setLetterSpacing(0.1f);
        paint11.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText("USE EXCLUSIVE REFERRAL CODE", 540.0f, 342.0f, paint11);
        Paint paint12 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint12.setColor(Color.parseColor("#FDE047"));
        paint12.setTextSize(52.0f);
        paint12.setTextAlign(Paint.Align.CENTER);
        paint12.setLetterSpacing(0.12f);
        paint12.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // The text is not measured, so its drawn width depends only on the code's length.
        canvas.drawText(referralCode, 540.0f, 404.0f, paint12);
        Paint paint13 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint13.setColor(Color.parseColor("#E9D5FF"));
        paint13.setTextSize(24.0f);
        paint13.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("⚡ Instant UPI Cashout  •  🔒 Private E2EE  •  📞 HD Calls", 540.0f, 477.0f, paint13);
        Paint paint14 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint14.setColor(Color.parseColor("#A855F7"));
        paint14.setTextSize(21.0f);
        paint14.setTextAlign(Paint.Align.CENTER);
        paint14.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText("play.google.com/store/apps/details?id=com.example.sangfy", 540.0f, 519.0f, paint14);
        // The bitmap is not recycled here; it belongs to the caller.
        return createBitmap;
    }
}
