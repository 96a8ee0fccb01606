// Stand-in for media3 MediaSourceList's ForwardingEventListener (library insides merged into MessageUploadCallback, ServiceBundle, LoopingSampleConsumer); plain.
package unnamed;

public class ItemListener {
    public final MessageUploadCallback list;
    public final ListItem item;

    public ItemListener(MessageUploadCallback list, ListItem item) {
        this.list = list;
        this.item = item;
    }
}
