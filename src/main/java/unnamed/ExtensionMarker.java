package unnamed;

/**
 * Marker interface that adds no members to Disposable.
 */
public interface ExtensionMarker extends Disposable {}
