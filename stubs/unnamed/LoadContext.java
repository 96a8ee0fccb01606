// Stand-in for media3's PlayerId (library insides merged into MessageUploadCallback); plain.
package unnamed;

public class LoadContext {
}
