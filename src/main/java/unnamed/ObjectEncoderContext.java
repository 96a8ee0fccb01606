/*
 * Encoder sink that takes named field values as objects, ints or longs; each add returns a
 * context, so calls can be chained.
 */
package unnamed;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object value) throws IOException;
    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException;
    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException;
}
