// Stand-in for kotlinx.serialization.json's JsonEncoder (library insides merged into JsonPrimitiveSerializer); plain.
package unnamed;

public interface JsonEncoder extends Encoder2 {
}
