/*
 * Sends one HTTP request per call and maps objects to and from JSON by reflection. call() POSTs
 * the request object as built by toJson, or sends a GET when the request is null. It reads the
 * whole body, rejects any code outside 200..299 and parses the body into an org.json value.
 * getCollection and getNumeric then cast that value, and getCollection converts each array element
 * with fromJson. toJson and fromJson both walk a class and its superclasses up to Object, using
 * the same field filter (isMapped) and the same key (jsonName), so each field is written and read
 * under one key.
 */
package shared.onyx.web.rest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import shared.onyx.io.InputStreamReaderUtf8;
import shared.onyx.json.JsonIgnore;
import shared.onyx.util.VectorNS;

/**
 * A REST resource that takes a request object as JSON (POST; GET without one) and answers JSON.
 * Objects map to JSON by their fields; a field "mContentId" is the JSON member "contentId".
 */
public class RestEndPoint<T> {
	/**
	 * Opened afresh on every call; no connection is kept between calls.
	 */
	private String mUrl;
	/**
	 * Used by getCollection as both the raw and the generic type, so an element type that is
	 * itself a collection gets Object elements.
	 */
	private Class<T> mType;

	public RestEndPoint(String url, Class<T> type) {
		mUrl = url;
		mType = type;
	}

	/** The answer must be a JSON array of T. */
	public VectorNS<T> getCollection(Object request) throws Exception {
		// A ClassCastException results when the answer is an object, number or null instead of an
		// array.
		JSONArray arr = (JSONArray) call(request);
		VectorNS<T> ret = new VectorNS<T>();
		// A JSON null element becomes a null entry, because fromJson returns null for it.
		for (int i = 0; i < arr.length(); i++)
			ret.addElement(mType.cast(fromJson(arr.get(i), mType, mType)));
		return ret;
	}

	/** The answer must be a JSON number. */
	public double getNumeric(Object request) throws Exception {
		// A JSON null arrives as JSONObject.NULL, not as a Number, so it fails this cast.
		return ((Number) call(request)).doubleValue();
	}

	private Object call(Object request) throws Exception {
		HttpConnection c = (HttpConnection) Connector.open(mUrl, Connector.READ_WRITE, true);
		try {
			// Request headers and the method are set before openOutputStream, since the connection
			// takes no more setup once the body is being written.
			c.setRequestProperty("Accept", "application/json");
			if (request != null) {
				c.setRequestMethod(HttpConnection.POST);
				c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream os = c.openOutputStream();
				// The body is the JSON text of the request, encoded as UTF-8 bytes.
				os.write(InputStreamReaderUtf8.getBytesUtf8(toJson(request).toString()));
				os.close();
			} else {
				c.setRequestMethod(HttpConnection.GET);
			}
			// The code is read first but only checked after the body is read, so an error message
			// can carry the server's body.
			int rc = c.getResponseCode();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			InputStream is = c.openInputStream();
			byte[] buf = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1.
			for (int n; (n = is.read(buf)) != -1;)
				bos.write(buf, 0, n);
			is.close();
			String body = InputStreamReaderUtf8.getStringUtf8(bos.toByteArray());
			// For example, 404 or 500 becomes an IOException naming the code, the URL and the
			// body.
			if (rc < 200 || rc >= 300)
				throw new IOException("HTTP response code: " + rc + " (" + mUrl + ") " + body);
			// nextValue yields a JSONObject, JSONArray, String, Number, Boolean or
			// JSONObject.NULL, depending on the first token of the body.
			return new JSONTokener(body).nextValue();
		} finally {
			// Runs on success and on every exception, so the connection is closed either way.
			c.close();
		}
	}

	/**
	 * For example, "mContentId" becomes "contentId" and "mA" becomes "a", while "m" and "mode"
	 * stay as they are because the second character is missing or lower case.
	 */
	private static String jsonName(Field f) {
		String n = f.getName();
		if (n.length() > 1 && n.charAt(0) == 'm' && Character.isUpperCase(n.charAt(1)))
			n = Character.toLowerCase(n.charAt(1)) + n.substring(2);
		return n;
	}

	private static boolean isMapped(Field f) {
		int m = f.getModifiers();
		return !Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && !f.isAnnotationPresent(JsonIgnore.class);
	}

	public static Object toJson(Object o) throws Exception {
		if (o == null)
			return JSONObject.NULL;
		// Strings, numbers and booleans are returned as they are, so that org.json writes them as
		// JSON primitives; a Character or an enum becomes its toString text.
		if (o instanceof String || o instanceof Number || o instanceof Boolean)
			return o;
		if (o instanceof Character || o instanceof Enum)
			return o.toString();
		// Goes through java.lang.reflect.Array, so primitive arrays such as long[] are handled
		// too.
		if (o.getClass().isArray()) {
			JSONArray a = new JSONArray();
			for (int i = 0; i < Array.getLength(o); i++)
				a.put(toJson(Array.get(o, i)));
			return a;
		}
		if (o instanceof Collection) {
			JSONArray a = new JSONArray();
			for (Object e : (Collection<?>) o)
				a.put(toJson(e));
			return a;
		}
		JSONObject j = new JSONObject();
		// Each map key becomes its String.valueOf text, and each value is converted recursively.
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
				j.put(String.valueOf(e.getKey()), toJson(e.getValue()));
			return j;
		}
		// Subclass fields are put first. If a superclass field has the same JSON name, its later
		// put replaces the subclass value.
		for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (isMapped(f)) {
					f.setAccessible(true);
					j.put(jsonName(f), toJson(f.get(o)));
				}
			}
		}
		return j;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object fromJson(Object v, Class<?> c, Type generic) throws Exception {
		if (v == null || v == JSONObject.NULL)
			return null;
		// Any JSON value is taken as its text, so the number 5 becomes "5".
		if (c == String.class)
			return v.toString();
		// Numbers are narrowed to the target type. A JSON string sent for an int field throws a
		// ClassCastException.
		if (c == int.class || c == Integer.class)
			return ((Number) v).intValue();
		if (c == long.class || c == Long.class)
			return ((Number) v).longValue();
		if (c == double.class || c == Double.class || c == Number.class)
			return ((Number) v).doubleValue();
		if (c == float.class || c == Float.class)
			return ((Number) v).floatValue();
		if (c == short.class || c == Short.class)
			return ((Number) v).shortValue();
		if (c == byte.class || c == Byte.class)
			return ((Number) v).byteValue();
		// Also accepts the text "true" or "false" in place of a JSON boolean.
		if (c == boolean.class || c == Boolean.class)
			return v instanceof Boolean ? v : Boolean.valueOf(v.toString());
		// The enum constant must match the JSON text exactly.
		if (c.isEnum())
			return Enum.valueOf((Class<Enum>) c, v.toString());
		if (c.isArray()) {
			JSONArray a = (JSONArray) v;
			Object arr = Array.newInstance(c.getComponentType(), a.length());
			for (int i = 0; i < a.length(); i++)
				Array.set(arr, i, fromJson(a.get(i), c.getComponentType(), c.getComponentType()));
			return arr;
		}
		if (Collection.class.isAssignableFrom(c)) {
			// A raw collection type gives Object.class as the element class. For
			// List<List<String>>, the element class is List and the element's generic type is
			// List<String>.
			Type et = generic instanceof ParameterizedType ? ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
			Class<?> ec = et instanceof Class ? (Class<?>) et : (Class<?>) ((ParameterizedType) et).getRawType();
			// An interface target such as List gets an ArrayList; a concrete collection class
			// needs a no-argument constructor.
			Collection col = c.isInterface() ? new ArrayList() : (Collection) newInstance(c);
			JSONArray a = (JSONArray) v;
			for (int i = 0; i < a.length(); i++)
				col.add(fromJson(a.get(i), ec, et));
			return col;
		}
		// Any other target that does not receive a JSON object gets the raw value back unchanged.
		if (!(v instanceof JSONObject))
			return v;
		JSONObject j = (JSONObject) v;
		Object o = newInstance(c);
		for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				// Only keys present in the JSON are assigned. Other fields keep their initializer
				// values, for example clusterlevel -1 in PoiSearchDto.
				if (isMapped(f) && j.has(jsonName(f))) {
					f.setAccessible(true);
					Object val = fromJson(j.get(jsonName(f)), f.getType(), f.getGenericType());
					// A JSON null for a primitive field is skipped, because Field.set would reject
					// null; the field keeps its default.
					if (val != null || !f.getType().isPrimitive())
						f.set(o, val);
				}
			}
		}
		return o;
	}

	private static Object newInstance(Class<?> c) throws Exception {
		// The no-argument constructor may be private, since it is made accessible; a class without
		// one throws NoSuchMethodException.
		Constructor<?> ctor = c.getDeclaredConstructor();
		ctor.setAccessible(true);
		return ctor.newInstance();
	}
}
