/*
 * Stand-in for the app's own server, which can't be had: a small working HTTP server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver and Gson). It serves the paths that
 * cn.albeza.everyoneagent.util.ApiConfig names, computes each answer from the request and its
 * in-memory state (seeded from stubs/server/data.json), and answers in the envelope the app reads:
 * {"status": 200, "msg": "...", "data": ...}; any other status carries the message to show.
 *
 * Tests start it in-process (StandInServer.start()) and point the app at it with
 * ApiConfig.setServerUrl(server.url()). Run alone:
 *   mvn -q -Dbuild.dir=<dir> test-compile exec:java -Dexec.mainClass=standin.StandInServer \
 *       -Dexec.classpathScope=test [-Dexec.args="<port> <data file>"]
 *
 * Each area of the app has its own class of endpoints (AccountApi, ...) with a static
 * register(StandInServer) that calls route(path, endpoint); a new area is a new class and one line
 * in the constructor.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInServer {
    public static final String DEFAULT_DATA_FILE = "stubs/server/data.json";
    public static final int DEFAULT_PORT = 8080;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final State state;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Endpoint> prefixRoutes = new LinkedHashMap<>();
    private boolean verbose;

    /**
     * A server on a free port with the state of the default data file.
     */
    public static StandInServer start() throws IOException {
        return start(0, new File(DEFAULT_DATA_FILE));
    }

    public static StandInServer start(int port, File dataFile) throws IOException {
        return new StandInServer(port, State.load(dataFile));
    }

    private StandInServer(int port, State state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        AccountApi.register(this);
        DeviceApi.register(this);
        MeApi.register(this);
        SupplyApi.register(this);
        HomeApi.register(this);
        PurchaseApi.register(this);
        TeamApi.register(this);
        IncomeApi.register(this);
        OrderMngApi.register(this);
        RankApi.register(this);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataFile = new File(args.length > 1 ? args[1] : DEFAULT_DATA_FILE);
        StandInServer server = start(port, dataFile);
        server.verbose = true;
        System.out.println("替身服务器已启动：" + server.url() + "（数据：" + dataFile + "）");
    }

    /**
     * The address the app is pointed at, ending in "/".
     */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Serves path (as ApiConfig names it, without a leading "/"). A path followed by
     * "?apiTag=<tag>" serves only the requests with that apiTag parameter, before the plain path.
     */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /**
     * Serves every path that starts with prefix (a page address plus an id).
     */
    public void routePrefix(String prefix, Endpoint endpoint) {
        prefixRoutes.put(prefix, endpoint);
    }

    /**
     * Prints a line when the server runs on its own, such as an SMS code that a real server
     * would send to the phone.
     */
    void log(String line) {
        if (verbose) {
            System.out.println(line);
        }
    }

    private Endpoint find(String path, String apiTag) {
        Endpoint endpoint = routes.get(path + "?apiTag=" + apiTag);
        if (endpoint == null) {
            endpoint = routes.get(path);
        }
        if (endpoint == null) {
            for (Map.Entry<String, Endpoint> entry : prefixRoutes.entrySet()) {
                if (path.startsWith(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return endpoint;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Answer answer;
        int httpCode = 200;
        try {
            Request request = Request.read(exchange, path, readAll(exchange.getRequestBody()));
            Endpoint endpoint = find(path, request.param("apiTag"));
            if (endpoint == null) {
                httpCode = 404;
                answer = Answer.fail(404, "接口不存在：" + path);
            } else {
                synchronized (state) {
                    answer = endpoint.handle(request, state);
                }
            }
        } catch (ApiException e) {
            answer = Answer.fail(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            httpCode = 500;
            answer = Answer.fail(500, "服务器内部错误");
        }
        log(exchange.getRequestMethod() + " /" + path + " -> " + answer.status + " " + answer.msg);
        byte[] body;
        String contentType;
        if (answer.body != null) {
            body = answer.body;
            contentType = answer.contentType;
        } else {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", answer.status);
            envelope.addProperty("msg", answer.msg);
            envelope.add("data", GSON.toJsonTree(answer.data));
            body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(httpCode, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
