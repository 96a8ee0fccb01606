// Stand-in for a media3 data spec holder (library insides merged into CallEventSink); plain.
package unnamed;

public class DataSpecHolder {
}
