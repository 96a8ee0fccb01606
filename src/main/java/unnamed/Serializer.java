/*
 * Converts objects to strings and turns strings back into objects.
 */
package unnamed;

public interface Serializer {
    Object deserialize(String str);

    String serialize(Object obj);
}
