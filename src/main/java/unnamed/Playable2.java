/*
 * Declares start, read-into, release and state access for a playable source.
 */
package unnamed;

public interface Playable2 {

    int readInto(ProgressHolder param);

    void start();

    void release();

    ImmutableMultimapMap getState();

}
