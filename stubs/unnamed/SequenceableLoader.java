// Stand-in for media3's SequenceableLoader (library insides merged into ControllerTask, OffsetMediaPeriod); plain.
package unnamed;

public interface SequenceableLoader {
}
