/*
 * In-memory store of the API server stand-in (ApiServer): the collections, single records and
 * files loaded from the JSON seed, plus the sessions (token -> userId) and SMS codes. Part of the
 * stand-in for the app's API server; see ApiServer for what it answers.
 */
package com.valdenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApiStore {

    final Map<String, List<JsonObject>> colls = new LinkedHashMap<>();
    final Map<String, JsonObject> singles = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private long serial = System.currentTimeMillis() % 100000;

    ApiStore(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            JsonElement v = e.getValue();
            if (e.getKey().equals("files") && v.isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) {
                    String text = f.getValue().getAsString();
                    files.put(f.getKey(), text.startsWith("base64:")
                            ? Base64.getDecoder().decode(text.substring(7)) : text.getBytes(StandardCharsets.UTF_8));
                }
            } else if (v.isJsonArray()) {
                List<JsonObject> list = coll(e.getKey());
                for (JsonElement o : v.getAsJsonArray()) list.add(o.getAsJsonObject());
            } else if (v.isJsonObject()) {
                singles.put(e.getKey(), v.getAsJsonObject());
            }
        }
        for (JsonObject u : coll("users")) {
            if (u.has("_token")) tokens.put(u.get("_token").getAsString(), str(u, "userId"));
        }
    }

    List<JsonObject> coll(String name) {
        List<JsonObject> list = colls.get(name);
        if (list == null) {
            list = new ArrayList<>();
            colls.put(name, list);
        }
        return list;
    }

    JsonObject single(String name) {
        JsonObject o = singles.get(name);
        if (o == null) {
            o = new JsonObject();
            singles.put(name, o);
        }
        return o;
    }

    /** First record of the collection whose field equals the value (compared as text). */
    JsonObject find(String coll, String field, Object value) {
        if (value == null) return null;
        String v = norm(String.valueOf(value));
        for (JsonObject o : coll(coll)) {
            if (o.has(field) && v.equals(str(o, field))) return o;
        }
        return null;
    }

    /** Adds the record in front (lists show the newest first) with the next free numeric id. */
    JsonObject insert(String coll, String idField, JsonObject rec) {
        long max = 0;
        for (JsonObject o : coll(coll)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, idField)));
            } catch (NumberFormatException ignored) {
            }
        }
        if (idField != null) rec.addProperty(idField, max + 1);
        coll(coll).add(0, rec);
        return rec;
    }

    String serialNo(String prefix) {
        return prefix + System.currentTimeMillis() + (++serial % 1000);
    }

    long nextSerial() {
        return ++serial;
    }

    /** The field as text ("" when absent or null); whole numbers lose their ".0". */
    static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) return "";
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? norm(e.getAsString()) : e.toString();
    }

    static double num(JsonObject o, String field) {
        try {
            return Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String norm(String s) {
        if (s.endsWith(".0")) {
            try {
                Double.parseDouble(s);
                return s.substring(0, s.length() - 2);
            } catch (NumberFormatException ignored) {
            }
        }
        return s;
    }

    /** A deep copy without the store's own "_" fields, as the app is sent it. */
    static JsonElement out(JsonElement e) {
        if (e == null) return null;
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (!f.getKey().startsWith("_")) copy.add(f.getKey(), out(f.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) copy.add(out(x));
            return copy;
        }
        return e;
    }

    /** Values of a field or parameter as a list of texts: arrays by element, text split at commas. */
    static List<String> values(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e == null || e.isJsonNull()) return list;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive()) list.add(norm(x.getAsString()).trim());
                else if (x.isJsonObject() && x.getAsJsonObject().has("id")) list.add(str(x.getAsJsonObject(), "id"));
            }
        } else if (e.isJsonPrimitive()) {
            for (String s : norm(e.getAsString()).split(",")) {
                if (!s.trim().isEmpty()) list.add(norm(s.trim()));
            }
        }
        return list;
    }

    static JsonPrimitive prim(Object v) {
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }
}
