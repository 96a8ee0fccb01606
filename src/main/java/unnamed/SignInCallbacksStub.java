/*
 * Base stub bound to the Google sign-in callbacks interface descriptor.
 */
package unnamed;

public abstract class SignInCallbacksStub extends StubBase {
  public SignInCallbacksStub() {
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }
}
