// Stand-in for the app's servers (portal, reports, service, social, newsfeed and tvreports hosts): one small
// HTTP server that computes every answer from the seed data in stubs/data/standin and the request's
// parameters; posts change the data in memory, so later reads show them. All hosts answer the same paths;
// paths and parameter names match case-insensitively.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
    private static HttpServer server;
    private static Data data = Data.seed();
    private static final List<String> STOPPED = new ArrayList<>();

    /** Starts the server on port 80 of standin.address (127.0.0.1 by default), once per JVM. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        String address = System.getProperty("standin.address", "127.0.0.1");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(address), 80), 0);
        } catch (BindException alreadyUp) {
            return;
        }
        server.createContext("/", StandInServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Puts the data back to the seed, in whichever process holds the port (POST /__reset). */
    public static void reset() throws IOException {
        call("POST", "/__reset");
    }

    /** The DeviceIDs that StopStramingBackButtonHomeButton received since the last reset, in order
     *  (asked from whichever process holds the port). */
    public static List<String> stoppedDevices() throws IOException {
        List<String> out = new ArrayList<>();
        for (String line : call("GET", "/__stopped").split("\n")) {
            if (!line.isEmpty()) {
                out.add(line);
            }
        }
        return out;
    }

    public static void main(String[] args) throws Exception {
        start();
        if (server == null) {
            System.err.println("Port 80 of " + System.getProperty("standin.address", "127.0.0.1") + " is in use");
            System.exit(1);
        }
        System.out.println("Stand-in server on http://" + System.getProperty("standin.address", "127.0.0.1") + ":80/");
        Thread.currentThread().join();
    }

    private static String call(String method, String path) throws IOException {
        URL url = new URL("http://" + System.getProperty("standin.address", "127.0.0.1") + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method);
        if ("POST".equals(method)) {
            c.setDoOutput(true);
            c.getOutputStream().close();
        }
        if (c.getResponseCode() != 200) {
            throw new IOException(method + " " + path + ": HTTP " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    // ---- the exchange ----

    /** One request: its method, lower-case path, and the query and form parameters (lower-case names). */
    static final class Request {
        String method, path, rawPath, rawQuery, rawForm;
        Map<String, String> params = new HashMap<>();

        String get(String name) {
            String v = params.get(name.toLowerCase());
            return v == null ? "" : v.trim();
        }
    }

    /** What to send back. */
    static final class Answer {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        String location;

        static Answer json(Object value) {
            Answer a = new Answer();
            a.body = Json.write(value).getBytes(StandardCharsets.UTF_8);
            return a;
        }

        static Answer html(int status, String title, String text) {
            Answer a = new Answer();
            a.status = status;
            a.type = "text/html; charset=utf-8";
            a.body = ("<!DOCTYPE html><html><head><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
                    + "</h1><p>" + esc(text) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            return a;
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        Answer a;
        try {
            Request r = new Request();
            r.method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getRawPath();
            r.rawPath = path;
            r.path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8").toLowerCase();
            while (r.path.length() > 1 && r.path.endsWith("/")) {
                r.path = r.path.substring(0, r.path.length() - 1);
            }
            r.rawQuery = ex.getRequestURI().getRawQuery();
            parse(r.rawQuery, r.params, "UTF-8");
            // a form body is decoded in the charset its Content-Type names (httpclient's default is ISO-8859-1)
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            int cs = type.toLowerCase().indexOf("charset=");
            String charset = cs < 0 ? "UTF-8" : type.substring(cs + 8).replace("\"", "").split(";")[0].trim();
            r.rawForm = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
            parse(r.rawForm, r.params, charset);
            synchronized (StandInServer.class) {
                a = special(r);
                if (a == null) {
                    a = Endpoints.answer(r, data);
                }
            }
            if (a == null) {
                a = Answer.html(404, "Not found", "The stand-in server has nothing at " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            a = Answer.html(500, "Stand-in server error", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        if (a.location != null) {
            ex.getResponseHeaders().set("Location", a.location);
        }
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(a.status, head || a.body.length == 0 ? -1 : a.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(a.body);
            }
        }
    }

    /** The stand-in's own endpoints for the tests (reset, the stopped devices) and the endpoint that records them. */
    private static Answer special(Request r) {
        if (r.path.equals("/__reset") && r.method.equals("POST")) {
            data = Data.seed();
            STOPPED.clear();
            return Answer.html(200, "Reset", "Data back to the seed");
        }
        if (r.path.equals("/__stopped")) {
            Answer a = new Answer();
            a.type = "text/plain; charset=utf-8";
            StringBuilder s = new StringBuilder();
            for (String d : STOPPED) {
                s.append(d).append('\n');
            }
            a.body = s.toString().getBytes(StandardCharsets.UTF_8);
            return a;
        }
        if (r.path.equals("/api/ocrtelecaller/stopstramingbackbuttonhomebutton")) {
            if (!r.method.equals("POST")) {
                return Answer.html(405, "Method not allowed", "POST only");
            }
            if (r.get("DeviceID").isEmpty()) {
                return Answer.json(Json.obj("Status", "Failure", "Message", "DeviceID missing"));
            }
            STOPPED.add(r.get("DeviceID"));
            return Answer.json(Json.obj("Status", "Success", "Message", "Streaming stopped for " + r.get("DeviceID")));
        }
        return null;
    }

    static void parse(String text, Map<String, String> into, String charset) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name, charset).toLowerCase(), decode(value, charset));
        }
    }

    static String decode(String s) {
        return decode(s, "UTF-8");
    }

    static String decode(String s, String charset) {
        try {
            return URLDecoder.decode(s, charset);
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
