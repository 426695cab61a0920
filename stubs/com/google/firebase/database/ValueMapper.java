// Part of the Firebase Realtime Database stand-in: turns models into the JSON tree (by their
// public getters, named as Firebase names them) and back (by their public setters).
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ValueMapper {
    /** Firebase key order: keys that are 32-bit integers first, by value; then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInt(a);
            Integer y = asInt(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private ValueMapper() {
    }

    static Map<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    private static Integer asInt(String key) {
        if (key.matches("-?[1-9][0-9]{0,9}|0")) {
            long n = Long.parseLong(key);
            if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
                return (int) n;
            }
        }
        return null;
    }

    static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            Map<String, Object> node = newNode();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                putChild(node, entry.getKey(), fromJson(entry.getValue()));
            }
            return node.isEmpty() ? null : node;
        }
        if (json.isJsonArray()) {
            Map<String, Object> node = newNode();
            for (int i = 0; i < json.getAsJsonArray().size(); i++) {
                putChild(node, String.valueOf(i), fromJson(json.getAsJsonArray().get(i)));
            }
            return node.isEmpty() ? null : node;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double d = primitive.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) (long) d : (Object) d;
        }
        return primitive.getAsString();
    }

    private static void putChild(Map<String, Object> node, String key, Object value) {
        if (value != null) {
            node.put(key, value);
        }
    }

    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> node = newNode();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                node.put(entry.getKey(), copy(entry.getValue()));
            }
            return node;
        }
        return value;
    }

    static Object childAt(Object value, List<String> path) {
        for (String key : path) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    /** Firebase value order for orderByChild: missing, false, true, numbers, strings, objects. */
    static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        return value instanceof String ? 4 : 5;
    }

    /** A value for the tree: null (nothing), String, Boolean, Long, Double or a node map. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        Map<String, Object> node = newNode();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(node, String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) {
                putChild(node, String.valueOf(i++), toTree(item));
            }
        } else {
            // Only public getters are read here, while Firebase also serializes public fields and
            // honours its @Exclude and @PropertyName annotations, which this stub ignores.
            for (Method getter : value.getClass().getMethods()) {
                String name = propertyName(getter, true);
                if (name != null) {
                    try {
                        putChild(node, name, toTree(getter.invoke(value)));
                    } catch (ReflectiveOperationException e) {
                        throw new DatabaseException("cannot read " + getter + ": " + e);
                    }
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    /**
     * The property a public getter or setter stands for, named as Firebase names it: the part
     * after get/is/set with its leading capitals made small (getUser_image: user_image).
     */
    private static String propertyName(Method method, boolean getter) {
        if (Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        String prefix;
        if (getter) {
            if (method.getParameterCount() != 0) {
                return null;
            }
            prefix = name.startsWith("get") ? "get" : name.startsWith("is") ? "is" : null;
        } else {
            prefix = name.startsWith("set") && method.getParameterCount() == 1 ? "set" : null;
        }
        if (prefix == null || name.length() == prefix.length()) {
            return null;
        }
        char[] chars = name.substring(prefix.length()).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    /** The tree value as the given type; a model is made with its no-argument constructor and setters. */
    static <T> T fromTree(Object value, Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Class<?> type) {
        if (type.isPrimitive()) {
            if (value == null) {
                return type == boolean.class ? Boolean.FALSE : convert(0L, type);
            }
            type = type == boolean.class ? Boolean.class : type == int.class ? Integer.class
                    : type == long.class ? Long.class : type == double.class ? Double.class
                    : type == float.class ? Float.class : type;
        }
        if (value == null || type == Object.class) {
            return value;
        }
        if (type == String.class) {
            if (value instanceof Map) {
                throw new DatabaseException("Can't convert an object to String");
            }
            // Any non-map value becomes its toString() here, whereas Firebase throws when a
            // non-String value is read as a String.
            return value.toString();
        }
        if (type == Boolean.class) {
            // A non-Boolean value is parsed from its text here (anything but "true" gives false),
            // whereas Firebase throws for a non-Boolean value.
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        }
        if (Number.class.isAssignableFrom(type)) {
            // A String value is parsed as a number here, which Firebase does not do; it throws
            // instead.
            double d = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
            return type == Integer.class ? (Object) (int) d : type == Long.class ? (Object) (long) d
                    : type == Float.class ? (Object) (float) d : (Object) d;
        }
        if (type.isAssignableFrom(Map.class)) {
            return value;
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert " + value + " to " + type.getName());
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object model = constructor.newInstance();
            for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                // Children are matched to setters only, so unlike Firebase no public field is
                // filled, and keys with no setter are skipped without a warning.
                for (Method setter : type.getMethods()) {
                    String name = propertyName(setter, false);
                    if (name != null && name.equalsIgnoreCase(child.getKey())) {
                        setter.invoke(model, convert(child.getValue(), setter.getParameterTypes()[0]));
                        break;
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't convert to " + type.getName() + ": " + e);
        }
    }
}
