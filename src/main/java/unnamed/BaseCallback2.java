/*
 * Marker interface that adds no members to ObjectByteCodec.
 */
package unnamed;

public interface BaseCallback2 extends ObjectByteCodec {}
