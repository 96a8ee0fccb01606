// Stand-in for media3's Tracks (library insides merged into ItemBinding); plain.
package unnamed;

import java.util.List;

public interface ItemSource {
    List items();
}
