// Stand-in for media3 transformer's SampleExporter (library insides merged into LoopingSampleConsumer); plain.
package unnamed;

public abstract class InnerSampleConsumer implements SampleConsumer {
}
