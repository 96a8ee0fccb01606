// Stand-in for Firebase encoders' Encoder: writes a value into an encoder context.
package unnamed;

import java.io.IOException;

public interface BaseEncoder {
    void encode(Object value, Object context) throws IOException;
}
