// Stand-in for Agora's token ByteBuf: a little-endian buffer of shorts, ints and length-prefixed bytes.
package io.agora.media;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class ByteBuf {
    private ByteBuffer buffer = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

    public ByteBuf() {
    }

    public ByteBuf(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Grows to at least twice its capacity and copies what was written, so content of any length
     * fits; Agora's ByteBuf writes into one fixed-size buffer, which overflows instead.
     */
    private void ensure(int extra) {
        if (buffer.remaining() < extra) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + extra))
                    .order(ByteOrder.LITTLE_ENDIAN);
            buffer.flip();
            bigger.put(buffer);
            buffer = bigger;
        }
    }

    public ByteBuf put(short value) {
        ensure(2);
        buffer.putShort(value);
        return this;
    }

    public ByteBuf put(int value) {
        ensure(4);
        buffer.putInt(value);
        return this;
    }

    public ByteBuf put(byte[] bytes) {
        put((short) bytes.length);
        ensure(bytes.length);
        buffer.put(bytes);
        return this;
    }

    public ByteBuf put(String value) {
        return put(value.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] asBytes() {
        byte[] out = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, out, 0, out.length);
        return out;
    }

    public short readShort() {
        return buffer.getShort();
    }

    public int readInt() {
        return buffer.getInt();
    }

    public byte[] readBytes() {
        byte[] bytes = new byte[readShort() & 0xFFFF];
        buffer.get(bytes);
        return bytes;
    }

    public String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    /** A map of short keys to int values: its size, then each key and value. */
    public ByteBuf putIntMap(TreeMap<Short, Integer> map) {
        put((short) map.size());
        for (Map.Entry<Short, Integer> entry : map.entrySet()) {
            put(entry.getKey());
            put(entry.getValue());
        }
        return this;
    }

    public TreeMap<Short, Integer> readIntMap() {
        TreeMap<Short, Integer> map = new TreeMap<>();
        int size = readShort() & 0xFFFF;
        for (int i = 0; i < size; i++) {
            short key = readShort();
            map.put(key, readInt());
        }
        return map;
    }
}
