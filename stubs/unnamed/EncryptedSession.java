// Stand-in for media3's player state holder (library insides merged into SubscriberAdapter); plain.
package unnamed;

public class EncryptedSession {
    public int state;
}
