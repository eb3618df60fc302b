package com.baidu.wallet.core.restframework.converter;

import com.baidu.wallet.core.restframework.client.ClientResponse;
import com.baidu.wallet.core.restframework.http.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads a JSON body as a JSONObject/JSONArray, or into an object of any class by filling its public
 * fields from the members of the same name.
 */
public class JsonMessageConverter extends AbstractMessageConverter {

    public JsonMessageConverter() {
        super(new MediaType("application", "json", "UTF-8"), new MediaType("application", "*+json", "UTF-8"));
    }

    @Override
    protected boolean supports(Class clazz) {
        // Any class is accepted. A body that does not fit the class fails later, in read, with an
        // IOException.
        return true;
    }

    @Override
    public Object read(Class clazz, ClientResponse response) throws IOException {
        try {
            // nextValue accepts an object, an array or a bare value, so a body of 42 read as
            // Integer gives 42.
            return fromJson(new JSONTokener(readString(response)).nextValue(), clazz);
        } catch (JSONException e) {
            // Parse and conversion errors both surface as the IOException that read declares.
            throw new IOException("Could not read JSON: " + e.getMessage(), e);
        }
    }

    /**
     * Converts a value parsed by org.json to the given class. Members the class has no public field
     * for are ignored, and fields with no member keep their initial value.
     */
    public static Object fromJson(Object value, Class clazz) throws JSONException {
        return convert(value, clazz, clazz);
    }

    private static Object convert(Object value, Class clazz, Type genericType) throws JSONException {
        // JSON null becomes null, and so does an empty string for any class but String. For
        // example, "" for an int field leaves the field at its initial value.
        if (value == null || JSONObject.NULL.equals(value) || (!clazz.isInstance(value) && "".equals(value))) {
            return null;
        }
        if (clazz == String.class) {
            return value.toString();
        } else if (clazz == boolean.class || clazz == Boolean.class) {
            // Besides JSON booleans, the strings "true" (any case) and "1" are true. Anything
            // else, even 2, is false.
            return Boolean.valueOf(value instanceof Boolean ? (Boolean) value : "true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
        } else if (clazz == int.class || clazz == Integer.class) {
            // Fractions are truncated and large values wrap. For example, 3.9 gives 3, and
            // 4294967297 gives 1 as an int.
            return Integer.valueOf(number(value).intValue());
        } else if (clazz == long.class || clazz == Long.class) {
            return Long.valueOf(number(value).longValue());
        } else if (clazz == double.class || clazz == Double.class) {
            return Double.valueOf(number(value).doubleValue());
        } else if (clazz == float.class || clazz == Float.class) {
            return Float.valueOf(number(value).floatValue());
        } else if (clazz.isInstance(value)) {
            // A value already of the asked class is returned as parsed. This check comes before
            // the array and object branches, so asking for JSONObject or Object returns the parsed
            // value unconverted.
            return value;
        } else if (value instanceof JSONArray && clazz.isArray()) {
            JSONArray array = (JSONArray) value;
            // Items that convert to null keep the default 0 or null. For example, [1,null,3] as
            // int[] gives {1,0,3}.
            Object result = Array.newInstance(clazz.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                Object item = convert(array.opt(i), clazz.getComponentType(), clazz.getComponentType());
                if (item != null) {
                    Array.set(result, i, item);
                }
            }
            return result;
        } else if (value instanceof JSONArray && List.class.isAssignableFrom(clazz)) {
            // A raw List, a wildcard item type or a nested type such as List<List<String>> reads
            // its items as Object, meaning as parsed. Null items are kept.
            Type itemType = genericType instanceof ParameterizedType ? ((ParameterizedType) genericType).getActualTypeArguments()[0] : Object.class;
            Class itemClass = itemType instanceof Class ? (Class) itemType : Object.class;
            JSONArray array = (JSONArray) value;
            List result = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                result.add(convert(array.opt(i), itemClass, itemType));
            }
            return result;
        } else if (value instanceof JSONObject) {
            return toObject((JSONObject) value, clazz);
        }
        // For example, a JSON string asked for as an array or as an object class fails here.
        throw new JSONException("Cannot convert " + value + " to " + clazz.getName());
    }

    private static Number number(Object value) throws JSONException {
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            // A string such as " 12.5 " parses after trimming. JSON true does not parse and
            // throws.
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            throw new JSONException("Not a number: " + value);
        }
    }

    private static Object toObject(JSONObject json, Class clazz) throws JSONException {
        Object object;
        try {
            // The class needs a no-argument constructor. It may be private, because it is made
            // accessible here.
            Constructor constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (Exception e) {
            throw new JSONException("Cannot create " + clazz.getName() + ": " + e);
        }
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Field field;
            try {
                // Only public fields are filled, inherited ones included, and their names must
                // match the keys exactly.
                field = clazz.getField(key);
            } catch (NoSuchFieldException e) {
                continue;
            }
            // Setting a final field through reflection would throw, and a static field is shared
            // by every instance.
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            Object fieldValue = convert(json.opt(key), field.getType(), field.getGenericType());
            // A null for a primitive field is skipped, so the field keeps its initial value and
            // field.set does not throw.
            if (fieldValue != null || !field.getType().isPrimitive()) {
                try {
                    field.set(object, fieldValue);
                } catch (IllegalAccessException e) {
                    throw new JSONException("Cannot set " + key + ": " + e);
                }
            }
        }
        return object;
    }
}
