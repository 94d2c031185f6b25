// Stands in for firebase-storage: a path in the bucket, backed by a file under the local storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String bucket;
    private final String path;

    StorageReference(FirebaseStorage storage, String bucket, String path) {
        this.storage = storage;
        this.bucket = bucket;
        this.path = path;
    }

    /** Joins path segments, dropping empty ones, so "a/", "/a" and "a//b" are tidied as Storage does. */
    static String normalize(String path) {
        List<String> segments = new ArrayList<>(Arrays.asList(path.split("/")));
        segments.removeIf(String::isEmpty);
        return String.join("/", segments);
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, bucket, normalize(path + "/" + pathString));
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(FirebaseStorage.run(() -> {
            try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                    : storage.app.getApplicationContext().getContentResolver().openInputStream(uri)) {
                write(in);
            }
            return new UploadTask.TaskSnapshot();
        }));
    }

    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(FirebaseStorage.run(() -> {
            write(new ByteArrayInputStream(bytes));
            return new UploadTask.TaskSnapshot();
        }));
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(FirebaseStorage.run(() -> {
            File parent = destinationFile.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.copy(existing().toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask.TaskSnapshot();
        }));
    }

    /** Fails when the object is larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        return FirebaseStorage.run(() -> {
            File file = existing();
            if (file.length() > maxDownloadSizeBytes) {
                throw new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded.");
            }
            return Files.readAllBytes(file.toPath());
        });
    }

    public Task<Uri> getDownloadUrl() {
        return FirebaseStorage.run(() -> {
            existing();
            return Uri.parse("https://firebasestorage.googleapis.com/v0/b/" + bucket + "/o/" + Uri.encode(path) + "?alt=media");
        });
    }

    public Task<StorageMetadata> getMetadata() {
        return FirebaseStorage.run(() -> {
            BasicFileAttributes attributes = Files.readAttributes(existing().toPath(), BasicFileAttributes.class);
            return new StorageMetadata(attributes.size(), attributes.creationTime().toMillis(), attributes.lastModifiedTime().toMillis());
        });
    }

    /** Objects and sub-folders holding objects directly under this reference, by name. */
    public Task<ListResult> listAll() {
        return FirebaseStorage.run(() -> {
            List<StorageReference> items = new ArrayList<>();
            List<StorageReference> prefixes = new ArrayList<>();
            File[] children = file().listFiles();
            if (children != null) {
                Arrays.sort(children);
                for (File child : children) {
                    if (child.isFile()) {
                        items.add(child(child.getName()));
                    } else if (holdsFiles(child)) {
                        prefixes.add(child(child.getName()));
                    }
                }
            }
            return new ListResult(items, prefixes);
        });
    }

    public Task<Void> delete() {
        return FirebaseStorage.run(() -> {
            File file = existing();
            Files.delete(file.toPath());
            // Storage has no folders: emptied ones go with their last object.
            File bucketDir = new File(storage.root, bucket);
            for (File dir = file.getParentFile(); dir != null && !dir.equals(bucketDir) && dir.delete(); dir = dir.getParentFile()) {
                // deleted while empty
            }
            return null;
        });
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }

    private File file() {
        return new File(new File(storage.root, bucket), path);
    }

    private File existing() throws StorageException {
        File file = file();
        if (path.isEmpty() || !file.isFile()) {
            throw StorageException.notFound();
        }
        return file;
    }

    private static boolean holdsFiles(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile() || holdsFiles(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Writes through a staging file so a reader never sees a half-written object. */
    private void write(InputStream in) throws IOException {
        if (path.isEmpty()) {
            throw new IllegalArgumentException("Cannot upload to the root of the bucket.");
        }
        File staging = new File(storage.root, ".staging");
        staging.mkdirs();
        File temp = File.createTempFile("upload", ".tmp", staging);
        try {
            Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            File target = file();
            target.getParentFile().mkdirs();
            Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } finally {
            temp.delete();
        }
    }
}
