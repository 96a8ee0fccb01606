// Stand-in for Firestore's util Consumer (library insides merged into ConsumerTask); plain.
package unnamed;

public interface ValueConsumer {
    void accept(Object value);
}
