// Stand-in for the app's backend, which can't be had here. Written from the app's own calls
// (api/API.java, api/tools/MakeFakeJson.java and their callers): HTTP, request parsing, dispatch, images.
package com.rendalix.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs an in-process HTTP server on a free loopback port: paths under /photo/ and /img/ get a
 * generated JPEG, and any other path gets JSON from Routes.dispatch. Request bodies are read as
 * URL-encoded forms or multipart parts, and a "jsondata" field holding a JSON object is spread
 * into the same field map first. The data file and base URL go into Routes, and reset rebuilds
 * Routes from them, so start must run before reset. Each reply is sent with status 200, with
 * runtime errors turned into a Routes.fail result and a null photo replaced by the "none" picture.
 * Pictures are cached by name.
 */
public class StubServer {
    private static String url;
    private static StubServer server;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private Routes routes;
    private final Map<String, byte[]> images = new HashMap<>();

    private StubServer(Routes routes) {
        this.routes = routes;
    }

    /** Starts the server once per class loader, sets System property "api.url" and returns it. */
    public static synchronized String start() {
        if (url == null) {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
                server = new StubServer(new Routes(System.getProperty("stub.data", "stubs/server/data.json"), base));
                http.createContext("/", server::handle);
                // Started from a daemon thread so that its dispatcher thread is a daemon too and never keeps a test JVM alive.
                Thread starter = new Thread(http::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                url = base;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("api.url", url);
        return url;
    }

    /** Drops all state and reads the data file again, so that each test starts from the same members. */
    public static synchronized void reset() {
        server.routes = new Routes(System.getProperty("stub.data", "stubs/server/data.json"), url);
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] out;
        String type = "image/jpeg";
        if (path.startsWith("/photo/")) {
            out = routes.photo(path.substring(7).replace(".jpg", ""));
        } else if (path.startsWith("/img/")) {
            out = image(path.substring(5));
        } else {
            Object res;
            try {
                Map<String, String> f = new HashMap<>();
                byte[][] file = new byte[1][];
                String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (ctype.startsWith("multipart/")) {
                    multipart(body, ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", ""), f, file);
                } else {
                    form(new String(body, StandardCharsets.UTF_8), f);
                }
                if (f.getOrDefault("jsondata", "").trim().startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(f.get("jsondata")).getAsJsonObject().entrySet()) {
                        f.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
                    }
                }
                res = routes.dispatch(path, f, file[0]);
            } catch (RuntimeException e) {
                e.printStackTrace();
                res = Routes.fail("系統錯誤：" + e);
            }
            out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        if (out == null) out = image("none");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static void form(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Parts as OkHttp's MultipartBody writes them; text parts go to f, the part with a file name to file[0]. */
    private static void multipart(byte[] b, String boundary, Map<String, String> f, byte[][] file) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(b, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(b, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (head.contains("filename=")) file[0] = content;
                else f.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A small picture for reference-data images, coloured from its name. */
    private synchronized byte[] image(String name) {
        return images.computeIfAbsent(name, n -> {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((n.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
            g.fillRect(0, 0, 96, 96);
            g.setColor(Color.WHITE);
            g.fillOval(28, 16, 40, 40);
            g.fillRect(20, 60, 56, 30);
            g.dispose();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "jpg", bytes);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return bytes.toByteArray();
        });
    }

    /** Builds a JSON object from key/value pairs, in order; null values are left out. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }
}
