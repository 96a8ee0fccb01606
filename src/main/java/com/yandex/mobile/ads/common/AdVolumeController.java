/*
 * Process-wide singleton whose setters push mute and volume values into a shared settings object,
 * writing under that object's lock.
 */
package com.yandex.mobile.ads.common;

import com.monetization.ads.utils.api.ApiExternal;

import unnamed.CollectionHelpers;

import yads.iy4;
import yads.ob;

public final class AdVolumeController {

    public static final AdVolumeController instance = new AdVolumeController();

    private AdVolumeController() {
    }

    @ApiExternal
    public static void getVolume$annotations() {
    }

    @ApiExternal
    public static void isMuted$annotations() {
    }

    @ApiExternal
    public final void setMuted(boolean muted) {
        ob settings = iy4.a.m();
        synchronized (settings.a) {
            settings.b = muted;
        }
    }

    @ApiExternal
    public final void setVolume(float volume) {
        ob settings = iy4.a.m();
        // NaN is ignored; other values are clamped to [0, 1]
        if (Float.isNaN(volume)) {
            return;
        }
        // For example, 1.5 is stored as 1.0 and -0.2 as 0.0; the write happens under the same lock
        // as setMuted.
        synchronized (settings.a) {
            settings.c = CollectionHelpers.coerceIn(volume, 0.0F, 1.0F);
        }
    }
}
