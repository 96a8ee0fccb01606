// Stand-in for a library's abstract handler base (library insides merged into BaseHandler); plain.
package unnamed;

public abstract class AbstractHandler {
}
