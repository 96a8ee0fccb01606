// Stand-in for media3's Player command check (library insides merged into ActionClickListener); plain.
package unnamed;

public interface PlaybackController {
    boolean supports(int command);
}
