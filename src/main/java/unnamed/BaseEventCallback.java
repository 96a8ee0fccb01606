/*
 * Marker interface adding no members of its own to ProviderLike.
 */
package unnamed;

public interface BaseEventCallback extends ProviderLike {}
