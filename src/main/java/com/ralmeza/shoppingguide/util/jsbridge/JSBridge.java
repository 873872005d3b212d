package com.ralmeza.shoppingguide.util.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * JavaScript-to-native bridge. A page calls prompt("jsbridge://name/method?json"); the method is a
 * public static (WebView, JSONObject) method of the class registered under name.
 */
public class JSBridge {

    private static final String SCHEME = "jsbridge://";
    /**
     * Maps bridge name to method name to method; registering the same name again replaces that
     * name's whole table instead of merging into it.
     */
    private static final Map<String, Map<String, Method>> BRIDGES = new HashMap<>();

    public static void register(Context context, String name, Class<?> clazz) {
        Map<String, Method> methods = new HashMap<>();
        // getDeclaredMethods returns only methods declared on the class itself, so inherited
        // static methods can never be called through the bridge.
        for (Method method : clazz.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())
                    && types.length == 2 && types[0] == WebView.class && types[1] == JSONObject.class) {
                methods.put(method.getName(), method);
            }
        }
        BRIDGES.put(name, methods);
    }

    /** Runs the call in a prompt message; returns "" or what went wrong. */
    public static String call(WebView view, String message) {
        if (message == null || !message.startsWith(SCHEME)) {
            return "not a bridge call: " + message;
        }
        String rest = message.substring(SCHEME.length());
        int query = rest.indexOf('?');
        String path = query < 0 ? rest : rest.substring(0, query);
        // A message with no '?' gets an empty JSON text, which becomes an empty JSONObject when
        // the method is invoked.
        String json = query < 0 ? "" : rest.substring(query + 1);
        int slash = path.indexOf('/');
        // Example: path "bridge/openGoodsDetail" has its slash at index 6, giving bridge "bridge"
        // and method "openGoodsDetail"; a path with no slash skips the lookup and ends as "no
        // bridge method".
        Map<String, Method> methods = slash < 0 ? null : BRIDGES.get(path.substring(0, slash));
        Method method = methods == null ? null : methods.get(path.substring(slash + 1));
        if (method == null) {
            return "no bridge method: " + path;
        }
        try {
            method.invoke(null, view, json.isEmpty() ? new JSONObject() : new JSONObject(json));
            return "";
        } catch (InvocationTargetException e) {
            // An exception thrown inside the bridged method arrives wrapped, so its cause is
            // reported. The next catch covers malformed JSON and reflection failures.
            return String.valueOf(e.getCause());
        } catch (Exception e) {
            return e.toString();
        }
    }
}
