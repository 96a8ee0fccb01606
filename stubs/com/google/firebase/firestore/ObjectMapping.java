// Stand-in for Firebase Firestore (in-memory store): converts model objects to stored values and back.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ObjectMapping {
    private ObjectMapping() {
    }

    /** Turns a value handed to a write into the stored form; FieldValue sentinels pass through. */
    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Timestamp || value instanceof FieldValue
                || value instanceof DocumentReference) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        // Characters become one-letter strings in this stub, whereas the Firestore SDK refuses to
        // serialize Character values and asks for Strings.
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Map keys of any type are turned into strings with String.valueOf here, while the
                // Firestore SDK rejects maps whose keys are not strings.
                out.put(String.valueOf(e.getKey()), encode(e.getValue()));
            }
            return out;
        }
        if (value instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) value) {
                out.add(encode(o));
            }
            return out;
        }
        // Arrays are stored as lists in this stub, whereas the Firestore SDK throws when asked to
        // serialize an array and requires a List.
        if (value.getClass().isArray()) {
            List<Object> out = new ArrayList<>();
            int n = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < n; i++) {
                out.add(encode(java.lang.reflect.Array.get(value, i)));
            }
            return out;
        }
        return toMap(value);
    }

    /** The field map of a write: a Map as given, or a model object's properties. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> fields(Object data) {
        return data instanceof Map ? (Map<String, Object>) encode(data) : toMap(data);
    }

    /** Public getters and public fields, by @PropertyName or bean name, skipping @Exclude and @DocumentId. */
    static Map<String, Object> toMap(Object bean) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                String prop = getterProperty(m);
                if (prop == null || out.containsKey(prop) || skip(m) || skipBacking(c, prop)) {
                    continue;
                }
                out.put(nameOf(m, prop, c), encodeMember(m, invoke(m, bean)));
            }
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || Modifier.isTransient(mod) || skip(f)) {
                    continue;
                }
                String name = nameOf(f, f.getName(), c);
                if (!out.containsKey(name)) {
                    try {
                        out.put(name, encodeMember(f, f.get(bean)));
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return out;
    }

    private static Object encodeMember(AccessibleObject member, Object value) {
        if (value == null && member.isAnnotationPresent(ServerTimestamp.class)) {
            return FieldValue.serverTimestamp();
        }
        return encode(value);
    }

    private static boolean skip(AccessibleObject member) {
        return member.isAnnotationPresent(Exclude.class) || member.isAnnotationPresent(DocumentId.class);
    }

    /** A getter is also skipped when the field it reads carries @Exclude. */
    private static boolean skipBacking(Class<?> c, String prop) {
        try {
            return skip(c.getDeclaredField(prop));
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    private static String getterProperty(Method m) {
        int mod = m.getModifiers();
        if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || m.getParameterCount() != 0
                || m.getReturnType() == void.class || m.isBridge() || m.isSynthetic()) {
            return null;
        }
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3 && !n.equals("getClass")) {
            return decapitalize(n.substring(3));
        }
        if (n.startsWith("is") && n.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
            return decapitalize(n.substring(2));
        }
        return null;
    }

    private static String setterProperty(Method m) {
        int mod = m.getModifiers();
        String n = m.getName();
        if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || m.getParameterCount() != 1 || !n.startsWith("set") || n.length() <= 3) {
            return null;
        }
        return decapitalize(n.substring(3));
    }

    private static String decapitalize(String s) {
        if (s.length() > 1 && Character.isUpperCase(s.charAt(1))) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /** @PropertyName on the member, else on the field of the same bean name. */
    private static String nameOf(AccessibleObject member, String prop, Class<?> c) {
        PropertyName p = member.getAnnotation(PropertyName.class);
        if (p == null && !(member instanceof Field)) {
            try {
                p = c.getDeclaredField(prop).getAnnotation(PropertyName.class);
            } catch (NoSuchFieldException ignored) {
                // no backing field
            }
        }
        return p != null ? p.value() : prop;
    }

    private static Object invoke(Method m, Object bean) {
        try {
            return m.invoke(bean);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not read " + m.getName(), e);
        }
    }

    /** Builds a model object from a stored field map; unknown fields are ignored. */
    static <T> T toObject(Map<String, Object> data, Class<T> type, DocumentReference ref) {
        T bean;
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Class " + type.getName() + " does not define a no-argument constructor", e);
        }
        Map<String, List<Method>> setters = new HashMap<>();
        Map<String, Field> fields = new HashMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                String prop = setterProperty(m);
                if (prop != null && !skip(m) && !skipBacking(c, prop)) {
                    setters.computeIfAbsent(nameOf(m, prop, c), k -> new ArrayList<>()).add(m);
                }
                if (m.isAnnotationPresent(DocumentId.class) && ref != null && prop != null) {
                    set(bean, m, ref.getId());
                }
            }
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(DocumentId.class) && ref != null) {
                    f.setAccessible(true);
                    try {
                        f.set(bean, ref.getId());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
                int mod = f.getModifiers();
                if (Modifier.isPublic(mod) && !Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !skip(f)) {
                    fields.putIfAbsent(nameOf(f, f.getName(), c), f);
                }
            }
        }
        // Keys with no matching setter or public field are skipped silently whether or not the
        // class carries @IgnoreExtraProperties; the Firestore SDK logs a warning for them unless
        // that annotation is present.
        for (Map.Entry<String, Object> e : data.entrySet()) {
            List<Method> candidates = setters.get(e.getKey());
            if (candidates != null) {
                Method best = candidates.get(0);
                for (Method m : candidates) {
                    if (accepts(m.getParameterTypes()[0], e.getValue())) {
                        best = m;
                        break;
                    }
                }
                set(bean, best, convert(e.getValue(), best.getGenericParameterTypes()[0], e.getKey()));
            } else if (fields.containsKey(e.getKey())) {
                Field f = fields.get(e.getKey());
                try {
                    f.set(bean, convert(e.getValue(), f.getGenericType(), e.getKey()));
                } catch (IllegalAccessException ex) {
                    throw new RuntimeException(ex);
                }
            }
        }
        return bean;
    }

    private static boolean accepts(Class<?> p, Object v) {
        if (v == null) {
            return !p.isPrimitive();
        }
        if (p.isPrimitive()) {
            return (p == boolean.class) == (v instanceof Boolean) && (p == boolean.class || v instanceof Number);
        }
        return p.isInstance(v) || (Number.class.isAssignableFrom(p) && v instanceof Number)
                || (p == Date.class && v instanceof Timestamp);
    }

    private static void set(Object bean, Method m, Object value) {
        try {
            m.invoke(bean, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not set " + m.getName(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object v, Type type, String field) {
        Class<?> raw = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : Object.class;
        if (v == null) {
            if (raw.isPrimitive()) {
                throw new RuntimeException("Field '" + field + "' is null but " + raw + " expected");
            }
            return null;
        }
        if (raw == Object.class || (raw.isInstance(v) && !(v instanceof Map) && !(v instanceof List))) {
            return v;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            // A stored number is narrowed to int with no range check here, so a large long wraps;
            // the Firestore SDK throws when the value lies outside the 32-bit range.
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            // Short targets are filled here, though the Firestore SDK does not support
            // deserializing to short and throws.
            if (raw == short.class || raw == Short.class) return n.shortValue();
        }
        if (v instanceof Boolean && raw == boolean.class) {
            return v;
        }
        if (v instanceof Timestamp && raw == Date.class) {
            return ((Timestamp) v).toDate();
        }
        if (v instanceof String && raw.isEnum()) {
            return Enum.valueOf((Class) raw, (String) v);
        }
        if (v instanceof List && (List.class.isAssignableFrom(raw) || raw == Collection.class)) {
            Type elem = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) {
                out.add(convert(o, elem, field));
            }
            return out;
        }
        if (v instanceof Map) {
            if (Map.class.isAssignableFrom(raw)) {
                Type val = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                    out.put(e.getKey(), convert(e.getValue(), val, field));
                }
                return out;
            }
            if (!raw.isPrimitive() && !raw.getName().startsWith("java.")) {
                return toObject((Map<String, Object>) v, raw, null);
            }
        }
        throw new RuntimeException("Could not deserialize field '" + field + "': " + v.getClass().getName() + " is not " + raw.getName());
    }
}
