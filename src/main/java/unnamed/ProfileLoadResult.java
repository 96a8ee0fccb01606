/*
 * Immutable holder returning three loaded objects together; in constructor order account holds the
 * UserProfile, profile the UserStats and stats the UserSettings2.
 */
package unnamed;

public final class ProfileLoadResult {
    public final UserProfile account;
    public final UserStats profile;
    public final UserSettings2 stats;

    public ProfileLoadResult(UserProfile account, UserStats profile, UserSettings2 stats) {
        this.account = account;
        this.profile = profile;
        this.stats = stats;
    }
}
