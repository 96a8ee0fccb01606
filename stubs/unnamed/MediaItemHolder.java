// Stand-in for media3 transformer's EditedMediaItemSequence as SequenceWindow's items hold it (library insides merged into LoopingSampleConsumer); plain.
package unnamed;

public class MediaItemHolder {
}
