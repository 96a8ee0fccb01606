// Stand-in for protobuf's ExtensionRegistryLite (library insides merged into UnknownFieldSetSchema); plain.
package unnamed;

public final class ExtensionLookup {
}
