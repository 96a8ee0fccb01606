/*
 * Enumerates three levels: none, integrity only, and privacy with integrity.
 */
package unnamed;

public enum IntegrityLevel {
    NONE,
    INTEGRITY,
    PRIVACY_AND_INTEGRITY,
    ;
}
