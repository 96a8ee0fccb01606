/*
 * Listener with no-op defaults, so implementers override only the callbacks they need.
 */
package unnamed;

public interface ScrollCallbacks {
        public default void onStart() {
        }

        public default void onScroll(TextureHolder texture, long timeUs) {
        }
    }
