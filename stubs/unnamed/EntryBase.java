// Stand-in for a library's map entry base (library insides merged into InstanceCheckedEntry); plain.
package unnamed;

public class EntryBase {
}
