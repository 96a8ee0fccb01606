// Stand-in for media3's MediaPeriod.Callback (library insides merged into ControllerTask, OffsetMediaPeriod); plain.
package unnamed;

public interface Dispatcher2 {
    void onPrepared(ItemKey period);

    void onContinueLoadingRequested(SequenceableLoader source);
}
