// Stand-in for media3's VideoFrameProcessor (library insides merged into ChannelPlayer); plain.
package unnamed;

public interface PositionedChannel {
    void setPosition(long renderTimeNs);
}
