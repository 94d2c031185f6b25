package com.renvotec.app.utils.outlines;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Packs the listed files (paths or File objects) into one zip file, each under its own name, and
 * emits true. Files that do not exist are left out; an earlier zip at that path is replaced.
 */
public final class ZipFilesSource implements SingleOnSubscribe {
    public final ArrayList files;
    public final String zipPath;

    public ZipFilesSource(ArrayList files, String zipPath) {
        this.files = files;
        this.zipPath = zipPath;
    }

    @Override
    public void subscribe(SingleEmitter emitter) throws Exception {
        byte[] buffer = new byte[2048];
        try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipPath, false)))) {
            for (Object item : files) {
                File file = item instanceof File ? (File) item : new File(String.valueOf(item));
                if (!file.isFile()) {
                    continue;
                }
                ZipEntry entry = new ZipEntry(file.getName());
                entry.setTime(file.lastModified());
                zos.putNextEntry(entry);
                try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file), buffer.length)) {
                    int count;
                    while ((count = in.read(buffer, 0, buffer.length)) != -1) {
                        zos.write(buffer, 0, count);
                    }
                }
                zos.closeEntry();
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onSuccess(Boolean.TRUE);
        }
    }
}
