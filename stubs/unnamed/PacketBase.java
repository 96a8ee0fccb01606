// Stand-in for an Agora token packable with a header map (library insides merged into TextMessagePacket); plain: the headers go first.
package unnamed;

import io.agora.media.ByteBuf;

import java.util.TreeMap;

public abstract class PacketBase {
    public TreeMap<Short, Integer> headers = new TreeMap<>();

    public abstract void decode(ByteBuf buf);

    public ByteBuf encode(ByteBuf buf) {
        return buf.putIntMap(headers);
    }
}
