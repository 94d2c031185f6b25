// Stands in for firebase-firestore: the on-disk document store shared by all FirebaseFirestore instances of one file.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.Timestamp;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

final class LocalStore {
    private static final Map<String, LocalStore> STORES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final File file;
    private TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private String stamp = "";
    private final List<Listen> listeners = new ArrayList<>();
    private Thread poller;

    private LocalStore(File file) {
        this.file = file;
    }

    static synchronized LocalStore forFile(File file) {
        String key = file.getAbsolutePath();
        LocalStore store = STORES.get(key);
        if (store == null) {
            store = new LocalStore(file);
            STORES.put(key, store);
        }
        return store;
    }

    /** Runs work at once and hands its result or error to a completed task. */
    static <T> Task<T> task(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        complete(source, work);
        return source.getTask();
    }

    /** Runs work at once and hands its result or error to source. */
    static <T> void complete(TaskCompletionSource<T> source, Callable<T> work) {
        try {
            // The work runs at once on the calling thread, so the task is already complete when it
            // is handed back; Firestore completes its read and write tasks later, asynchronously.
            source.setResult(work.call());
        } catch (FirebaseFirestoreException e) {
            source.setException(e);
        } catch (Exception e) {
            // Every failure that is not a FirebaseFirestoreException gets the code UNAVAILABLE
            // here, whatever its cause, while Firestore reports a code that fits the failure.
            source.setException(new FirebaseFirestoreException(String.valueOf(e), FirebaseFirestoreException.Code.UNAVAILABLE, e));
        }
    }

    static String autoId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    /** Drops leading, trailing and empty segments as Firestore paths allow; "//" is invalid. */
    static String normalize(String path) {
        if (path.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        }
        List<String> segments = new ArrayList<>(Arrays.asList(path.split("/")));
        segments.removeIf(String::isEmpty);
        if (segments.isEmpty()) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not be empty.");
        }
        return String.join("/", segments);
    }

    /** A full collection path has an odd number of segments, a document path an even number. */
    static String path(String path, boolean collection) {
        String normalized = normalize(path);
        int segments = normalized.split("/").length;
        if ((segments % 2 == 1) != collection) {
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document") + " reference. "
                    + (collection ? "Collection" : "Document") + " references must have an " + (collection ? "odd" : "even")
                    + " number of segments, but " + normalized + " has " + segments);
        }
        return normalized;
    }

    /** Every document, by path (for the stand-in server). */
    synchronized TreeMap<String, Map<String, Object>> all() throws IOException {
        refresh();
        return new TreeMap<>(docs);
    }

    /** Applies the writes in order to one new state and saves it, or applies none of them. */
    void commit(List<Write> writes) throws Exception {
        synchronized (this) {
            try (FileChannel channel = FileChannel.open(lockFile().toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                 FileLock ignored = lock(channel)) {
                refresh();
                // Server timestamps take this machine's clock at commit time, not the server's
                // clock as in Firestore.
                TreeMap<String, Map<String, Object>> next = apply(docs, writes, Timestamp.now());
                save(next);
                docs = next;
            }
        }
        notifyListeners();
    }

    /** The documents after the writes, applied in order (server timestamps take now); docs stays unchanged. */
    static TreeMap<String, Map<String, Object>> apply(TreeMap<String, Map<String, Object>> docs, List<Write> writes, Timestamp now)
            throws FirebaseFirestoreException {
        TreeMap<String, Map<String, Object>> next = new TreeMap<>(docs);
        for (Write write : writes) {
            Map<String, Object> result = write.apply(next.get(write.path), now);
            if (result == null) {
                next.remove(write.path);
            } else {
                next.put(write.path, result);
            }
        }
        return next;
    }

    synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        Listen listen = new Listen(query, listener);
        try {
            refresh();
        } catch (IOException e) {
            post(() -> listener.onEvent(null, new FirebaseFirestoreException(String.valueOf(e), FirebaseFirestoreException.Code.UNAVAILABLE, e)));
            return () -> { };
        }
        // Listeners see only the saved documents, so a write queued while the network is off
        // reaches them only once it is sent; Firestore fires an event with the pending write at
        // once.
        List<DocumentSnapshot> first = query.execute(docs);
        listen.last = first;
        listeners.add(listen);
        post(() -> listen.deliver(first));
        // Writes by other processes sharing firestore.dir reach listeners by watching the file.
        if (poller == null && System.getProperty("firestore.dir") != null) {
            poller = new Thread(this::poll, "firestore-local-watch");
            poller.setDaemon(true);
            poller.start();
        }
        return () -> {
            synchronized (LocalStore.this) {
                listen.active = false;
                listeners.remove(listen);
            }
        };
    }

    private void poll() {
        while (true) {
            try {
                // Another process's writes reach listeners through this check every 500 ms, or on
                // this store's next read or commit, rather than being pushed by a server as in
                // Firestore.
                Thread.sleep(500);
                synchronized (this) {
                    if (listeners.isEmpty()) {
                        poller = null;
                        return;
                    }
                    refresh();
                }
            } catch (InterruptedException e) {
                return;
            } catch (IOException ignored) {
                // tried again on the next round
            }
        }
    }

    /** Reloads the file when another store object or process has replaced it; listeners then see the change. */
    @SuppressWarnings("unchecked")
    private void refresh() throws IOException {
        String current = stampOf();
        if (current.equals(stamp)) {
            return;
        }
        TreeMap<String, Map<String, Object>> loaded = new TreeMap<>();
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                JsonReader json = new JsonReader(reader);
                json.beginObject();
                while (json.hasNext()) {
                    String path = json.nextName();
                    loaded.put(path, (Map<String, Object>) readValue(json));
                }
                json.endObject();
            }
        }
        docs = loaded;
        stamp = current;
        notifyListeners();
    }

    private synchronized void notifyListeners() {
        for (Listen listen : listeners) {
            List<DocumentSnapshot> result = listen.query.execute(docs);
            if (!sameResult(result, listen.last)) {
                listen.last = result;
                post(() -> listen.deliver(result));
            }
        }
    }

    private static boolean sameResult(List<DocumentSnapshot> a, List<DocumentSnapshot> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).path().equals(b.get(i).path()) || !a.get(i).data().equals(b.get(i).data())) {
                return false;
            }
        }
        return true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private File lockFile() {
        file.getParentFile().mkdirs();
        return new File(file.getPath() + ".lock");
    }

    private static FileLock lock(FileChannel channel) throws IOException, InterruptedException {
        while (true) {
            try {
                return channel.lock();
            } catch (OverlappingFileLockException e) {
                // held by another store object of this process (another class loader): wait for it
                Thread.sleep(10);
            }
        }
    }

    private String stampOf() throws IOException {
        if (!file.exists()) {
            return "none";
        }
        BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
        return attributes.fileKey() + ":" + attributes.lastModifiedTime().to(TimeUnit.NANOSECONDS) + ":" + attributes.size();
    }

    private void save(TreeMap<String, Map<String, Object>> next) throws IOException {
        File temp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
        try {
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
                JsonWriter json = new JsonWriter(writer);
                json.setIndent(" ");
                json.beginObject();
                for (Map.Entry<String, Map<String, Object>> entry : next.entrySet()) {
                    json.name(entry.getKey());
                    writeValue(json, entry.getValue());
                }
                json.endObject();
                json.flush();
            }
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } finally {
            temp.delete();
        }
        stamp = stampOf();
    }

    // JSON keeps the value types apart: integers are Long, numbers with '.' or 'e' Double,
    // {"__timestamp__":[s,n]} a Timestamp and {"__double__":"NaN"} a non-finite Double.
    @SuppressWarnings("unchecked")
    private static void writeValue(JsonWriter json, Object value) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else if (value instanceof Long) {
            json.value((long) (Long) value);
        } else if (value instanceof Double) {
            double d = (Double) value;
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                json.beginObject().name("__double__").value(Double.toString(d)).endObject();
            } else {
                json.value(d);
            }
        } else if (value instanceof String) {
            json.value((String) value);
        } else if (value instanceof Timestamp) {
            Timestamp timestamp = (Timestamp) value;
            json.beginObject().name("__timestamp__").beginArray()
                    .value(timestamp.getSeconds()).value(timestamp.getNanoseconds()).endArray().endObject();
        } else if (value instanceof List) {
            json.beginArray();
            for (Object item : (List<Object>) value) {
                writeValue(json, item);
            }
            json.endArray();
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                json.name(entry.getKey());
                writeValue(json, entry.getValue());
            }
            json.endObject();
        } else {
            throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getName());
        }
    }

    private static Object readValue(JsonReader json) throws IOException {
        JsonToken token = json.peek();
        switch (token) {
            case NULL:
                json.nextNull();
                return null;
            case BOOLEAN:
                return json.nextBoolean();
            case NUMBER: {
                String text = json.nextString();
                return text.contains(".") || text.contains("e") || text.contains("E") ? (Object) Double.parseDouble(text) : (Object) Long.parseLong(text);
            }
            case STRING:
                return json.nextString();
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                json.beginArray();
                while (json.hasNext()) {
                    list.add(readValue(json));
                }
                json.endArray();
                return list;
            }
            default: {
                Map<String, Object> map = new LinkedHashMap<>();
                json.beginObject();
                while (json.hasNext()) {
                    String name = json.nextName();
                    map.put(name, readValue(json));
                }
                json.endObject();
                if (map.size() == 1 && map.get("__timestamp__") instanceof List) {
                    List<?> parts = (List<?>) map.get("__timestamp__");
                    return new Timestamp((Long) parts.get(0), (int) (long) (Long) parts.get(1));
                }
                if (map.size() == 1 && map.get("__double__") instanceof String) {
                    return Double.parseDouble((String) map.get("__double__"));
                }
                return map;
            }
        }
    }

    /** One set, update or delete of a document. */
    static final class Write {
        static final int SET = 0;
        static final int UPDATE = 1;
        static final int DELETE = 2;

        final String path;
        final int kind;
        final Map<String, Object> data;
        final boolean merge;

        Write(String path, int kind, Map<String, Object> data, boolean merge) {
            this.path = path;
            this.kind = kind;
            this.data = data;
            this.merge = merge;
        }

        /** The document after this write (null when deleted); stored maps are never changed in place. */
        @SuppressWarnings("unchecked")
        Map<String, Object> apply(Map<String, Object> current, Timestamp now) throws FirebaseFirestoreException {
            switch (kind) {
                case DELETE:
                    return null;
                case SET:
                    if (merge && current != null) {
                        Map<String, Object> merged = new LinkedHashMap<>(current);
                        merge(merged, data, now);
                        return merged;
                    }
                    return (Map<String, Object>) resolve(data, null, now);
                default: {
                    if (current == null) {
                        throw new FirebaseFirestoreException("No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND);
                    }
                    Map<String, Object> updated = new LinkedHashMap<>(current);
                    for (Map.Entry<String, Object> entry : data.entrySet()) {
                        setPath(updated, entry.getKey().split("\\."), 0, entry.getValue(), now);
                    }
                    return updated;
                }
            }
        }

        @SuppressWarnings("unchecked")
        private static void merge(Map<String, Object> target, Map<String, Object> data, Timestamp now) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Object old = target.get(entry.getKey());
                if (entry.getValue() instanceof Map && old instanceof Map) {
                    Map<String, Object> nested = new LinkedHashMap<>((Map<String, Object>) old);
                    merge(nested, (Map<String, Object>) entry.getValue(), now);
                    target.put(entry.getKey(), nested);
                } else {
                    target.put(entry.getKey(), resolve(entry.getValue(), old, now));
                }
            }
        }

        @SuppressWarnings("unchecked")
        private static void setPath(Map<String, Object> target, String[] segments, int index, Object value, Timestamp now) {
            String key = segments[index];
            if (index == segments.length - 1) {
                target.put(key, resolve(value, target.get(key), now));
                return;
            }
            Object child = target.get(key);
            Map<String, Object> nested = child instanceof Map ? new LinkedHashMap<>((Map<String, Object>) child) : new LinkedHashMap<>();
            target.put(key, nested);
            setPath(nested, segments, index + 1, value, now);
        }

        /** Replaces FieldValue sentinels by their values; old is the value the field had before. */
        @SuppressWarnings("unchecked")
        private static Object resolve(Object value, Object old, Timestamp now) {
            if (value instanceof FieldValue) {
                return ((FieldValue) value).apply(old, now);
            }
            if (value instanceof Map) {
                Map<String, Object> out = new LinkedHashMap<>();
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                    out.put(entry.getKey(), resolve(entry.getValue(), old instanceof Map ? ((Map<String, Object>) old).get(entry.getKey()) : null, now));
                }
                return out;
            }
            if (value instanceof List) {
                List<Object> out = new ArrayList<>();
                for (Object item : (List<Object>) value) {
                    // Sentinels inside a list are resolved here with no earlier value, while
                    // Firestore rejects FieldValue inside arrays as invalid data.
                    out.add(resolve(item, null, now));
                }
                return out;
            }
            return value;
        }
    }

    private static final class Listen {
        final Query query;
        final EventListener<QuerySnapshot> listener;
        List<DocumentSnapshot> last;
        volatile boolean active = true;

        Listen(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void deliver(List<DocumentSnapshot> result) {
            if (active) {
                listener.onEvent(new QuerySnapshot(result), null);
            }
        }
    }
}
