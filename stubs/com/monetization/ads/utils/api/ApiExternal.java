// Stand-in for Yandex Mobile Ads' ApiExternal marker annotation (library insides merged into AdVolumeController); plain.
package com.monetization.ads.utils.api;

public @interface ApiExternal {
}
