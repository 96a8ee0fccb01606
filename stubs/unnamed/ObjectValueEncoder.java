// Stand-in for Firebase encoders' ObjectEncoder.
package unnamed;

public interface ObjectValueEncoder extends BaseEncoder {
}
