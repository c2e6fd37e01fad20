package com.calvorio.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stands in for the app's backend server (the REST API under /v2/ that io.swagger.client and the
 * SDK call), which cannot be had here. It works from the small data file beside it (data.json):
 * suppliers, tags, categories, products, collections and users, with tokens, wish lists and
 * favourites kept in memory. Answers are {"data": ...}; errors {"detail": "..."} with a 4xx.
 * Images are placeholder PNGs made from the products' colours. It also serves the home and
 * inspiration files the app downloads from its files address (homepage/ beside it).
 *
 * Start in-process with StandInServer.start(0) and use baseUrl(); or run main (port argument,
 * 8080 by default) to serve on 127.0.0.1 and print the base URL.
 */
public class StandInServer {

    private static final int DEFAULT_LIMIT = 48;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Catalogue catalogue;
    private final Accounts accounts;
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StandInServer(int port) throws IOException {
        Data data = load();
        catalogue = new Catalogue(data.tags, data.suppliers, data.categories, data.products, data.collections);
        accounts = new Accounts(data.users);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.createContext("/v2/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) {
        try {
            StandInServer standIn = new StandInServer(port);
            standIn.server.start();
            return standIn;
        } catch (IOException e) {
            throw new IllegalStateException("Could not start the stand-in server", e);
        }
    }

    /** For example http://127.0.0.1:8080/v2/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The mails the server would have sent (verification codes, password resets), oldest first. */
    public List<String> outbox() {
        synchronized (accounts) {
            return new ArrayList<>(accounts.outbox);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(standIn.baseUrl());
        int shown = 0;
        while (true) {
            List<String> mails = standIn.outbox();
            for (; shown < mails.size(); shown++) {
                System.out.println("mail: " + mails.get(shown));
            }
            Thread.sleep(500);
        }
    }

    private static class Data {
        List<Catalogue.Tag> tags;
        List<Catalogue.Supplier> suppliers;
        Map<String, JsonArray> categories;
        List<Catalogue.Product> products;
        List<Catalogue.Collection> collections;
        List<Accounts.User> users;
    }

    private Data load() throws IOException {
        try (Reader reader = new InputStreamReader(
                StandInServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, new TypeToken<Data>() { }.getType());
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/v2/".length());
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Request request = new Request(exchange, path);
            if (path.startsWith("images/")) {
                image(exchange, path.substring("images/".length()));
                return;
            }
            if (path.startsWith("homepage/")) {
                homepageFile(exchange, path);
                return;
            }
            Answer answer = route(request);
            send(exchange, answer.status, answer.body);
        } catch (Request.ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("detail", e.getMessage());
            send(exchange, e.status, error);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("detail", "Server error: " + e);
            send(exchange, 500, error);
        } finally {
            exchange.close();
        }
    }

    private static class Answer {
        final int status;
        final JsonObject body;

        Answer(int status, Object data, Gson gson) {
            this.status = status;
            this.body = new JsonObject();
            body.add("data", gson.toJsonTree(data));
        }
    }

    private Answer ok(Object data) {
        return new Answer(200, data, gson);
    }

    private Answer route(Request request) {
        String method = request.method;
        String path = request.path;
        switch (method + " " + path) {
            case "POST auth/token":
                return ok(token(accounts.newToken(request.get("app"), request.get("device"))));
            case "PUT auth/token":
                accounts.setPid(request.token, request.get("pid"));
                return ok(token(request.token));
            case "DELETE auth/token":
                accounts.revoke(request.token);
                return ok(token(request.token));
            case "POST auth/login":
                return ok(user(accounts.login(request.token, request.require("email"), request.require("password"))));
            case "POST auth/register":
                return new Answer(201, user(accounts.register(request.token, request.require("name"),
                        request.require("email"), request.require("password"), request.get("gender"),
                        request.get("dob"))), gson);
            case "POST auth/facebook":
            case "POST auth/google": {
                Object[] signedIn = accounts.social(request.token, request.require("authCode"),
                        path.equals("auth/facebook"));
                return new Answer((Boolean) signedIn[1] ? 201 : 200, user((Accounts.User) signedIn[0]), gson);
            }
            case "POST auth/verify":
            case "GET auth/verify": {
                Object[] verified = accounts.verify(method.equals("GET") ? request.require("code") : request.require("email"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("email", ((Accounts.User) verified[0]).email);
                data.put("verified", ((Accounts.User) verified[0]).verified);
                data.put("sent", !(Boolean) verified[1]);
                return ok(data);
            }
            case "POST auth/recover": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("email", accounts.recover(request.require("email")).email);
                data.put("sent", true);
                return ok(data);
            }
            case "GET user/profile":
                return ok(user(accounts.user(request.token)));
            case "PUT user/profile": {
                Accounts.User user = accounts.user(request.token);
                accounts.update(user, request);
                return ok(user(user));
            }
            case "POST user/avatar":
                return ok(avatar(accounts.user(request.token), request.requireFile("image")));
            case "GET user/wishlist":
                return wishlist(request);
            case "POST user/wishlist":
            case "PUT user/wishlist":
            case "DELETE user/wishlist":
                return ok(changeWishlist(request));
            case "GET user/favourites":
                return ok(favourites(request));
            case "POST user/favourites":
            case "DELETE user/favourites":
                return ok(changeFavourites(request));
            case "GET suppliers": {
                List<Object> suppliers = new ArrayList<>();
                for (Catalogue.Supplier supplier : catalogue.suppliers(Catalogue.checkDepartment(request.get("department")),
                        request.getBoolean("snappable"), request.getBoolean("onboarding"))) {
                    suppliers.add(supplier(supplier));
                }
                return ok(suppliers);
            }
            case "GET suppliers/tags":
                return ok(tags(Catalogue.checkDepartment(request.get("department"))));
            case "GET categories":
                return ok(catalogue.categories(Catalogue.checkDepartment(request.get("department"))));
            case "GET search/text":
                return paged(request, catalogue.filter(request, catalogue.products, true));
            case "GET products/browse":
                return paged(request, catalogue.filter(request, catalogue.products, false));
            case "GET search/colour":
                return ok(colourContainer(request, catalogue.colourSearch(
                        Catalogue.checkDepartment(request.get("department")), Catalogue.colour(request, true),
                        request.getIds("suppliers"), limit(request, 24))));
            case "POST search/texture": {
                BufferedImage image = Pictures.read(request.requireFile("image"));
                return ok(colourContainer(request, catalogue.colourSearch(
                        Catalogue.checkDepartment(request.get("department")), Pictures.dominantColour(image),
                        null, limit(request, 24))));
            }
            case "POST swatch/analyse":
                return ok(analyse(request));
            case "GET search/similar": {
                Catalogue.Product product = catalogue.requireProduct(request.getInt("id"));
                String department = request.get("department") != null
                        ? Catalogue.checkDepartment(request.get("department")) : catalogue.department(product);
                Map<String, Object> wrapper = new LinkedHashMap<>();
                for (Map.Entry<String, List<Catalogue.Hit>> group : catalogue.similar(product, department,
                        request.getIds("suppliers"), limit(request, Integer.MAX_VALUE)).entrySet()) {
                    wrapper.put(group.getKey(), container("items", group.getValue(), request));
                }
                return ok(wrapper);
            }
            default:
                break;
        }
        String[] parts = path.split("/");
        if (method.equals("GET") && parts.length == 2 && parts[0].equals("products")) {
            return ok(product(catalogue.requireProduct(id(parts[1])), null, request));
        }
        if (method.equals("GET") && parts.length == 3 && parts[0].equals("products") && parts[2].equals("complementing")) {
            Map<String, Object> data = new LinkedHashMap<>();
            for (Map.Entry<String, List<Catalogue.Hit>> group
                    : catalogue.complementing(catalogue.requireProduct(id(parts[1])), request).entrySet()) {
                data.put(group.getKey(), container("products", group.getValue(), request));
            }
            return ok(data);
        }
        if (method.equals("GET") && parts.length == 3 && parts[0].equals("user") && parts[1].equals("collections")) {
            Catalogue.Collection collection = catalogue.collection(id(parts[2]));
            List<Catalogue.Hit> hits = new ArrayList<>();
            for (int productId : collection.products) {
                hits.add(new Catalogue.Hit(catalogue.product(productId), null));
            }
            Map<String, Object> data = container("products", hits, request);
            data.put("id", collection.id);
            data.put("name", collection.name);
            return ok(data);
        }
        throw new Request.ApiError(404, "No route for " + method + " /v2/" + path);
    }

    private static Integer id(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            throw new Request.ApiError(404, "'" + text + "' is not an id");
        }
    }

    private static int limit(Request request, int defaultLimit) {
        Integer limit = request.getInt("limit");
        if (limit != null && limit < 1) {
            throw new Request.ApiError(400, "'limit' must be at least 1");
        }
        return limit == null ? defaultLimit : limit;
    }

    // ---- answers ----

    private static Map<String, Object> token(String token) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        return data;
    }

    private Map<String, Object> user(Accounts.User user) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("favouriteSupplierCount", user.favourites.size());
        status.put("notifications", user.notifications);
        status.put("wishlistProductCount", user.wishlist.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", user.name);
        data.put("email", user.email);
        data.put("location", user.location);
        data.put("dob", user.dob);
        data.put("avatar", user.avatar);
        data.put("gender", user.gender);
        data.put("priceAlarm", user.priceAlarm);
        data.put("status", status);
        return data;
    }

    private Map<String, Object> supplier(Catalogue.Supplier supplier) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", supplier.id);
        data.put("name", supplier.name);
        data.put("department", supplier.department);
        data.put("logo", baseUrl() + "images/suppliers/" + supplier.id + ".png");
        data.put("url", "https://" + slug(supplier.name) + ".example/");
        return data;
    }

    private static String slug(String name) {
        return name.toLowerCase(Locale.UK).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private List<Object> tags(String department) {
        List<Object> tags = new ArrayList<>();
        for (Catalogue.Tag tag : catalogue.tags) {
            List<Object> suppliers = new ArrayList<>();
            for (Catalogue.Supplier supplier : catalogue.suppliers(department, null, null)) {
                if (supplier.tags.contains(tag.id)) {
                    suppliers.add(supplier(supplier));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", tag.id);
            data.put("name", tag.name);
            data.put("suppliers", suppliers);
            tags.add(data);
        }
        return tags;
    }

    /** A product, with its status for the signed-in user of the request (if any) and its score. */
    private Map<String, Object> product(Catalogue.Product product, Double score, Request request) {
        Catalogue.Supplier supplier = catalogue.supplier(product.supplier);
        Accounts.WishItem item;
        synchronized (accounts) {
            Accounts.User user = accounts.userOrNull(request.token);
            item = user == null ? null : Accounts.wishItem(user, product.id);
        }
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("score", score);
        status.put("wishlist", item != null);
        status.put("highlighted", item != null && item.highlighted);
        String page = "https://" + slug(supplier.name) + ".example/products/" + product.id;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", product.id);
        data.put("name", product.name);
        data.put("brand", catalogue.brand(product));
        data.put("supplier", supplier.name);
        data.put("supplierId", supplier.id);
        data.put("department", supplier.department);
        data.put("categoryId", product.category);
        data.put("image", baseUrl() + "images/products/" + product.id + ".png");
        data.put("url", page);
        data.put("purchaseUrl", page + "/buy");
        data.put("currency", "GBP");
        data.put("price", product.price);
        data.put("rrp", product.rrp);
        data.put("status", status);
        return data;
    }

    private List<Object> products(List<Catalogue.Hit> hits, Request request) {
        List<Object> products = new ArrayList<>();
        for (Catalogue.Hit hit : hits) {
            products.add(product(hit.product, hit.score, request));
        }
        return products;
    }

    private Map<String, Object> container(String key, List<Catalogue.Hit> hits, Request request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, products(hits, request));
        return data;
    }

    private Map<String, Object> colourContainer(Request request, Map<String, List<Catalogue.Hit>> groups) {
        Map<String, Object> products = new LinkedHashMap<>();
        for (Map.Entry<String, List<Catalogue.Hit>> group : groups.entrySet()) {
            products.put(group.getKey(), products(group.getValue(), request));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("products", products);
        return data;
    }

    /**
     * One page of hits: limit per page (48 by default), "after" names the page wanted (0 is the
     * first) and "before" the page after the one wanted. The answer's paging.cursors.after names
     * the next page (null after the last), and before the page that follows the previous one.
     */
    private Answer paged(Request request, List<Catalogue.Hit> hits) {
        int limit = limit(request, DEFAULT_LIMIT);
        Integer after = request.getInt("after");
        Integer before = request.getInt("before");
        int page = after != null ? after : before != null ? Math.max(0, before - 1) : 0;
        if (page < 0) {
            throw new Request.ApiError(400, "'after' must not be negative");
        }
        int from = Math.min(hits.size(), page * limit);
        List<Catalogue.Hit> slice = hits.subList(from, Math.min(hits.size(), from + limit));
        Answer answer = ok(container("products", slice, request));
        Map<String, Object> cursors = new LinkedHashMap<>();
        cursors.put("before", page > 0 ? page : null);
        cursors.put("after", from + slice.size() < hits.size() ? page + 1 : null);
        Map<String, Object> paging = new LinkedHashMap<>();
        paging.put("cursors", cursors);
        paging.put("total", hits.size());
        answer.body.add("paging", gson.toJsonTree(paging));
        return answer;
    }

    private Answer wishlist(Request request) {
        Accounts.User user = accounts.user(request.token);
        List<Catalogue.Hit> hits = new ArrayList<>();
        synchronized (accounts) {
            for (Accounts.WishItem item : user.wishlist) {
                hits.add(new Catalogue.Hit(catalogue.product(item.id), null));
            }
        }
        Integer limit = request.getInt("limit");
        if (limit == null && request.get("after") == null && request.get("before") == null) {
            return ok(products(hits, request));
        }
        Answer answer = paged(request, hits);
        JsonObject page = answer.body.getAsJsonObject("data");
        answer.body.add("data", page.get("products"));
        return answer;
    }

    private Map<String, Object> changeWishlist(Request request) {
        Accounts.User user = accounts.user(request.token);
        Catalogue.Product product = catalogue.requireProduct(request.getInt("id"));
        switch (request.method) {
            case "POST":
                accounts.addToWishList(user, product);
                break;
            case "PUT":
                Boolean highlighted = request.getBoolean("highlighted");
                if (highlighted != null) {
                    synchronized (accounts) {
                        accounts.requireWishItem(user, product.id).highlighted = highlighted;
                    }
                }
                break;
            default:
                accounts.removeFromWishList(user, product.id);
                break;
        }
        return product(product, null, request);
    }

    private List<Object> favourites(Request request) {
        Accounts.User user = accounts.user(request.token);
        String department = Catalogue.checkDepartment(request.get("department"));
        List<Object> suppliers = new ArrayList<>();
        synchronized (accounts) {
            for (int id : user.favourites) {
                Catalogue.Supplier supplier = catalogue.supplier(id);
                if (department == null || supplier.department.equals(department)) {
                    suppliers.add(supplier(supplier));
                }
            }
        }
        return suppliers;
    }

    private Map<String, Object> changeFavourites(Request request) {
        Accounts.User user = accounts.user(request.token);
        Integer id = request.getInt("id");
        Catalogue.Supplier supplier = id == null ? null : catalogue.supplier(id);
        if (supplier == null) {
            throw new Request.ApiError(404, "No supplier with id " + id);
        }
        synchronized (accounts) {
            if (request.method.equals("POST")) {
                if (!user.favourites.contains(id)) {
                    user.favourites.add(id);
                }
            } else if (!user.favourites.remove(id)) {
                throw new Request.ApiError(404, "Supplier " + id + " is not a favourite");
            }
        }
        return supplier(supplier);
    }

    private String avatar(Accounts.User user, byte[] image) {
        Pictures.read(image);
        synchronized (avatars) {
            String name = user.id + "-" + (avatars.size() + 1);
            avatars.put(name, image);
            synchronized (accounts) {
                user.avatar = baseUrl() + "images/avatars/" + name;
            }
            return user.avatar;
        }
    }

    /**
     * The dominant colour of the sent image (match), its complement and its two neighbours on the
     * colour wheel, each with a texture swatch (base64 PNG, width by height) of the image in that
     * colour.
     */
    private Map<String, Object> analyse(Request request) {
        BufferedImage image = Pictures.read(request.requireFile("image"));
        Integer width = request.getInt("width");
        Integer height = request.getInt("height");
        int w = width == null ? 200 : Math.max(1, Math.min(width, 1000));
        int h = height == null ? 200 : Math.max(1, Math.min(height, 1000));
        float[] dominant = Pictures.dominantColour(image);
        List<Object> analogous = new ArrayList<>();
        analogous.add(swatch(image, dominant, Pictures.rotate(dominant, 30), w, h));
        analogous.add(swatch(image, dominant, Pictures.rotate(dominant, -30), w, h));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("match", swatch(image, dominant, dominant, w, h));
        data.put("complementary", swatch(image, dominant, Pictures.rotate(dominant, 180), w, h));
        data.put("analogous", analogous);
        return data;
    }

    private static Map<String, Object> swatch(BufferedImage image, float[] dominant, float[] colour, int w, int h) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("h", colour[0]);
        data.put("s", colour[1]);
        data.put("v", colour[2]);
        data.put("img", Base64.getEncoder().encodeToString(Pictures.recolouredSwatch(image, dominant, colour, w, h)));
        return data;
    }

    /**
     * The files the app downloads from its files address (homepage/{women,men}/..._home.json and
     * ..._inspiration.json), the stand-in's own copies beside this class; their images are the
     * stand-in's ({images} in a file is this server's images/ address).
     */
    private void homepageFile(HttpExchange exchange, String path) throws IOException {
        InputStream in = path.matches("homepage/(women|men)/\\w+\\.json") ? StandInServer.class.getResourceAsStream(path) : null;
        if (in == null) {
            throw new Request.ApiError(404, "No file " + path);
        }
        String text;
        try {
            text = new String(Request.readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
        byte[] bytes = text.replace("{images}", baseUrl() + "images/").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** images/products/ID.png, images/suppliers/ID.png (placeholders) and uploaded avatars. */
    private void image(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = null;
        String[] parts = name.split("/");
        if (parts.length == 2 && parts[0].equals("avatars")) {
            synchronized (avatars) {
                bytes = avatars.get(parts[1]);
            }
        } else if (parts.length == 2 && parts[1].endsWith(".png")) {
            Integer id = id(parts[1].substring(0, parts[1].length() - 4));
            if (parts[0].equals("products") && catalogue.product(id) != null) {
                bytes = Pictures.solidPng(Pictures.parseHex(catalogue.product(id).colour), 300);
            } else if (parts[0].equals("suppliers") && catalogue.supplier(id) != null) {
                bytes = Pictures.solidPng(Pictures.parseHex(catalogue.supplier(id).logo), 120);
            }
        }
        if (bytes == null) {
            throw new Request.ApiError(404, "No image " + name);
        }
        boolean png = bytes.length > 1 && bytes[0] == (byte) 0x89 && bytes[1] == 'P';
        exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
