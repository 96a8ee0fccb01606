/*
 * Mutable holder that ties a fixed FieldSource to a listener, a request, a config and a ready
 * flag, all set later.
 */
package unnamed;

public final class SessionHolder {

	public final FieldSource source;
	public FieldRecord listener;
	public FieldMeta request;
	public ColorInfo config;
	public boolean ready;

	public SessionHolder(FieldSource source) {
		this.source = source;
	}
}
