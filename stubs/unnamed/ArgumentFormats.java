// Stand-in for library argument checks (library insides merged into DispatchTask kind 16); plain: a non-empty value passes unchanged.
package unnamed;

public final class ArgumentFormats {
    public static String validateName(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("name must not be empty");
        }
        return name;
    }

    public static String validateType(String type) {
        if (type == null || type.isEmpty()) {
            throw new IllegalArgumentException("type must not be empty");
        }
        return type;
    }
}
