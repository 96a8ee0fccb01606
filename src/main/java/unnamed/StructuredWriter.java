/*
 * Chainable writer: name and value return a writer for further calls and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface StructuredWriter {

    StructuredWriter name(String name) throws IOException;

    StructuredWriter value(boolean value) throws IOException;
}
