/*
 * Contract for types that write themselves to and read themselves from a ByteBuf.
 */
package io.agora.media;

public interface PackableEx {
  ByteBuf marshal(ByteBuf byteBuf);
  void unmarshal(ByteBuf byteBuf);
}
