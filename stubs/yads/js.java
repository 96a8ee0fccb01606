// Stand-in for a Yandex Mobile Ads internal list source (library insides merged into ListAction); plain.
package yads;

import java.util.List;

public interface js {
    List a();
}
