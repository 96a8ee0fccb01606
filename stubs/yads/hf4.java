// Stand-in for a Yandex Mobile Ads internal type (library insides merged into BatchRejectTask, DispatchAdapter, ForwardingListener, ListAction, ObjectDispatcher, VolumeListener); plain: no ads are shown, so its calls return nothing.
package yads;

public class hf4 {
    public void onRenderedFirstFrame() {
    }
}
