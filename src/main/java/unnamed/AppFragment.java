/*
 * Final subclass of androidx.fragment.app.r that declares no members of its own.
 */
package unnamed;

public final class AppFragment extends androidx.fragment.app.r {
}
