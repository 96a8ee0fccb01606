// Stand-in for Play services' legacy Common API implementation (library insides merged into CommonApi); plain.
package unnamed;

public class CommonApiClient {
}
