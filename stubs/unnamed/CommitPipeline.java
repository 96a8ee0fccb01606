// Stand-in for Firestore's Datastore (library insides merged into DocumentLookup); plain.
package unnamed;

public final class CommitPipeline {
}
