// Stand-in for AppMetrica's billing task (j) (library insides merged into TaskDispatchRunnable); plain: no analytics are sent.
package io.appmetrica.analytics.billing.impl;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;

public class j {
    public static void a(j target, ProductInfo value) {
    }
}
