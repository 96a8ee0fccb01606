// Stand-in for media3's ExtractorOutput (library insides merged into MultiInterfaceAdapter); plain.
package unnamed;

public interface OutputSink {
    SampleOutput slice(int id, int trackType);

    void reset();

    void setListener(AvailabilityProbe seekMap);
}
