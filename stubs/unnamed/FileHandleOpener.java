// Stand-in for Glide's FileLoader.FileOpener (library insides merged into MultiTypeHelper); plain.
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

public interface FileHandleOpener {
    Object open(File file) throws FileNotFoundException;

    void close(Object data);

    Class getDataClass();
}
