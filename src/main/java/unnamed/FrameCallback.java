/*
 * Callback interface receiving a list, an xv target and two floats per update.
 */
package unnamed;

import java.util.List;

public interface FrameCallback {
    void update(List items, xv target, float first, float second);
}
