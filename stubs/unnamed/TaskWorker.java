// Stand-in for media3's GlShaderProgram (library insides merged into GroupTask); plain.
package unnamed;

public interface TaskWorker {
    /** Tells the program that the current input stream has ended. */
    void release();
}
