// Stand-in for a Yandex Mobile Ads view component factory (library insides merged into DispatchingFactory); plain.
package unnamed;

import android.view.View;

public interface ViewComponentFactory {
    UnitSingleton create(yads.dv0 provider, yads.w52 args, View child, yads.jv0 event, yads.nn1 wrap);
}
