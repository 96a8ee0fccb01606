// Stand-in for media3 transformer's SampleExporter (library insides merged into HandlerCallback); plain.
package unnamed;

public class QueuedItem {
}
