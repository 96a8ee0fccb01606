// Stand-in for androidx.webkit's JavaScriptReplyProxy (library insides merged into TaggedAdapter); plain.
package unnamed;

public abstract class ProxyBase {
}
