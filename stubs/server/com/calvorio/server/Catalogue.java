package com.calvorio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server (see StandInServer): the suppliers, tags,
 * categories, products and collections of the data file, and the searches over them.
 */
class Catalogue {

    static class Tag {
        int id;
        String name;
    }

    static class Supplier {
        int id;
        String name;
        String department;
        String logo;
        List<Integer> tags;
        boolean onboarding;
        boolean snappable;
    }

    static class Product {
        int id;
        String name;
        String brand;
        int supplier;
        int category;
        String colour;
        float price;
        float rrp;
        String date;
        transient float[] hsv;
    }

    static class Collection {
        int id;
        String name;
        List<Integer> products;
    }

    /** A product with the score a search gave it (null where the search does not rank). */
    static class Hit {
        final Product product;
        final Double score;

        Hit(Product product, Double score) {
            this.product = product;
            this.score = score;
        }
    }

    final List<Tag> tags;
    final List<Supplier> suppliers;
    final Map<String, JsonArray> categories;
    final List<Product> products;
    final List<Collection> collections;
    /** Category id to the id of its parent (a parent maps to itself). */
    private final Map<Integer, Integer> parentOf = new HashMap<>();

    Catalogue(List<Tag> tags, List<Supplier> suppliers, Map<String, JsonArray> categories,
              List<Product> products, List<Collection> collections) {
        this.tags = tags;
        this.suppliers = suppliers;
        this.categories = categories;
        this.products = products;
        this.collections = collections;
        for (JsonArray parents : categories.values()) {
            for (JsonElement parent : parents) {
                int parentId = parent.getAsJsonObject().get("id").getAsInt();
                parentOf.put(parentId, parentId);
                for (JsonElement sub : parent.getAsJsonObject().getAsJsonArray("subcategories")) {
                    parentOf.put(sub.getAsJsonObject().get("id").getAsInt(), parentId);
                }
            }
        }
        for (Product product : products) {
            product.hsv = Pictures.hsv(Pictures.parseHex(product.colour));
        }
    }

    Supplier supplier(int id) {
        for (Supplier supplier : suppliers) {
            if (supplier.id == id) {
                return supplier;
            }
        }
        return null;
    }

    Product product(int id) {
        for (Product product : products) {
            if (product.id == id) {
                return product;
            }
        }
        return null;
    }

    Product requireProduct(Integer id) {
        Product product = id == null ? null : product(id);
        if (product == null) {
            throw new Request.ApiError(404, "No product with id " + id);
        }
        return product;
    }

    String department(Product product) {
        return supplier(product.supplier).department;
    }

    int parentCategory(Product product) {
        Integer parent = parentOf.get(product.category);
        return parent == null ? product.category : parent;
    }

    static String checkDepartment(String department) {
        if (department != null && !department.equals("women") && !department.equals("men")) {
            throw new Request.ApiError(400, "Unknown department '" + department + "'");
        }
        return department;
    }

    List<Supplier> suppliers(String department, Boolean snappable, Boolean onboarding) {
        List<Supplier> found = new ArrayList<>();
        for (Supplier supplier : suppliers) {
            if ((department == null || supplier.department.equals(department))
                    && (snappable == null || supplier.snappable == snappable)
                    && (onboarding == null || supplier.onboarding == onboarding)) {
                found.add(supplier);
            }
        }
        return found;
    }

    JsonArray categories(String department) {
        if (department != null) {
            return categories.get(department);
        }
        JsonArray all = new JsonArray();
        for (JsonArray parents : categories.values()) {
            all.addAll(parents);
        }
        return all;
    }

    /**
     * The shared filters of text search, browse and complementing. A category id matches the
     * products of that category and, for a parent, of its subcategories; tags match products of
     * suppliers offering every tag asked for; a colour keeps products within 0.2 of it.
     */
    List<Hit> filter(Request request, List<Product> pool, boolean withText) {
        String department = checkDepartment(request.get("department"));
        List<Integer> categoryIds = request.getIds("categories");
        List<Integer> supplierIds = request.getIds("suppliers");
        List<Integer> tagIds = request.getIds("tags");
        Float minPrice = request.getFloat("minPrice");
        Float maxPrice = request.getFloat("maxPrice");
        float[] colour = colour(request, false);
        String[] words = withText && request.get("q") != null
                ? words(request.get("q")).trim().split(" ") : new String[0];
        List<Hit> hits = new ArrayList<>();
        for (Product product : pool) {
            Supplier supplier = supplier(product.supplier);
            if (department != null && !supplier.department.equals(department)) {
                continue;
            }
            if (categoryIds != null && !categoryIds.contains(product.category)
                    && !categoryIds.contains(parentCategory(product))) {
                continue;
            }
            if (supplierIds != null && !supplierIds.contains(product.supplier)) {
                continue;
            }
            if (tagIds != null && !supplier.tags.containsAll(tagIds)) {
                continue;
            }
            if ((minPrice != null && product.price < minPrice) || (maxPrice != null && product.price > maxPrice)) {
                continue;
            }
            if (!matchesWords(product, supplier, words)) {
                continue;
            }
            Double score = null;
            if (colour != null) {
                double distance = Pictures.distance(colour, product.hsv);
                if (distance > 0.2) {
                    continue;
                }
                score = 1.0 - distance;
            }
            hits.add(new Hit(product, score));
        }
        if (colour != null) {
            sortByScore(hits);
        }
        sort(hits, request.get("sort"));
        return hits;
    }

    /** Lower case, with a space between each word and before the first. */
    private static String words(String text) {
        return " " + text.toLowerCase(Locale.UK).replaceAll("[^\\p{L}\\p{N}]+", " ");
    }

    /** Each word asked for is a word, or the start of one, of the product's texts. */
    private boolean matchesWords(Product product, Supplier supplier, String[] words) {
        String text = words(product.name + " " + brand(product) + " " + supplier.name + " "
                + categoryName(product.category));
        for (String word : words) {
            if (!text.contains(" " + word)) {
                return false;
            }
        }
        return true;
    }

    String brand(Product product) {
        return product.brand != null ? product.brand : supplier(product.supplier).name;
    }

    String categoryName(int id) {
        for (JsonArray parents : categories.values()) {
            for (JsonElement parent : parents) {
                JsonObject p = parent.getAsJsonObject();
                if (p.get("id").getAsInt() == id) {
                    return p.get("name").getAsString();
                }
                for (JsonElement sub : p.getAsJsonArray("subcategories")) {
                    if (sub.getAsJsonObject().get("id").getAsInt() == id) {
                        return sub.getAsJsonObject().get("name").getAsString() + " " + p.get("name").getAsString();
                    }
                }
            }
        }
        return "";
    }

    /** The h, s and v parameters as a colour; null when absent and not required. */
    static float[] colour(Request request, boolean required) {
        Float h = request.getFloat("h");
        Float s = request.getFloat("s");
        Float v = request.getFloat("v");
        if (h == null || s == null || v == null) {
            if (required) {
                throw new Request.ApiError(400, "'h', 's' and 'v' are required");
            }
            return null;
        }
        if (h < 0 || h > 360 || s < 0 || s > 1 || v < 0 || v > 1) {
            throw new Request.ApiError(400, "'h' must lie in 0-360 and 's', 'v' in 0-1");
        }
        return new float[]{h, s, v};
    }

    static void sortByScore(List<Hit> hits) {
        Collections.sort(hits, new Comparator<Hit>() {
            @Override
            public int compare(Hit a, Hit b) {
                return Double.compare(b.score, a.score);
            }
        });
    }

    /** price-asc, price-desc, date-asc, date-desc; no sort keeps the order given. */
    static void sort(List<Hit> hits, String sort) {
        if (sort == null) {
            return;
        }
        Comparator<Hit> comparator;
        switch (sort) {
            case "price-asc":
            case "price-desc":
                comparator = new Comparator<Hit>() {
                    @Override
                    public int compare(Hit a, Hit b) {
                        return Float.compare(a.product.price, b.product.price);
                    }
                };
                break;
            case "date-asc":
            case "date-desc":
                comparator = new Comparator<Hit>() {
                    @Override
                    public int compare(Hit a, Hit b) {
                        return a.product.date.compareTo(b.product.date);
                    }
                };
                break;
            default:
                throw new Request.ApiError(400, "Unknown sort order '" + sort + "'");
        }
        Collections.sort(hits, sort.endsWith("-desc") ? Collections.reverseOrder(comparator) : comparator);
    }

    /**
     * Products of a department ranked by colour distance to target, at most limit of them, in
     * two groups: "close" (within 0.15) and "similar" (the rest), as the colour and texture
     * searches answer them.
     */
    Map<String, List<Hit>> colourSearch(String department, float[] target, List<Integer> supplierIds, int limit) {
        List<Hit> hits = new ArrayList<>();
        for (Product product : products) {
            if ((department == null || department(product).equals(department))
                    && (supplierIds == null || supplierIds.contains(product.supplier))) {
                hits.add(new Hit(product, 1.0 - Pictures.distance(target, product.hsv)));
            }
        }
        sortByScore(hits);
        Map<String, List<Hit>> groups = new LinkedHashMap<>();
        groups.put("close", new ArrayList<Hit>());
        groups.put("similar", new ArrayList<Hit>());
        for (Hit hit : hits.subList(0, Math.min(limit, hits.size()))) {
            groups.get(hit.score >= 0.85 ? "close" : "similar").add(hit);
        }
        return groups;
    }

    /**
     * Products like the given one, best first: by colour, by shape (the same category, then the
     * same parent category, nearest in price) and on both together (top).
     */
    Map<String, List<Hit>> similar(final Product of, String department, List<Integer> supplierIds, int limit) {
        List<Hit> colour = new ArrayList<>();
        List<Hit> shape = new ArrayList<>();
        List<Hit> top = new ArrayList<>();
        for (Product product : products) {
            if (product.id == of.id || !department(product).equals(department)
                    || (supplierIds != null && !supplierIds.contains(product.supplier))) {
                continue;
            }
            double colourScore = 1.0 - Pictures.distance(of.hsv, product.hsv);
            double shapeScore = product.category == of.category ? 1.0
                    : parentCategory(product) == parentCategory(of) ? 0.5 : 0.0;
            colour.add(new Hit(product, colourScore));
            if (shapeScore > 0) {
                double priceCloseness = 1.0 / (1.0 + Math.abs(product.price - of.price) / Math.max(1f, of.price));
                shape.add(new Hit(product, shapeScore * 0.8 + priceCloseness * 0.2));
            }
            top.add(new Hit(product, colourScore * 0.6 + shapeScore * 0.4));
        }
        Map<String, List<Hit>> groups = new LinkedHashMap<>();
        groups.put("top", best(top, limit));
        groups.put("colour", best(colour, limit));
        groups.put("shape", best(shape, limit));
        return groups;
    }

    private static List<Hit> best(List<Hit> hits, int limit) {
        sortByScore(hits);
        return new ArrayList<>(hits.subList(0, Math.min(limit, hits.size())));
    }

    /**
     * Products to wear with the given one, from other parent categories of its department that pass
     * the request's filters, ranked against four colours taken from it: its own (match it), its
     * complement (clash it), its triad (be bold) and a near neighbour on the colour wheel (mix it up), the
     * last three at full strength.
     */
    Map<String, List<Hit>> complementing(Product of, Request request) {
        List<Product> pool = new ArrayList<>();
        String department = request.get("department") != null ? request.get("department") : department(of);
        for (Product product : products) {
            if (department(product).equals(department) && parentCategory(product) != parentCategory(of)) {
                pool.add(product);
            }
        }
        List<Hit> candidates = filter(request, pool, false);
        Integer limitParam = request.getInt("limit");
        int limit = limitParam == null ? Integer.MAX_VALUE : limitParam;
        float[] vivid = new float[]{of.hsv[0], Math.max(of.hsv[1], 0.7f), Math.max(of.hsv[2], 0.8f)};
        Map<String, List<Hit>> groups = new LinkedHashMap<>();
        groups.put("matchIt", ranked(candidates, of.hsv, limit, request.get("sort")));
        groups.put("clashIt", ranked(candidates, Pictures.rotate(vivid, 180), limit, request.get("sort")));
        groups.put("beBold", ranked(candidates, Pictures.rotate(vivid, 120), limit, request.get("sort")));
        groups.put("mixItUp", ranked(candidates, Pictures.rotate(vivid, 40), limit, request.get("sort")));
        return groups;
    }

    private static List<Hit> ranked(List<Hit> candidates, float[] target, int limit, String sort) {
        List<Hit> hits = new ArrayList<>();
        for (Hit candidate : candidates) {
            hits.add(new Hit(candidate.product, 1.0 - Pictures.distance(target, candidate.product.hsv)));
        }
        List<Hit> chosen = best(hits, limit);
        sort(chosen, sort);
        return chosen;
    }

    Collection collection(Integer id) {
        for (Collection collection : collections) {
            if (id != null && collection.id == id) {
                return collection;
            }
        }
        throw new Request.ApiError(404, "No collection with id " + id);
    }
}
