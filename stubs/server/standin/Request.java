/*
 * Part of the stand-in server (see StandInServer): one request's path, its parameters (query string
 * and form body, url-encoded or multipart) and its uploaded files.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    /** The path as ApiConfig names it, without a leading "/". */
    public final String path;
    private final String baseUrl;
    private final Map<String, String> params = new LinkedHashMap<>();
    /** Uploaded files by form key; the file name is in fileNames. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new HashMap<>();

    private Request(String path, String baseUrl) {
        this.path = path;
        this.baseUrl = baseUrl;
    }

    static Request read(HttpExchange exchange, String path, byte[] body) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        Request request = new Request(path, "http://" + (host != null ? host : "127.0.0.1") + "/");
        request.readForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Matcher m = BOUNDARY.matcher(type);
            if (m.find()) {
                request.readMultipart(body, m.group(1));
            }
        } else if (body.length > 0) {
            request.readForm(new String(body, StandardCharsets.UTF_8));
        }
        return request;
    }

    /**
     * The value sent, or "" when the parameter is absent.
     */
    public String param(String name) {
        String value = params.get(name);
        return value != null ? value : "";
    }

    /**
     * The value sent; refuses the request when it is absent or empty.
     */
    public String require(String name, String msgWhenMissing) {
        String value = param(name).trim();
        if (value.isEmpty()) {
            throw new ApiException(msgWhenMissing);
        }
        return value;
    }

    /**
     * A whole address on this server for a path from the data file, e.g. an image.
     */
    public String absolute(String pathOnServer) {
        if (pathOnServer == null || pathOnServer.isEmpty() || pathOnServer.startsWith("http")) {
            return pathOnServer;
        }
        return baseUrl + pathOnServer.replaceFirst("^/+", "");
    }

    private void readForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2; // after CRLF
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2); // before CRLF
                Matcher name = PART_NAME.matcher(headers);
                Matcher file = PART_FILE.matcher(headers);
                if (name.find()) {
                    if (file.find()) {
                        files.put(name.group(1), content);
                        fileNames.put(name.group(1), file.group(1));
                    } else {
                        params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
