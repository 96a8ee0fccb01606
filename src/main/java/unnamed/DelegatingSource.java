package unnamed;

/**
 * A {@link TimeoutSettings} that forwards building to its delegate.
 */
public abstract class DelegatingSource extends TimeoutSettings {

 /** Returns the delegate. */
 public abstract TimeoutSettings getDelegate();

 @Override
 public AbstractPipeline build() {
  // getDelegate is called on every build; nothing is cached here.
  return getDelegate().build();
 }

 @Override
 public final String toString() {
  ConfigHolder helper = Preconditions3.toStringHelper(this);
  helper.add(getDelegate(), "delegate");
  return helper.toString();
 }
}
