// Stand-in for media3's Presentation effect (library insides merged into MediaUtils); plain: it holds the output size (-1 = keep the aspect ratio).
package unnamed;

import androidx.media3.common.Effect;

public class ResolutionEffect implements Effect {
    public final int width;
    public final int height;

    public ResolutionEffect(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
