/*
 * Holds one insertion-ordered map of entries, which starts empty with each instance.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class MapStateHolder extends StateHolder {

  public final LinkedHashMap entries = new LinkedHashMap<>();

  public MapStateHolder() {
  }

}
