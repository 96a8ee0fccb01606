// Stand-in for uCrop's HorizontalProgressWheelView.ScrollingListener (library insides merged into TaggedAdapter); plain.
package unnamed;

public interface WheelScrollListener {
    void onScrollStart();

    void onScroll(float delta);

    void onScrollEnd();
}
