/*
 * Declares a reflectable callable. It can be invoked with positional or named arguments and
 * queried for parameters, return type, type parameters, visibility and modifiers.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface CallableFunction extends kotlin.reflect.KAnnotatedElement {
    Object call(Object... args);
    Object callBy(Map args);
    List getParameters();
    kotlin.reflect.KType getReturnType();
    List getTypeParameters();
    kotlin.reflect.KVisibility getVisibility();
    boolean isAbstract();
    boolean isFinal();
    boolean isOpen();
}
