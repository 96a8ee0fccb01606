// Stand-in for kotlinx coroutines' NodeList (library insides merged into AbstractJobHandle); plain.
package unnamed;

public final class NodeList extends LockFreeNode {
}
