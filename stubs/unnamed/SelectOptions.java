// Stand-in for a channel's select options (library insides merged into ms); plain.
package unnamed;

public class SelectOptions {
}
