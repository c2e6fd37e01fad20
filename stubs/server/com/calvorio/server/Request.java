package com.calvorio.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server (see StandInServer): one request with its
 * query, its form or multipart fields, its uploaded file and its "Bearer: token" header read.
 */
class Request {
    final String method;
    final String path;
    final String token;
    final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    Request(HttpExchange exchange, String path) throws IOException {
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.token = bearerToken(exchange.getRequestHeaders().getFirst("Authorization"));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""));
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The app sends "Bearer: abc" (with the colon); the plain "Bearer abc" form is read too. */
    private static String bearerToken(String header) {
        if (header == null || !header.startsWith("Bearer")) {
            return null;
        }
        String token = header.substring("Bearer".length());
        if (token.startsWith(":")) {
            token = token.substring(1);
        }
        token = token.trim();
        return token.isEmpty() ? null : token;
    }

    String get(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    Integer getInt(String name) {
        String value = get(name);
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "'" + name + "' must be a whole number");
        }
    }

    Float getFloat(String name) {
        String value = get(name);
        if (value == null) {
            return null;
        }
        try {
            return Float.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "'" + name + "' must be a number");
        }
    }

    Boolean getBoolean(String name) {
        String value = get(name);
        return value == null ? null : Boolean.valueOf(value.trim());
    }

    String require(String name) {
        String value = get(name);
        if (value == null) {
            throw new ApiError(400, "'" + name + "' is required");
        }
        return value;
    }

    /** A comma-separated list of ids, e.g. "3,17,42"; null when the parameter is absent. */
    List<Integer> getIds(String name) {
        String value = get(name);
        if (value == null) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        for (String part : value.split(",")) {
            if (!part.trim().isEmpty()) {
                try {
                    ids.add(Integer.valueOf(part.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiError(400, "'" + name + "' must be a comma-separated list of ids");
                }
            }
        }
        return ids;
    }

    byte[] requireFile(String name) {
        byte[] file = files.get(name);
        if (file == null || file.length == 0) {
            throw new ApiError(400, "'" + name + "' file is required");
        }
        return file;
    }

    private void parseUrlEncoded(String text) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    /**
     * Splits a multipart body on its boundary; a part whose Content-Disposition carries a filename
     * is kept as a file, any other as a text field.
     */
    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = dispositionValue(headers, "name");
            if (name != null) {
                if (dispositionValue(headers, "filename") != null) {
                    files.put(name, content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String dispositionValue(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String item : line.split(";")) {
                String trimmed = item.trim();
                if (trimmed.startsWith(key + "=")) {
                    return trimmed.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** An error answered as {"detail": message} with the given 4xx status. */
    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String detail) {
            super(detail);
            this.status = status;
        }
    }
}
