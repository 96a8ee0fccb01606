/*
 * Runs NsfwModerationManager.validatePostAsync on captions and on generated photos, then checks
 * isValid, zone and reason on each ValidationResult. Photos are painted as 100x100 bitmaps,
 * written as PNG files to the app cache and passed in as file URIs. validate() then waits for the
 * callback while idling the main looper. Native graphics mode is set so the painted bitmaps carry
 * real pixel data for the scanner to read.
 */
package com.belrotro.sangfy.main;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import com.belrotro.sangfy.security.NsfwMediaScanner;
import com.belrotro.sangfy.security.NsfwModerationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The verdicts on a post before it goes out: explicit words (whole words only), then each photo's zone; only RED blocks. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModerationVerdictTest {
    private static final int SKIN = 0xFFBE967D;          // skin tone, not flushed
    private static final int FLUSHED = 0xFFE0AC8C;       // skin tone counted as highly suggestive
    private static final int SKY = 0xFF3366CC;

    @Test
    public void explicitWordsBlockButOnlyAsWholeWords() throws Exception {
        // The caption has "NSFW" in capitals, and the reason is expected to quote it in lower
        // case, so matching ignores case.
        NsfwModerationManager.ValidationResult word = validate("Totally NSFW clip, click here", Collections.emptyList());
        assertFalse(word.isValid);
        assertEquals(NsfwMediaScanner.Zone.RED, word.zone);
        assertTrue(word.reason, word.reason.contains("\"nsfw\""));

        // These words hold the blocked letter sequences only inside longer words, so a whole-word
        // match leaves the caption GREEN.
        NsfwModerationManager.ValidationResult inside = validate("Sailing off Essex with a sextant", Collections.emptyList());
        assertTrue(inside.isValid);
        assertEquals(NsfwMediaScanner.Zone.GREEN, inside.zone);
    }

    @Test
    public void photosAreZonedAndOnlyRedBlocks() throws Exception {
        // A percent of 0 draws a rectangle of zero height, so the photo stays plain SKY and the
        // fill colour is never used.
        NsfwModerationManager.ValidationResult sky = validate("Blue hour", Collections.singletonList(photo("mv_sky.png", SKY, 0, 0)));
        assertTrue(sky.isValid);
        assertEquals(NsfwMediaScanner.Zone.GREEN, sky.zone);

        // 40 of 100 rows in SKIN makes 4,000 of 10,000 pixels; the expected zone is SUGGESTIVE,
        // which still lets the post out.
        NsfwModerationManager.ValidationResult beach = validate("Beach day", Collections.singletonList(photo("mv_beach.png", SKY, SKIN, 40)));
        assertTrue(beach.isValid);
        assertEquals(NsfwMediaScanner.Zone.SUGGESTIVE, beach.zone);

        // Half the pixels in FLUSHED are expected to give YELLOW; the post stays valid because
        // only RED blocks.
        NsfwModerationManager.ValidationResult mixed = validate("Close-up", Collections.singletonList(photo("mv_mixed.png", SKY, FLUSHED, 50)));
        assertTrue(mixed.isValid);
        assertEquals(NsfwMediaScanner.Zone.YELLOW, mixed.zone);

        // One clean photo and one fully FLUSHED photo: the album as a whole comes out RED, so a
        // single bad image is enough to block it.
        NsfwModerationManager.ValidationResult explicit = validate("Album",
                Arrays.asList(photo("mv_sky2.png", SKY, 0, 0), photo("mv_red.png", SKY, FLUSHED, 100)));
        assertFalse(explicit.isValid);
        assertEquals(NsfwMediaScanner.Zone.RED, explicit.zone);
        assertTrue(explicit.reason, explicit.reason.startsWith("Sexually explicit image content detected"));
    }

    /** A 100x100 picture whose top `percent` rows are `fill` and the rest `base`. */
    private static Uri photo(String name, int base, int fill, int percent) throws Exception {
        // drawRect covers rows 0 to percent-1 across the full width, so percent is also the share
        // of pixels in fill: 40 gives 40 x 100 = 4,000 pixels.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(base);
        Paint paint = new Paint();
        paint.setColor(fill);
        new Canvas(b).drawRect(0, 0, 100, percent, paint);
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the scanner reads back exactly the colours painted; the quality
            // value has no effect for this format.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static NsfwModerationManager.ValidationResult validate(String text, List<Uri> media) throws Exception {
        List<NsfwModerationManager.ValidationResult> got = new ArrayList<>();
        NsfwModerationManager.getInstance().validatePostAsync(RuntimeEnvironment.getApplication(), text, media, got::add);
        // Waits at most about two seconds of real time, 100 rounds of 20 ms, idling the main
        // looper each round so a callback posted there can run.
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Fails with an assertion, rather than an index error, when no result arrived in time.
        assertNotNull(got.isEmpty() ? null : got.get(0));
        return got.get(0);
    }
}
