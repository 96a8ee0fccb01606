// Stand-in for Firebase Functions' Serializer.decode: turns a JSON response value into Java values.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonValueDecoder {
    private JsonValueDecoder() {
    }

    public static Object decode(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // Wrapped numbers come as {"@type": "...Int64Value", "value": "123"}.
            String type = object.optString("@type", null);
            if (type != null && type.endsWith("Int64Value") && object.has("value")) {
                return Long.parseLong(object.optString("value"));
            }
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, decode(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(decode(array.opt(i)));
            }
            return list;
        }
        return value;
    }
}
