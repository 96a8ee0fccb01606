// Stand-in for protobuf's CodedInputStream.StreamDecoder (library insides merged into MessageActionController); plain.
package unnamed;

import java.io.InputStream;

public class StreamProtoReader extends ProtoReader {
    public StreamProtoReader(InputStream input) {
        super(input);
    }
}
