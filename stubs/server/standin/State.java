/*
 * Part of the stand-in server (see StandInServer): its memory. The data file is one JSON object; each
 * array in it is a table of rows (JsonObject, with the field names of the app's beans), each object
 * a settings record ("app"). Endpoints read and change the rows in place; nothing is written back
 * to the file. Codes the server issues (image and SMS codes) live here too.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class State {
    private final JsonObject data;
    private final Map<String, String> imageCodes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();

    private State(JsonObject data) {
        this.data = data;
    }

    static State load(File file) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new State(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    /**
     * A settings record of the data file, e.g. "app".
     */
    public synchronized JsonObject record(String name) {
        return data.getAsJsonObject(name);
    }

    /**
     * The rows of a table, in the order of the data file and of insertion.
     */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray array = data.getAsJsonArray(name);
        if (array != null) {
            for (JsonElement row : array) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /**
     * The first row whose field has this value (compared as text), or null.
     */
    public synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = findAll(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(text(row, field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public synchronized void insert(String table, JsonObject row) {
        if (!data.has(table)) {
            data.add(table, new JsonArray());
        }
        data.getAsJsonArray(table).add(row);
    }

    /**
     * Takes the row (as table() or find() gave it) out of the table.
     */
    public synchronized void remove(String table, JsonObject row) {
        JsonArray array = data.getAsJsonArray(table);
        if (array != null) {
            array.remove(row);
        }
    }

    /**
     * One more than the largest numeric "id" of the table.
     */
    public synchronized int nextId(String table) {
        int max = 0;
        for (JsonObject row : table(table)) {
            max = Math.max(max, row.get("id").getAsInt());
        }
        return max + 1;
    }

    /**
     * A field as text; "" when absent or null.
     */
    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The code drawn in the image for uuid, until it is checked.
     */
    public synchronized String imageCode(String uuid) {
        return imageCodes.get(uuid);
    }

    synchronized void putImageCode(String uuid, String code) {
        imageCodes.put(uuid, code);
    }

    /**
     * Takes the code away: each image code is checked once.
     */
    synchronized String takeImageCode(String uuid) {
        return imageCodes.remove(uuid);
    }

    /**
     * The SMS code sent to mobile for codeType ("registerCode", "forgotPasswordApp"), until used.
     */
    public synchronized String smsCode(String mobile, String codeType) {
        return smsCodes.get(mobile + "|" + codeType);
    }

    synchronized void putSmsCode(String mobile, String codeType, String code) {
        smsCodes.put(mobile + "|" + codeType, code);
    }

    synchronized void removeSmsCode(String mobile, String codeType) {
        smsCodes.remove(mobile + "|" + codeType);
    }
}
