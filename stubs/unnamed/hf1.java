// Stand-in for an unidentified library static helper under its R8 name (library insides merged into AgoraConfig, type 2); plain.
package unnamed;

public final class hf1 {
    private hf1() {
    }

    public static Object j() {
        return null;
    }
}
