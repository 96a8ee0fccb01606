// Stand-in for a library type named xv in the merged code (library insides merged into FrameCallback); plain.
package unnamed;

public class xv {
}
