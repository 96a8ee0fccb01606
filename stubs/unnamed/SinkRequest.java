// Stand-in for the library request DispatchTask kind 16 validates before starting its sink (library insides); plain: name, type and owning app.
package unnamed;

public class SinkRequest {
    public String name;
    public String type;
    public final Owner context = new Owner();

    /** The request's owner and its config. */
    public static final class Owner {
        public final Config config = new Config();
    }

    public static final class Config {
        public ImageConfig app = ImageConfig.getDefault();
    }
}
