// Stand-in for profileinstaller's DexProfileData (library insides merged into StartupTask); plain.
package unnamed;

public final class ProfileEntry {
}
