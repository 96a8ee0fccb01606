/*
 * Wire packet carrying a channel id, a user name and short flags after the base headers.
 */
package unnamed;

import io.agora.media.ByteBuf;

public final class TextMessagePacket extends PacketBase {
    public String channelId;
    public String userName;
    public Short flags;

    @Override // PacketBase
    public final void decode(ByteBuf buf) {
        this.headers = buf.readIntMap();
        this.channelId = buf.readString();
        this.userName = buf.readString();
        this.flags = Short.valueOf(buf.readShort());
    }

    /**
     * Base fields are written first, then the three fields in the same order decode reads them. A
     * null flags throws NullPointerException on unboxing.
     */
    @Override // PacketBase
    public final ByteBuf encode(ByteBuf buf) {
        ByteBuf encode = super.encode(buf);
        encode.put(this.channelId);
        encode.put(this.userName);
        encode.put(this.flags.shortValue());
        return encode;
    }
}
