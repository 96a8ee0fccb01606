// Stand-in for the Yandex Mobile Ads BannerAdSize: a sticky banner of a given width in dp.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    private final int width;

    private BannerAdSize(int width) {
        this.width = width;
    }

    public static BannerAdSize sticky(Context context, int width) {
        return new BannerAdSize(width);
    }
}
