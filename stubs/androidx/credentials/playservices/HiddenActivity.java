// Stand-in for androidx credentials-play-services' HiddenActivity (library insides merged into SuccessDispatcher); plain.
package androidx.credentials.playservices;

public class HiddenActivity {
    public static int e;
}
