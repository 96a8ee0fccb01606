// Stand-in for media3's MediaPeriod (library insides merged into ThemePair, MergingMediaSource); plain.
package unnamed;

public interface ItemKey extends SequenceableLoader {
}
