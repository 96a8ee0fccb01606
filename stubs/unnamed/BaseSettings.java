// Stand-in for a library's settings base that can copy another (library insides merged into DerivedSettings); plain.
package unnamed;

public class BaseSettings {
    public BaseSettings() {
    }

    public BaseSettings(BaseSettings source) {
    }
}
