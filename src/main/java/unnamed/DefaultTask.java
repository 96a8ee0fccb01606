/*
 * Final subclass of SecureMessenger that declares no members of its own.
 */
package unnamed;

public final class DefaultTask
extends SecureMessenger {

}
