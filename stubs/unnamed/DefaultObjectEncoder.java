// Stand-in for Firebase encoders' fallback encoder for types with no registered encoder.
package unnamed;

public interface DefaultObjectEncoder extends ObjectValueEncoder {
}
