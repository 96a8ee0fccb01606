// Stand-in for a transport request payload (library insides merged into UrlRequest); plain.
package unnamed;

public class RequestPayload {
}
