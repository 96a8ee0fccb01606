// Stand-in for media3's track-selection score entry (library insides merged into ModelComparator kinds 5, 7, 8); plain.
package unnamed;

public final class ScoreEntry {
    public final int score;
    public final int rank;
    public final boolean pinned;
    public final boolean active;

    public ScoreEntry(int score, int rank, boolean pinned, boolean active) {
        this.score = score;
        this.rank = rank;
        this.pinned = pinned;
        this.active = active;
    }

    public static int compareScores(ScoreEntry a, ScoreEntry b) {
        return Integer.compare(a.score, b.score);
    }
}
