/*
 * Abstract context element whose constructor passes null upward, and which exposes one shared
 * static CodecAdapter.
 */
package unnamed;

public abstract class AbstractDefaultHolder extends AbstractContextElement {
  /** Shared static instance. */
  public static final CodecAdapter SHARED_INSTANCE = new CodecAdapter(18);

  protected AbstractDefaultHolder() {
    super(null);
  }
}
