package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Reflective view of a callable, invoked positionally or by parameter map.
 */
public interface CallableFunction extends CallableBase {
    Object call(Object... args);
    Object callBy(Map args);
    List getParameters();
    ReturnType getReturnType();
    List getTypeParameters();
    Visibility getVisibility();
    boolean isAbstract();
    boolean isFinal();
    boolean isOpen();
}
