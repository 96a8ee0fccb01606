package com.yandex.mobile.ads.common;

import unnamed.BottomSheetFactory;
import unnamed.ux0;

public enum AdType {

    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE,
    APP_OPEN_AD,
    RETAIL_MEDIA;
    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final ux0 entries = BottomSheetFactory.enumEntries(values());

    public static ux0 getEntries() {
        return entries;
    }
}
