// Stand-in for the Yandex Mobile Ads ImpressionData (never produced here: no ad is shown).
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
