// Stand-in for Glide's FileLoader.FileOpener (library insides merged into MultiTypeHelper, ThumbnailFetcher, GenericModelLoader); plain.
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileHandleOpener {
    Object open(File file) throws FileNotFoundException;

    void close(Object data) throws IOException;

    Class getDataClass();
}
