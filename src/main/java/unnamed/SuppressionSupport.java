/*
 * Finds Throwable's public addSuppressed method that takes exactly one Throwable, once at class
 * initialisation, and keeps it in addSuppressedMethod. The scan stops at the first match.
 */
package unnamed;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up Throwable's suppression methods by reflection.
 */
public abstract class SuppressionSupport {
  public static final Method addSuppressedMethod;

  static {
    final Method[] methods = Throwable.class.getMethods();
    Intrinsics.checkNotNull(methods);

    Method found = null;
    int length = methods.length;

    for (int index = 0; index < length; ++index) {
      Method element = methods[index];
      if (Intrinsics.areEqual(element.getName(), "addSuppressed")) {
        Class[] types = element.getParameterTypes();
        Intrinsics.checkNotNullExpressionValue(types, "getParameterTypes(...)");
        // Methods with any other number of parameters give null, which fails the comparison with
        // Throwable.class.
        Class onlyType = types.length == 1 ? types[0] : null;
        if (Intrinsics.areEqual(onlyType, Throwable.class)) {
          found = element;
          break;
        }
      }
    }

    // Stays null when there is no match, so callers must check before invoking it.
    addSuppressedMethod = found;

    // the position of getSuppressed is looked up but not kept
    int index = 0;
    for (; index < length && !Intrinsics.areEqual(methods[index].getName(), "getSuppressed"); index++) {}
  }
}
