package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.appcompat.widget.TintInfo;

/**
 * DrawableTintManager provides a high-level interface for obtaining and tinting Drawables.
 * A single shared instance is created lazily. This class delegates to the DrawableManager
 * for drawable retrieval and color filter creation.
 */
public final class DrawableTintManager {

    /** Singleton instance of DrawableTintManager */
    public static DrawableTintManager instance;
    /** Default blend mode for tinting operations */
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
    /** Manager for drawable retrieval and color filter operations */
    public DrawableManager drawableManager;

    /**
     * Gets the singleton instance of DrawableTintManager, initializing if necessary.
     * This method is thread-safe due to synchronization.
     *
     * @return The singleton instance of DrawableTintManager
     */
    public static synchronized DrawableTintManager getInstance() {
        // getInstance and initialize both lock the class, so concurrent first calls create only
        // one instance.
        if (instance == null) {
            initialize();
        }
        return instance;
    }

    /**
     * Creates and returns a PorterDuffColorFilter for the given color and blend mode.
     * This method delegates to DrawableManager for the actual implementation.
     *
     * @param color The color to use for the filter
     * @param mode The blend mode to use for the filter
     * @return A PorterDuffColorFilter instance
     */
    public static synchronized PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        return DrawableManager.getPorterDuffColorFilter(color, mode);
    }

    /**
     * Initializes the singleton instance and associated DrawableManager.
     * This method is thread-safe due to synchronization.
     */
    public static synchronized void initialize() {
        if (instance == null) {
            DrawableTintManager tintManager = new DrawableTintManager();
            instance = tintManager;
            tintManager.drawableManager = DrawableManager.create();
            DrawableManager drawableManager = instance.drawableManager;
            DrawableHooks hooks = new DrawableHooks(1);
            // The hooks are assigned while holding the manager's own monitor, so code that locks
            // that manager sees the assigned value.
            synchronized (drawableManager) {
                drawableManager.hooks = hooks;
            }
        }
    }


    /**
     * Static method that applies tinting to a drawable.
     * Clears the color filter when neither a tint list nor a tint mode is set,
     * otherwise sets a color filter for the given drawable state.
     *
     * @param drawable The drawable to tint
     * @param spec The tint info containing color and mode information
     * @param drawableState The current state of the drawable (for StateListDrawables)
     */
    public static void applyTint(Drawable drawable, TintInfo spec, int[] drawableState) {
        PorterDuff.Mode mode = DrawableManager.DEFAULT_MODE;
        int[] state = drawable.getState();
        // Tinting happens only when mutate() returns the same object. Otherwise the drawable is
        // left as it is, because the mutated copy would not be kept.
        if (drawable.mutate() == drawable) {
            if ((drawable instanceof LayerDrawable) && drawable.isStateful()) {
                // Stateful layer drawables are set to an empty state and then back to their own
                // state, which makes the layers evaluate their state again.
                drawable.setState(new int[0]);
                drawable.setState(state);
            }
            // mHasTintList marks a tint list and mHasTintMode marks a tint mode. If either
            // flag is set, a filter is set, and it is null when the list or the mode resolves to
            // null.
            if (spec.mHasTintList || spec.mHasTintMode) {
                PorterDuffColorFilter porterDuffColorFilter = null;
                ColorStateList colorStateList = spec.mHasTintList ? spec.mTintList : null;
                if (spec.mHasTintMode) {
                    mode = spec.mTintMode;
                }
                if (!(colorStateList == null || mode == null)) {
                    PorterDuffColorFilter color_filter_cache_key = DrawableManager.getPorterDuffColorFilter(
                            colorStateList.getColorForState(drawableState, 0), mode);
                    porterDuffColorFilter = color_filter_cache_key;
                }
                drawable.setColorFilter(porterDuffColorFilter);
                return;
            }
            // With neither tint list nor mode set, any earlier filter is removed.
            drawable.clearColorFilter();
        }
    }

    /**
     * Instance method that retrieves a drawable through the DrawableManager.
     *
     * @param context The context to use for resource resolution
     * @param resId The resource identifier of the drawable to retrieve
     * @return The retrieved drawable
     */
    public final synchronized Drawable getDrawable(Context context, int resId) {
        DrawableManager drawableManager = this.drawableManager;
        return drawableManager.getDrawable(context, resId);
    }
}
