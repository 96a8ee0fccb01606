// Stand-in for Yandex Mobile Ads' CustomizableMediaView (library insides merged into LayoutListener); plain: no ads are shown, so a layout pass changes nothing.
package com.monetization.ads.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

public class CustomizableMediaView extends FrameLayout {
    public CustomizableMediaView(Context context) {
        super(context);
    }

    public static void b(CustomizableMediaView view) {
    }
}
