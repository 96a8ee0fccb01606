// Stand-in for Firebase Functions' HttpsCallableOptions.
package unnamed;

public final class CallableOptions {
    public final boolean limitedUseAppCheckTokens;

    public CallableOptions(boolean limitedUseAppCheckTokens) {
        this.limitedUseAppCheckTokens = limitedUseAppCheckTokens;
    }
}
