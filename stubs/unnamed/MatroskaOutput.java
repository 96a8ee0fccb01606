// Stand-in for media3's ExtractorOutput as the Matroska state uses it (library insides merged into TaggedHandler); plain.
package unnamed;

public interface MatroskaOutput {
    void seekMap(Object seekMap);
}
