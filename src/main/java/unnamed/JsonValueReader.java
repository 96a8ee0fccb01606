/*
 * Turns the next JSON value from a Gson JsonReader into plain Java objects, recursing through
 * arrays and objects. Arrays become unmodifiable lists and objects become unmodifiable maps in
 * insertion order. Numbers become Double, strings String, booleans Boolean, and JSON null a Java
 * null.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.logging.Logger;

public abstract class JsonValueReader {
    public static final Logger LOGGER = Logger.getLogger(JsonValueReader.class.getName());

    public static Object readJsonValue(JsonReader jsonReader) throws IOException {
        com.google.android.gms.common.internal.Preconditions.checkState(jsonReader.hasNext(), "unexpected end of JSON");
        // Ordinals follow Gson's JsonToken order: 0 is BEGIN_ARRAY, 2 BEGIN_OBJECT, 5 STRING, 6
        // NUMBER, 7 BOOLEAN and 8 NULL. Any other token, such as an end marker or a name, throws
        // IllegalStateException with the reader path.
        int ordinal = jsonReader.peek().ordinal();
        if (ordinal == 0) {
            jsonReader.beginArray();
            ArrayList arrayList = new ArrayList();
            while (jsonReader.hasNext()) {
                arrayList.add(readJsonValue(jsonReader));
            }
            com.google.android.gms.common.internal.Preconditions.checkState(jsonReader.peek() == JsonToken.END_ARRAY, "Bad token: " + jsonReader.getPath());
            jsonReader.endArray();
            return Collections.unmodifiableList(arrayList);
        } else if (ordinal == 2) {
            jsonReader.beginObject();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            while (jsonReader.hasNext()) {
                // A repeated key keeps its first position in the map but takes the later value.
                linkedHashMap.put(jsonReader.nextName(), readJsonValue(jsonReader));
            }
            com.google.android.gms.common.internal.Preconditions.checkState(jsonReader.peek() == JsonToken.END_OBJECT, "Bad token: " + jsonReader.getPath());
            jsonReader.endObject();
            return Collections.unmodifiableMap(linkedHashMap);
        } else if (ordinal != 5) {
            if (ordinal == 6) {
                // Every number is read as a double, so 3 becomes 3.0, and long values beyond 2^53
                // lose precision.
                return Double.valueOf(jsonReader.nextDouble());
            }
            if (ordinal != 7) {
                if (ordinal != 8) {
                    throw new IllegalStateException("Bad token: " + jsonReader.getPath());
                }
                jsonReader.nextNull();
                return null;
            }
            return Boolean.valueOf(jsonReader.nextBoolean());
        } else {
            return jsonReader.nextString();
        }
    }
}
