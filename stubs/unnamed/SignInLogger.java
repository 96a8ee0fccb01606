// Stand-in for Play services sign-in's account accessor (library insides merged into SignInClient); plain.
package unnamed;

public class SignInLogger {
}
