// Stand-in for a Yandex Mobile Ads internal error reporter (library insides merged into ErrorHandler); plain: no ads are shown, so nothing is reported.
package yads;

public class ErrorSource {
    public static Object reportError(ErrorSource owner, Throwable error) {
        return null;
    }

    public static Object reportFailure(ErrorSource owner, Throwable error) {
        return null;
    }
}
