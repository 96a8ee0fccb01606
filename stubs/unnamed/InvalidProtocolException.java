// Stand-in for protobuf's InvalidProtocolBufferException (library insides merged into MessageActionController, ConsumerTask, UnknownFieldSetUtil); plain.
package unnamed;

import java.io.IOException;

public class InvalidProtocolException extends IOException {
    public InvalidProtocolException(String message) {
        super(message);
    }
}
