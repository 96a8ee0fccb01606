/*
 * Declares no members of its own, so an implementer takes on exactly the StatusCallback contract
 * under this separate type.
 */
package unnamed;

public interface GroupJoinCallback extends StatusCallback {
}
