/*
 * Base for binders: a subclass applies a Binding using its source context and target.
 */
package unnamed;

public abstract class AbstractBinder {

    public ContextHolder source;
    public BindingTarget target;

    public abstract void bind(Binding binding);
}
