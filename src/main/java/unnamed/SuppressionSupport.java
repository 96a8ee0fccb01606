package unnamed;

import java.lang.reflect.Method;

/**
 * Looks up Throwable's suppression methods by reflection.
 */
public abstract class SuppressionSupport {
  public static final Method addSuppressedMethod;

  static {
    // getMethods lists only public methods, including inherited ones.
    final Method[] methods = Throwable.class.getMethods();
    SystemBarController.checkNotNull(methods);

    Method found = null;
    int length = methods.length;

    for (int index = 0; index < length; ++index) {
      Method element = methods[index];
      if (SystemBarController.areEqual(element.getName(), "addSuppressed")) {
        Class[] types = element.getParameterTypes();
        SystemBarController.checkNotNullValue(types, "getParameterTypes(...)");
        // Only an overload with exactly one parameter, of type Throwable, can match. Any other
        // arity yields null here.
        Class onlyType = types.length == 1 ? types[0] : null;
        if (SystemBarController.areEqual(onlyType, Throwable.class)) {
          found = element;
          break;
        }
      }
    }

    // Stays null when no such method exists.
    addSuppressedMethod = found;

    // the position of getSuppressed is looked up but not kept
    int index = 0;
    for (; index < length && !SystemBarController.areEqual(methods[index].getName(), "getSuppressed"); index++) {}
  }
}
