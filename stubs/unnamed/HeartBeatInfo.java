// Stand-in for Firebase's HeartBeatInfo (library insides merged into UserRepository); plain.
package unnamed;

public interface HeartBeatInfo {
    int getHeartBeatCode();
}
