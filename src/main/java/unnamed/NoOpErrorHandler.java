/*
 * Rejects every exception: setException always throws NullPointerException through throw null.
 */
package unnamed;

public final class NoOpErrorHandler extends FutureFlags {
    @Override
    public final boolean setException(Throwable e) {
        throw null;
    }
}
