/*
 * Immutable image size record holding a ColorInfo source, pixel width and height, a scale and a
 * duration; the constructor requires width and height to be positive through
 * Preconditions3.checkArgument.
 */
package unnamed;

public final class SizedImage {

  public final ColorInfo source;

  public final int width;
  public final int height;

  public final float scale;

  public final long duration;

  public SizedImage(ColorInfo source, int width, int height, float scale, long duration) {
    Preconditions3.checkArgument("width must be positive, but is: " + width, width > 0);
    Preconditions3.checkArgument("height must be positive, but is: " + height, height > 0);

    this.source = source;
    this.width = width;
    this.height = height;
    this.scale = scale;
    this.duration = duration;
  }
}
