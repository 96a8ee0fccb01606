// Stand-in for media3's DataSource, as the StateSource factories create it (library insides merged into AgoraConfig and NalWriter); plain.
package unnamed;

public interface StateSnapshot {
}
