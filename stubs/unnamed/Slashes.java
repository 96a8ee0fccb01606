// Stand-in for Firebase Storage's Slashes (library insides merged into QuarantineUploadListener); plain.
package unnamed;

public final class Slashes {
    private Slashes() {
    }

    /** The path without leading, trailing or doubled slashes ("" for none). */
    public static String normalizeSlashes(String path) {
        StringBuilder out = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(part);
        }
        return out.toString();
    }
}
