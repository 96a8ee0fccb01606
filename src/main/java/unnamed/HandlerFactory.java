/*
 * Declares factories that create a TypeHandler from an object and report their type.
 */
package unnamed;

public interface HandlerFactory {

    TypeHandler create(Object obj);

    Class getType();
}
