// Stand-in for protobuf's Internal.ProtobufList (library insides merged into IndexedList, AbstractFloatList); plain.
package unnamed;

import java.util.List;

public interface IndexableSequence extends List {
}
