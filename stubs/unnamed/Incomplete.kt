// Stand-in for kotlinx coroutines' Incomplete job state with its members (library insides merged into AbstractJobHandle); plain.
package unnamed

interface Incomplete : IncompleteState {
    val isActive: Boolean
    val list: NodeList?
}
