/*
 * Stands in for the collection server the lanviza library reports to (crash reports, event
 * batches, session answers). It listens on a free 127.0.0.1 port, answers every POST with
 * {"data": "ok"}, and keeps each one: its path and query and its form fields (url-encoded or
 * multipart; a file part is kept as "<file name> (<n> bytes)").
 */
package com.lanviza.receiver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Receiver {

    /** One request that arrived. */
    public static class Post {
        public final String uri;
        public final Map<String, String> form;

        Post(String uri, Map<String, String> form) {
            this.uri = uri;
            this.form = form;
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder("POST " + uri);
            for (Map.Entry<String, String> field : form.entrySet()) {
                String value = field.getValue().replace("\n", " ");
                text.append("\n    ").append(field.getKey()).append(" = ")
                        .append(value.length() > 100 ? value.substring(0, 100) + "..." : value);
            }
            return text.toString();
        }
    }

    private final HttpServer server;
    private final List<Post> posts = Collections.synchronizedList(new ArrayList<Post>());

    public Receiver() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to set as the system property lanviza.endpoint. */
    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/services/";
    }

    public List<Post> posts() {
        synchronized (posts) {
            return new ArrayList<Post>(posts);
        }
    }

    /** Waits up to timeoutMillis for at least count posts, and gives back what has arrived. */
    public List<Post> await(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (posts.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return posts();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Post post = new Post(exchange.getRequestURI().toString(), parseForm(type, body));
        posts.add(post);
        System.out.println("receiver got " + post);
        byte[] answer = "{\"data\": \"ok\"}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private static Map<String, String> parseForm(String type, byte[] body) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher boundary = Pattern.compile("boundary=([^;]+)").matcher(type);
        if (type.startsWith("multipart/form-data") && boundary.find()) {
            for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                if (split < 0 || !name.find()) continue;
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                form.put(name.group(1), name.group(3) != null
                        ? name.group(3) + " (" + value.length() + " bytes)"
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else if (!text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
