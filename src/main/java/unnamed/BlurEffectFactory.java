package unnamed;

import android.graphics.RenderEffect;
import android.graphics.Shader;

/** The blur behind the post media (API 31+). */
public final class BlurEffectFactory {
    private BlurEffectFactory() {
    }

    public static RenderEffect create(Shader.TileMode mode) {
        return RenderEffect.createBlurEffect(50f, 50f, mode);
    }
}
