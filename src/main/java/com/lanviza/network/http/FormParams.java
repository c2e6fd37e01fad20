/*
 * Collects form fields and file parts, then builds one HttpEntity for an Apache HttpClient post.
 * With no files, toEntity returns a UTF-8 url-encoded entity of the fields. With at least one
 * file, it builds a multipart body in memory instead: first every field, then every file, each
 * opened by part(), and finally a closing boundary.
 */
package com.lanviza.network.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * The fields of a form post. Without files it is sent url-encoded; with a file, as
 * multipart/form-data.
 */
public class FormParams {
    /**
     * Appears both in each part header and in the entity's Content-Type, so those two uses must
     * stay the same string.
     */
    private static final String BOUNDARY = "lanviza-form-boundary";

    private final List<NameValuePair> fields = new ArrayList<NameValuePair>();
    /**
     * Each entry is {name, stream, fileName, contentType} in that order; toEntity reads the
     * entries back by index and casts them, so putFile and toEntity must keep the same order.
     */
    private final List<Object[]> files = new ArrayList<Object[]>();

    public void put(String name, String value) {
        fields.add(new BasicNameValuePair(name, value));
    }

    public void putFile(String name, InputStream content, String fileName, String contentType) {
        files.add(new Object[]{name, content, fileName, contentType});
    }

    public HttpEntity toEntity() throws IOException {
        // Fields alone are url-encoded; once any file is present, all parts go multipart.
        if (files.isEmpty()) {
            return new UrlEncodedFormEntity(fields, "UTF-8");
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (NameValuePair field : fields) {
            part(body, "name=\"" + field.getName() + "\"", null);
            // A null value becomes an empty part body, not the text null.
            body.write(field.getValue() == null ? new byte[0] : field.getValue().getBytes("UTF-8"));
            body.write("\r\n".getBytes("UTF-8"));
        }
        for (Object[] file : files) {
            part(body, "name=\"" + file[0] + "\"; filename=\"" + file[2] + "\"", (String) file[3]);
            InputStream in = (InputStream) file[1];
            byte[] buffer = new byte[4096];
            // Copies the stream up to its end into memory; the stream is not closed here, so
            // whoever passed it to putFile still has to close it.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            body.write("\r\n".getBytes("UTF-8"));
        }
        // The final delimiter adds -- after the boundary, which marks the end of the multipart
        // body.
        body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + BOUNDARY);
        return entity;
    }

    private static void part(ByteArrayOutputStream body, String disposition, String contentType) throws IOException {
        // For name f, file a.png and type image/png this gives the boundary line, then
        // Content-Disposition: form-data; name="f"; filename="a.png", then Content-Type:
        // image/png, then a blank line, each ending in CRLF. Plain fields pass null, so they get
        // no Content-Type line.
        String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; " + disposition + "\r\n"
                + (contentType != null ? "Content-Type: " + contentType + "\r\n" : "") + "\r\n";
        body.write(head.getBytes("UTF-8"));
    }
}
