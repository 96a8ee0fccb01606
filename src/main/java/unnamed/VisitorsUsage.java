package unnamed;

/**
 * What the profile-visitors gate last showed: whether the list is unlocked. The gate's "See Your
 * Visitors" button opens the list only while it is.
 */
public final class VisitorsUsage {
    public boolean unlocked;
}
