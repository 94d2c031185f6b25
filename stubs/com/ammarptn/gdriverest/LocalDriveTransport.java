// Part of the GDrive-Rest-Android stand-in (com.ammarptn.gdriverest, JitPack only): answers the Drive v3 requests the
// helper makes (list a folder, get a file's metadata or content, create a file or folder) from a local folder. A file's
// id is its path below that folder; "root" is the folder itself.
package com.ammarptn.gdriverest;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.util.DateTime;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.zip.GZIPInputStream;
import java.util.regex.Pattern;

class LocalDriveTransport extends HttpTransport {
    private static final Pattern PARENT = Pattern.compile("'([^']*)' in parents");
    private final File root;

    LocalDriveTransport(File root) {
        this.root = root;
    }

    @Override
    protected LowLevelHttpRequest buildRequest(String method, String url) {
        return new LowLevelHttpRequest() {
            // Headers, authorization among them, are dropped, so every request is answered here,
            // whereas Drive refuses requests without valid credentials.
            @Override
            public void addHeader(String name, String value) {
            }

            @Override
            public LowLevelHttpResponse execute() throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (getStreamingContent() != null) {
                    getStreamingContent().writeTo(body);
                }
                byte[] bytes = body.toByteArray();
                if ("gzip".equals(getContentEncoding())) {
                    try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
                        bytes = readAll(in);
                    }
                }
                return handle(method, URI.create(url), new String(bytes, StandardCharsets.UTF_8));
            }
        };
    }

    private synchronized Response handle(String method, URI uri, String body) throws IOException {
        String path = uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        int files = path.indexOf("/drive/v3/files");
        if (files < 0) {
            return Response.error(404, "Not found: " + path);
        }
        String id = path.length() > files + 16 ? decode(path.substring(files + 16)) : null;
        if ("GET".equals(method) && id == null) {
            // Only the first "'id' in parents" term of q is used, and fields, spaces and paging
            // are ignored. A query without that term lists the top folder, where Drive would
            // search every file the user can see.
            Matcher parent = PARENT.matcher(param(query, "q"));
            File dir = file(parent.find() ? parent.group(1) : "root");
            JsonArray list = new JsonArray();
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    list.add(describe(child));
                }
            }
            JsonObject result = new JsonObject();
            result.add("files", list);
            return Response.json(result);
        }
        if ("GET".equals(method)) {
            File file = file(id);
            if (!file.exists()) {
                return Response.error(404, "File not found: " + id);
            }
            if ("media".equals(param(query, "alt"))) {
                return new Response(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            }
            return Response.json(describe(file));
        }
        if ("POST".equals(method) && id == null) {
            JsonObject metadata = JsonParser.parseString(body).getAsJsonObject();
            String parentId = metadata.has("parents") ? metadata.getAsJsonArray("parents").get(0).getAsString() : "root";
            File dir = file(parentId);
            if (!dir.isDirectory()) {
                return Response.error(404, "File not found: " + parentId);
            }
            // A name already taken in the folder gives back the existing file or folder, whereas
            // Drive allows duplicate names and makes a new item with its own id.
            File created = new File(dir, metadata.get("name").getAsString());
            boolean folder = metadata.has("mimeType")
                    && DriveServiceHelper.TYPE_GOOGLE_DRIVE_FOLDER.equals(metadata.get("mimeType").getAsString());
            if (folder ? !created.mkdirs() && !created.isDirectory() : !created.createNewFile() && !created.isFile()) {
                return Response.error(500, "Cannot create " + created);
            }
            return Response.json(describe(created));
        }
        // Updates, deletes and every other request answer 405 here, though Drive supports them.
        return Response.error(405, method + " is not supported here");
    }

    private File file(String id) throws IOException {
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new IOException("Cannot create the drive folder " + root);
        }
        File file = "root".equals(id) ? root : new File(root, id);
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
            throw new IOException("Not in the drive: " + id);
        }
        return file;
    }

    private JsonObject describe(File file) throws IOException {
        String id = root.getCanonicalFile().toPath().relativize(file.getCanonicalFile().toPath()).toString();
        JsonObject json = new JsonObject();
        json.addProperty("id", id.isEmpty() ? "root" : id);
        json.addProperty("name", file.getName());
        json.addProperty("mimeType", file.isDirectory() ? DriveServiceHelper.TYPE_GOOGLE_DRIVE_FOLDER : mimeType(file.getName()));
        json.addProperty("modifiedTime", new DateTime(file.lastModified()).toStringRfc3339());
        // The creation time reported is the last-modified time, and starred is always false,
        // unlike Drive, which keeps both per file.
        json.addProperty("createdTime", new DateTime(file.lastModified()).toStringRfc3339());
        json.addProperty("starred", false);
        if (file.isFile()) {
            json.addProperty("size", String.valueOf(file.length()));
        }
        return json;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String mimeType(String name) {
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        return type != null ? type : "application/octet-stream";
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                return decode(pair.substring(eq + 1));
            }
        }
        return "";
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Response extends LowLevelHttpResponse {
        private final int status;
        private final String contentType;
        private final byte[] content;

        Response(int status, String contentType, byte[] content) {
            this.status = status;
            this.contentType = contentType;
            this.content = content;
        }

        static Response json(JsonObject json) {
            return new Response(200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Response error(int status, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("code", status);
            error.addProperty("message", message);
            JsonObject json = new JsonObject();
            json.add("error", error);
            return new Response(status, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public InputStream getContent() {
            return new ByteArrayInputStream(content);
        }

        @Override
        public String getContentEncoding() {
            return null;
        }

        @Override
        public long getContentLength() {
            return content.length;
        }

        @Override
        public String getContentType() {
            return contentType;
        }

        @Override
        public String getStatusLine() {
            return "HTTP/1.1 " + status;
        }

        @Override
        public int getStatusCode() {
            return status;
        }

        @Override
        public String getReasonPhrase() {
            return status == 200 ? "OK" : "Error";
        }

        @Override
        public int getHeaderCount() {
            return 0;
        }

        @Override
        public String getHeaderName(int index) {
            return null;
        }

        @Override
        public String getHeaderValue(int index) {
            return null;
        }
    }
}
