/*
 * Base for a Drawable that is also its own Drawable.Callback and DrawableListener, with subclasses
 * supplying setDrawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableHost extends Drawable implements Drawable.Callback, DrawableListener {

    public abstract void setDrawable(Drawable drawable);
}
