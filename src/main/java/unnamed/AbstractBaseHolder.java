/*
 * Abstract subclass of BaseHolder that adds no fields or methods of its own.
 */
package unnamed;

public abstract class AbstractBaseHolder extends BaseHolder
{
}
