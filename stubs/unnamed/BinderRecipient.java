// Stand-in for Play Core's service-connection step base class (library insides merged into BinderLinker); plain: run() calls onLinked().
package unnamed;

public abstract class BinderRecipient implements Runnable {
    public abstract void onLinked();

    @Override
    public void run() {
        onLinked();
    }
}
