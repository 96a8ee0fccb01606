// Stand-in for ExoPlayer's AtomicFile output stream (library insides merged into AgoraConfig); plain: writes the file.
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class AtomicFileOutputStream extends FileOutputStream {
    public AtomicFileOutputStream(File file) throws FileNotFoundException {
        super(file);
    }
}
