/*
 * Groups the app's file and storage helpers. They build paths under a cached storage directory,
 * copy bytes between files, content URIs and streams, zip the images folder to a URI and unzip an
 * archive into a folder, keep size-capped text logs, and probe database files. The directory
 * getters compute a path once and keep it in public static fields that later calls reuse. Many
 * helpers catch I/O errors, print the stack trace and return false, null, 0 or partial data, while
 * copyFile and unzipToDirectory let failures escape as unchecked exceptions. Every
 * content-resolver call goes through the StockApp instance, so the application object must exist
 * before these methods run.
 */
package com.renvotec.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.exceptions.DowngradeException;
import com.renvotec.app.data.providers.DatabaseProvider;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import dalvik.system.ZipPathValidator;

import io.reactivex.Completable;
import io.reactivex.SingleEmitter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    /**
     * Cache for getStorageDir; null or empty means not yet resolved, and any value set here is
     * returned as is, without a trailing separator.
     */
    public static String storageDirPath;
    /**
     * Cache for getCacheDir2, filled on its first call.
     */
    public static File cacheDir;
    /**
     * Cache for getFilesDirPath; unlike storageDirPath it holds a trailing "/".
     */
    public static String filesDirPath;
    /**
     * Header line that appendLog writes once, before the first log line it appends; appendLog then
     * empties it, so later appends skip the header until the process restarts.
     */
    public static String versionInfo = "App version: " + CommonUtils.getVersionName();

    public static String getTimestamp() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March is 2 and becomes 3 here.
        int month = cal.get(Calendar.MONTH) + 1;
        // Fields are not zero-padded: March 7th at 09:05:02 ends in "_3_7_9_5_2", while
        // getFormattedTimestamp gives "_03_07_09_05_02" for the same moment.
        return "" + cal.get(Calendar.YEAR) + "_" + month + "_" +
                cal.get(Calendar.DAY_OF_MONTH) + "_" + cal.get(Calendar.HOUR_OF_DAY) + "_" +
                cal.get(Calendar.MINUTE) + "_" + cal.get(Calendar.SECOND);
    }

    public static String getFormattedTimestamp() {
        Calendar cal = Calendar.getInstance();
        // Locale.ROOT keeps the digits ASCII whatever the device language is.
        return new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ROOT).format(cal.getTime());
    }

    public static String getCompactTimestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
    }

    /**
     * Returns null when no extension is found or when MimeTypeMap does not know the extension.
     */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // Fallback when MimeTypeMap finds no extension: the text after the last dot is taken, and
        // with no dot lastIndexOf gives -1, so the whole string is used as the extension.
        if (TextUtils.isEmpty(extension))
            extension = url.substring(url.lastIndexOf('.') + 1);
        if (!TextUtils.isEmpty(extension)) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }

    public static Uri getUriForFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            // A null or empty path fails fast here instead of creating a File for an empty name.
            throw new NullPointerException();
        }
        // The authority is the package name plus ".fileprovider", so it has to match the provider
        // declared for the app or FileProvider throws.
        return FileProvider.getUriForFile(StockApp.getInstance(), CommonUtils.getAppPackageName() + ".fileprovider", new File(filePath));
    }

    public static void grantUriReadPermission(Uri fileUri, Intent intent) {
        // Grants read access both to the app's own package and, through IntentUtils, to whatever
        // handles the given intent.
        StockApp.getInstance().grantUriPermission(CommonUtils.getAppPackageName(), fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        IntentUtils.grantUriPermission(fileUri, intent, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static boolean isDatabaseCorrupted(String databaseFilePath) {
        StockDbHelper cloudDbHelper = null;
        try {
            // A DowngradeException from opening the helper falls through to return false, while a
            // corrupt-file exception counts as corruption; other exceptions reach the caller, and
            // the finally block closes whichever helper was created.
            cloudDbHelper = DatabaseProvider.createCloudDbHelper(StockApp.getInstance(), databaseFilePath);
            return cloudDbHelper.dataBaseIsCorrupted();
        } catch (SQLiteDatabaseCorruptException e) {
            e.printStackTrace();
            return true;
        } catch (DowngradeException ignored) {
        } finally {
            if (cloudDbHelper != null) {
                cloudDbHelper.close();
            }
        }
        return false;
    }

    public static String readUriToString(Uri uri) {
        StringBuilder text = new StringBuilder();
        String line;
        // Line breaks are dropped: a file holding "a" and "b" on two lines yields "ab". On an I/O
        // error the text read so far is returned.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(StockApp.getInstance().getContentResolver().openInputStream(uri))))
        {
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * Returns an empty array for a missing or unreadable file, and only the lines before the
     * failure if reading stops partway.
     */
    public static String[] readLines(String filePath) {
        List<String> lines = new ArrayList<String>();
        String line;
        try (BufferedReader br = new BufferedReader(new FileReader(filePath))){
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines.toArray(new String[lines.size()]);
    }

    /**
     * simple method to read any type of text file line by line and return as a list
     *
     * @param filePath The filePath & name
     * @return The lines of text as a list
     */
    public static ArrayList readLinesToList(String filePath) {
        // Raw list of String lines; as with readLines, an I/O error leaves only the lines read
        // before it.
        ArrayList lines = new ArrayList();
        String line;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(filePath));
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return lines;
    }

    /**
     * simple method to write the given lines to a text file, one per line
     *
     * @param filePath The path of the text file
     */
    public static void writeLines(String filePath, String[] lines) {
        // Every line, the last one included, ends with "\n", so three lines give a file that ends
        // in a newline.
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            builder.append(line).append("\n");
        }
        String debugData = builder.toString();
        FileWriter oWriter;
        try {
            // FileWriter without the append flag truncates, so the file ends up holding exactly
            // these lines.
            oWriter = new FileWriter(filePath);
            try {
                oWriter.write(debugData);
            } finally {
                oWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getSubsLogPath() {
        // getStorageDir has no trailing separator, hence the leading "/" on the name.
        return getStorageDir() + "/subs_log.txt";
    }

    /**
     * Same newline joining as writeLines; failures show a toast because showErrorToast is passed
     * as true.
     */
    public static boolean writeListToUri(List<String> lines, Uri uri) {
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            builder.append(line).append("\n");
        }
        return writeStringToUri(builder.toString(), uri, true);
    }

    /**
     * Keeps a text log under sizeLimitMb: when the file is over the limit its older half is
     * dropped, then the pending version header and a timestamped line are appended.
     */
    public static void appendLog(int sizeLimitMb, String text, String filePath) {
        File logFile = new File(filePath);
        try {
            // Bytes to megabytes: a 3,145,728-byte file is 3.0, so with sizeLimitMb 2 the trim
            // runs.
            double fileSize = logFile.length()  * 1.0 / 1024 /1024;
            if (fileSize > sizeLimitMb * 1.0) {
                // The whole file is read into memory to trim it.
                String[] lines = readLines(filePath);
                if (lines.length > 0) {
                    // Keeps the newer half: with 1000 lines, indexes 500 to 999 survive, and with
                    // 1 line, index 0 survives.
                    String[] halfList = Arrays.copyOfRange(lines, lines.length/2, lines.length);
                    if (logFile.delete()) {
                        writeLines(filePath, halfList);
                    }
                } else if (logFile.delete()) {
                    if (!logFile.exists()) {
                        try {
                            logFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // versionInfo is non-empty only until the first append, so the version header goes in
            // once per process.
            if (!TextUtils.isEmpty(versionInfo)) {
                String versionText = versionInfo;
                File file = new File(filePath);
                boolean isFileExists = file.exists();
                if (!isFileExists) {
                    boolean isCreated = file.exists();
                    if (!isCreated) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                appendLineToFile(file, versionText);
                // Cleared so that later calls append only the timestamped text.
                versionInfo = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("write_version", e.getLocalizedMessage());
        }

        // Each entry is prefixed with the current time to the millisecond.
        text = ConvertUtils.formatDateTimeWithMillis(new Date()) + ": " + text;
        File file = new File(filePath);
        boolean isFileExists = file.exists();
        if (!isFileExists) {
            boolean isCreated = file.exists();
            if (!isCreated) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        appendLineToFile(file, text);
    }

    public static String getBackupLogPath() {
        return getStorageDir() + "/backup_log.txt";
    }

    /**
     * Overwrites the target through a file descriptor opened in "w" mode; returns false on any I/O
     * error, including a URI that cannot be opened.
     */
    public static boolean writeStringToUri(String data, Uri uri, boolean showErrorToast) {
        try {
            ParcelFileDescriptor pfd = StockApp.getInstance().getContentResolver().
                    openFileDescriptor(uri, "w");
            FileWriter oWriter;
            // The writer wraps the descriptor; closing it before the ParcelFileDescriptor in the
            // finally block releases both whether or not the write succeeded.
            oWriter = new FileWriter(pfd.getFileDescriptor());
            try {
                oWriter.write(data);
            } finally {
                oWriter.close();
                pfd.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // The toast is optional so that callers running without a visible screen can suppress
            // it.
            if (showErrorToast) {
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
            }
            return false;
        }
    }

    /**
     * Walks folder depth-first and writes one entry per regular file; directories get no entry of
     * their own, and baseLength stays the same at every level of recursion.
     */
    public static void addFilesToZip(ZipOutputStream zos, File folder, int baseLength) throws IOException {
        for (final File file : folder.listFiles()) {
            if (file.isDirectory()) {
                addFilesToZip(zos, file, baseLength);
            } else {
                // A fresh 2048-byte buffer per file, matching the BufferedInputStream size.
                byte data[] = new byte[2048];
                String unmodifiedFilePath = file.getPath();
                // Removes the parent path: with folder "/s/images" and baseLength 2 (the length of
                // "/s"), "/s/images/a/b.jpg" becomes "/images/a/b.jpg".
                String relativePath = unmodifiedFilePath
                        .substring(baseLength);
                FileInputStream fi = new FileInputStream(unmodifiedFilePath);
                BufferedInputStream origin = new BufferedInputStream(fi, 2048);
                try {
                    String[] split = relativePath.split("/");
                    // split[0] is the empty text before the leading "/", so split[1] is the top
                    // folder name, "images" in the example.
                    String parent = split.length == 0 ? "" : split[1];
                    // Cuts the text up to the end of that first segment, giving the entry name
                    // "/a/b.jpg"; names therefore start with "/", which unzipToDirectory resolves
                    // back inside its target folder.
                    ZipEntry entry = new ZipEntry(relativePath.substring(relativePath.indexOf(parent)+parent.length()));
                    entry.setTime(file.lastModified());
                    zos.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, 2048)) != -1) {
                        zos.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            }
        }
    }

    /**
     * Appends text plus "\n" in the platform default charset; an I/O error is printed and the line
     * is lost.
     */
    public static void appendLineToFile(File file, String text) {
        try {
            FileOutputStream os = new FileOutputStream(file, true);
            OutputStreamWriter writer = new OutputStreamWriter(os);
            writer.append(text).append("\n");
            writer.close();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getDiagnosticLogZipPath() {
        return getStorageDir() + "/diagnostic_log.zip";
    }


    /**
     * Zips the images folder into the given URI and returns true only when no exception occurred;
     * the streams are closed in the finally block before the result is set.
     */
    public static boolean zipDirectoryToUri(Uri uri) {
        String imagesDir = getImagesDir();
        File folder = new File(imagesDir);
        boolean result = false;
        try {
            OutputStream fos = StockApp.getInstance().getContentResolver().openOutputStream(uri);
            ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos));
            try {
                String filename = imagesDir;
                String[] segs;
                // If the images path is not a directory, it is zipped as a single file.
                if (!folder.isDirectory()) {
                    byte data[] = new byte[2048];
                    FileInputStream fi = new FileInputStream(filename);
                    BufferedInputStream origin = new BufferedInputStream(fi, 2048);
                    segs = filename.split("/");
                    // The trailing "/" from getImagesDir yields no empty last segment, because
                    // split drops trailing empty strings, so ".../images/" names the entry
                    // "images".
                    String lastSeg = segs.length == 0 ? "" : segs[segs.length - 1];
                    ZipEntry entry = new ZipEntry(lastSeg);
                    entry.setTime(folder.lastModified());
                    zos.putNextEntry(entry);
                    int i;

                    while ((i = origin.read(data, 0, 2048)) != -1) {
                        zos.write(data, 0, i);
                    }
                } else {
                    // new File drops the trailing "/", so getParent of "/s/images" is "/s", and
                    // its length is the prefix addFilesToZip strips.
                    addFilesToZip(zos, folder, folder.getParent().length());
                }
            } finally {
                // Closing the ZipOutputStream writes the zip central directory; without it the
                // archive cannot be read back.
                zos.close();
                fos.close();
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Replaces dstFilePath with the bytes behind uri, returning false if the old file cannot be
     * deleted, the path has no parent, the parent cannot be created, or copying or closing fails.
     */
    public static boolean copyUriToFile(Uri uri, String dstFilePath) {
        File dstFile = new File(dstFilePath);
        // The old file is removed first, so a failed copy leaves no stale content under the same
        // name.
        if (dstFile.exists()) {
            boolean delete = dstFile.delete();
            if (!delete) return false;
        }
        String parent = dstFile.getParent();
        // A bare name such as "db.sqlite" has no parent, and the method refuses it.
        if (parent == null) return false;
        File parentFile = new File(parent);
        if (!parentFile.exists()) {
            boolean mkdirs = parentFile.mkdirs();
            if (!mkdirs) return false;
        }
        InputStream in = null;
        OutputStream out = null;
        boolean result = false;
        try {
            in = StockApp.getInstance().getContentResolver().openInputStream(uri);
            out = new FileOutputStream(dstFilePath);
            // Copy the bits from input stream to output stream
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
         finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    /**
     * Same steps as copyUriToFile for local paths, but a failure during the copy is thrown as a
     * RuntimeException instead of returned as false.
     */
    public static boolean copyFile(String src, String dst) {
        // Identical paths count as success without touching the file, which also avoids deleting
        // the source before it is read.
        if (src.equals(dst)) return true;
        boolean result = true;
        InputStream in = null;
        OutputStream out = null;
        try {
            File dstFile = new File(dst);
            if (dstFile.exists()) {
                boolean delete = dstFile.delete();
                if (!delete) return false;
            }
            String parent = dstFile.getParent();
            if (parent == null) return false;
            File parentFile = new File(dstFile.getParent());
            if (!parentFile.exists()) {
                boolean mkdirs = parentFile.mkdirs();
                if (!mkdirs) return false;
            }
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            // Copy the bits from input stream to output stream
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            result = true;
        } catch (Exception e) {
            // Wraps the checked exception; the finally block still closes both streams before it
            // leaves the method.
            throw new RuntimeException(e);
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                result = false;
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Copies the given file to the specified output stream.
     *
     * @param inputFile  the input file to copy from.
     * @param outputStream the output stream to copy to.
     */
    public static void copyFileToStream(File inputFile, OutputStream outputStream) throws IOException {
        // Closes outputStream as well as the input, so the caller cannot write to it afterwards.
        InputStream in = null;
        try {
            in = new FileInputStream(inputFile);
            // Copy the bits from input stream to output stream
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }
        } finally {
            try {
                if (outputStream != null) {
                    // The output is closed first; if that close throws, the input is not closed
                    // here.
                    outputStream.close();
                }
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the given input stream to the specified output file.
     *
     * @param inputStream  the input stream to copy from.
     * @param outputFile the output file to copy to.
     */
    public static void copyStreamToFile(InputStream inputStream, File outputFile) {
        // Errors are printed, not thrown, so a failed copy can leave a partly written outputFile.
        OutputStream out = null;
        try {
            out = new FileOutputStream(outputFile);
            // Copy the bits from input stream to output stream
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                // The caller's inputStream is always closed here, even after a failed copy.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when inputStream is null; otherwise every call writes to the same "temp" file
     * and overwrites the last one.
     */
    public static File saveStreamToTempFile(InputStream inputStream) throws IOException {
        File tempFile = null;
        if (inputStream != null) {
            byte[] buf = new byte[8192];
            // A fixed name in the storage directory, so a second call replaces the file that an
            // earlier returned path points to.
            tempFile = new File(getStorageDir(), "temp");
            OutputStream output = new FileOutputStream(tempFile);
            try {
                int bytesRead;
                while((bytesRead = inputStream.read(buf)) != -1) {
                    output.write(buf, 0, bytesRead);
                }
                output.flush();
            } finally {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return tempFile;
    }

    /**
     * Extracts every entry of the zip behind zipFileName under outputFolder. It returns false if
     * the emitter is disposed or closing fails, and throws if an entry would land outside
     * outputFolder or a directory cannot be created.
     */
    public static boolean unzipToDirectory(Uri zipFileName, String outputFolder, SingleEmitter e) {
        File folder = new File(outputFolder);
        if (!folder.exists()) {
            boolean mkdirs = folder.mkdirs();
            // The folder must exist before isInsideFolder canonicalises paths against it.
            if (!mkdirs) throw new RuntimeException(ResUtils.getString(R.string.cannot_create_directory) + " " + outputFolder);
        }

        boolean result = true;
        // Counts entries processed, directories included, for the log line only.
        int count = 1;
        InputStream in;
        ZipInputStream zin = null;
        FileOutputStream out = null;
        try {
            in = StockApp.getInstance().getContentResolver().openInputStream(zipFileName);
            zin = new ZipInputStream(in);
            // From Android 14 the platform's zip path validation callback is cleared, so entry
            // names beginning with "/", as addFilesToZip writes them, do not make getNextEntry
            // throw; containment is checked by isInsideFolder instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ZipPathValidator.clearCallback();
            }
            while (true) {
                ZipEntry ze = zin.getNextEntry();
                if (ze == null) {
                    Log.d("import_db", "extracted " + count + " files");
                    break;
                }

                // Checked before each entry: a disposed subscriber stops extraction, and files
                // already written stay on disk.
                if (e != null && e.isDisposed()) {
                    result = false;
                    break;
                }
                Log.d("import_zip", "import " + ze.getName());
                if (!ze.isDirectory()) {
                    // Plain concatenation, so outputFolder must end with a separator: with
                    // "/x/out" and "a.txt" the path is "/x/outa.txt", which fails the check below
                    // and throws.
                    String filePath = outputFolder + ze.getName();
                    // With outputFolder "/s/images/" and entry "/a/b.jpg" the path
                    // "/s/images//a/b.jpg" canonicalises to "/s/images/a/b.jpg" and passes, while
                    // "../c.txt" resolves to "/s/c.txt" and is rejected.
                    if (isInsideFolder(folder, new File(filePath))) {
                        String parent = new File(filePath).getParent();
                        if (parent != null) {
                            File parentFolder = new File(parent);
                            if (!parentFolder.exists()) parentFolder.mkdirs();
                        }

                        // append is false, so an existing file of the same name is overwritten.
                        out = new FileOutputStream(filePath, false);
                        BufferedOutputStream bufout = new BufferedOutputStream(out);
                        byte[] buffer = new byte[1024];
                        int read;

                        while ((read = zin.read(buffer)) != -1) {
                            bufout.write(buffer, 0, read);
                        }

                        // The entry is closed before the file streams so the next getNextEntry
                        // starts at a clean entry boundary.
                        zin.closeEntry();
                        bufout.close();
                        out.close();
                    } else {
                        // we are going to a folder outside of the target folder tree
                        throw new RuntimeException("File path error found!");
                    }
                } else {
                    // Directory entries go through the same containment check before mkdirs, so a
                    // directory cannot be made outside the target either.
                    File tempResourceDirectory = new File(outputFolder + ze.getName());
                    if (!isInsideFolder(folder, tempResourceDirectory)) {
                        // we are going to a folder outside of the target folder tree
                        throw new RuntimeException("File path error found!");
                    }
                    if (!tempResourceDirectory.isDirectory()) {
                        boolean mkdirs = tempResourceDirectory.mkdirs();
                        if (!mkdirs)
                            throw new RuntimeException(ResUtils.getString(R.string.cannot_create_directory) + " " + outputFolder + ze.getName());
                    }
                }
                count++;
            }
        } catch (Throwable e1) {
            // throwUnchecked rethrows the original throwable, so callers see the real IOException
            // or RuntimeException rather than a wrapper.
            throw throwUnchecked(e1);
        } finally {
            try {
                if (out != null) out.close();
                if (zin != null) zin.close();
            } catch (IOException e1) {
                e1.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    // checks that the file resolves to the folder itself or to a location below it
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // Canonical paths resolve "..", duplicate separators and symlinks before the two paths are
        // compared.
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        // The separator guard stops a sibling with a shared prefix from passing: for base
        // "/x/out", "/x/out2/a" does not start with "/x/out/".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    // rethrows the given throwable as is, without wrapping checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the throwable is rethrown unchanged even when
        // it is a checked exception the caller does not declare; the RuntimeException return type
        // only lets callers write "throw".
        throw (T) throwable;
    }

    /**
     * Deletes through the document provider; a document that cannot be found is only printed.
     */
    public static void deleteDocument(Uri uri) {
        try {
            DocumentsContract.deleteDocument(StockApp.getInstance().getContentResolver(), uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty names are ignored, and a failed delete is silently ignored too.
     */
    public static void deleteFile(String imageFileName) {
        if (TextUtils.isEmpty(imageFileName)) {
            return;
        }
        File file = new File(imageFileName);
        boolean fileExists = file.exists();
        if (fileExists) {
            file.delete();
        }
    }

    /**
     * Children are deleted before their parent because File.delete removes only empty directories.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        File[] list = fileOrDirectory.listFiles();
        if (list != null) {
            for (File child : list) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        }
        // For a plain file listFiles returns null, so only this delete runs.
        fileOrDirectory.delete();
    }

    /**
     * Returns uri after copying the named database into it, or null when the file is missing or
     * the copy fails; each outcome shows a toast.
     */
    public static Uri exportDatabaseToUri(Uri uri, String dbName) {
        try {

            File dbPath = new File(getDatabaseFilePath(dbName));
            if(dbPath.exists()) {

                OutputStream out = StockApp.getInstance().getContentResolver().openOutputStream(uri);

                try {
                    // copyFileToStream already closes out, so the close in the finally block acts
                    // on a stream that is already closed.
                    copyFileToStream(dbPath, out);
                    GuiUtils.showToastResource(R.string.done, Toast.LENGTH_LONG);
                } finally {
                    out.close();
                }
            } else {
                GuiUtils.showToastResource(R.string.file_not_fount, Toast.LENGTH_LONG);
                return null;
            }
            return uri;

        } catch (Exception e) {
            e.printStackTrace();
            GuiUtils.showToastResource(R.string.cannot_export_database, Toast.LENGTH_LONG);
        }
        return null;
    }

    public static String getErrorsLogPath() {
        return getStorageDir() + "/errors.txt";
    }

    public static String getExternalScanLogPath() {
        return getStorageDir() + "/external_scan_log.txt";
    }

    // resolve a file path for the uri, copying its content to a temp file if no path is known
    public static String getRealPathFromUri(Activity activity, Uri contentUri) {
        // Starts empty so that a null contentUri returns "" instead of null.
        String result = "";
        InputStream inputStream = null;
        if (contentUri != null) {
            try {
                // Asks the provider for MediaStore's file-path column, which gives a real path
                // only for providers that expose it.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver().query(contentUri, proj, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int column_index = cursor.getColumnIndex(proj[0]);
                            result = cursor.getString(column_index);
                        }
                    } finally {
                        cursor.close();
                    }
                } else {
                    // Without a cursor the URI's own path part is used, which for content URIs is
                    // often not a file path.
                    result = contentUri.getPath();
                }

                // No usable path: if the URI has an authority, its content is copied to the shared
                // "temp" file and that copy's path is returned; without an authority the result is
                // null.
                if (TextUtils.isEmpty(result)) {
                    String authority = contentUri.getAuthority();
                    result = null;
                    if (authority != null) {
                        try {
                            inputStream = activity.getContentResolver().openInputStream(contentUri);
                            // The path points at the shared temp file, so a later call to
                            // saveStreamToTempFile replaces its content.
                            result = saveStreamToTempFile(inputStream).getPath();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Failures outside the temp copy, such as a provider without the path column
                // making getString fail, end here with a toast and fall back to the URI's path.
                e.printStackTrace();
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                result = contentUri.getPath();
            }
        }
        return result;
    }

    public static String getImagesDir() {
        StringPreference.Builder builder = StringPreference.c("preference_last_selected_images_dir");
        builder.c("MAIN_PREFERENCES");
        builder.b(getStorageDir() + "/images");
        StringPreference preference = builder.a();
        // The "/" is appended so callers such as getDocAttachmentsDir can add names directly.
        return preference.d() + "/";
    }

    public static long getFileSize(Uri uri) {
        // Returns 0 for a null URI, a missing document, a null descriptor or an I/O error, so 0
        // does not tell an empty file from a missing one.
        if (uri == null) return 0;
        // check if file exists by uri
        if (!DocumentFile.fromSingleUri(StockApp.getInstance(), uri).exists()) return 0;
        try {
            AssetFileDescriptor assetFileDescriptor = StockApp.getInstance()
                    .getContentResolver()
                    .openAssetFileDescriptor(uri, "r");
            if (assetFileDescriptor == null) return 0;
            try {
                // The length can be AssetFileDescriptor.UNKNOWN_LENGTH (-1) when the provider does
                // not report a size.
                return assetFileDescriptor.getLength();
            } finally {
                assetFileDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getFilesDirPath() {
        if (!TextUtils.isEmpty(filesDirPath)) {
            return filesDirPath;
        }
        File internalStorage = StockApp.getInstance().getFilesDir();
        // Cached with a trailing "/", unlike getStorageDir.
        filesDirPath = internalStorage.getAbsolutePath() + "/";
        return filesDirPath;
    }

    /**
     * Fills the cache on the first call and returns the same File after that.
     */
    public static File getCacheDir2() {
        if (cacheDir != null) return cacheDir;
        cacheDir = StockApp.getInstance().getCacheDir();
        return cacheDir;
    }

    /**
     * Resolved once and cached: later calls return the same path even if external storage becomes
     * unavailable.
     */
    public static String getStorageDir() {
        if (!TextUtils.isEmpty(storageDirPath)) {
            return storageDirPath;
        }
        File externalStorage = StockApp.getInstance().getExternalFilesDir(null);
        File selectedDir;
        // getExternalFilesDir returns null when shared storage is unavailable; internal storage is
        // then used, as it is when the external folder cannot be written.
        if (externalStorage != null && externalStorage.canWrite()) {
            selectedDir = externalStorage;
        } else {
            selectedDir = StockApp.getInstance().getFilesDir();
        }
        // Stored without a trailing separator, so the log and zip path getters add "/" themselves.
        storageDirPath = selectedDir.getAbsolutePath();
        return storageDirPath;
    }

    public static String getSampFileName() {
        // No separator before "samp": a name ends like "_9_5_2samp".
        return getTimestamp() + "samp";
    }

    /**
     * Return a list of file paths in a directory with given extension
     *
     * @param dirPath  : path of the directory which have the files
     * @param fileType : extension of file which are returned
     * @return ArrayList of file paths
     */
    public static ArrayList<String> listFilesWithSuffix(String dirPath, String fileType) {
        // Not recursive, and the suffix match is case-sensitive.
        ArrayList<String> fileList = new ArrayList<>();
        try {
            File dir = new File(dirPath);
            if (dir.exists() && dir.isDirectory()) { //make sure it is an directory
                File[] files = dir.listFiles();
                if (files == null) return fileList;
                //get all the files from a directory
                for (File file : files) {
                    if (!file.isDirectory()) {
                        //check the file type
                        if (file.getName().endsWith(fileType)) {
                            // dirPath is joined directly to the name, so it needs a trailing
                            // separator to form a valid path.
                            fileList.add(dirPath + file.getName()); //Found a file;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fileList;
    }

    /**
     * Get database path.
     */
    public static String getDatabaseFilePath(String dbName) {

        // Under Environment.getDataDirectory() this gives
        // "<data>/data/<package>/databases/<dbName>".
        String databasePath = "/data/" + CommonUtils.getAppPackageName() + "/databases/" + dbName;
        File databaseFile = new File(Environment.getDataDirectory(), databasePath);
        if (!databaseFile.exists()) {
            databaseFile = new File(StockApp.getInstance().getApplicationInfo().dataDir
                    + "/databases/" + dbName);
        }
        if (!databaseFile.exists()) {
            // The last fallback is taken whether or not that file exists, so a path is always
            // returned.
            databaseFile = new File(StockApp.getInstance().getDatabasePath(dbName).getPath());
        }

        return databaseFile.getAbsolutePath();
    }

    /**
     * For id 12 this gives "<images dir>doc_attachments/12/files/".
     */
    public static String getDocAttachmentsDir(int id) {
        StringBuilder builder = new StringBuilder();
        builder.append(getImagesDir() + "doc_attachments" + File.separator);
        builder.append(id).append(File.separator);
        return builder.append("files").append(File.separator).toString();
    }

    /** The part of the name after its last dot ("scan.pdf" gives "pdf"); null without one. */
    public static String getFileExtension(String fileName) {
        // Only the last dot counts: "archive.tar.gz" gives "gz", and "name." gives an empty
        // string.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? null : fileName.substring(dot + 1);
    }

    /** Deletes an attachment of the document from both of its attachment folders. */
    public static Completable deleteFileCompletable(String fileName, String docId) {
        // Nothing is deleted until the Completable is subscribed.
        return Completable.fromAction(() -> {
            int id = ConvertUtils.parseIntSafe(docId);
            // With fileName "a.pdf" and id 12 this removes "doc_attachments/12/a.pdf" under the
            // images dir and then "doc_attachments/12/files/a.pdf"; a missing file is skipped by
            // deleteFile.
            deleteFile(getImagesDir() + "doc_attachments" + File.separator + id + File.separator + fileName);
            deleteFile(getDocAttachmentsDir(id) + fileName);
        });
    }

    /**
     * The file named name inside the picked folder tree, or null when the folder has none.
     */
    public static Uri findFile(Uri treeUri, String name) {
        // fromTreeUri can return null, and findFile searches only the direct children of that
        // folder.
        DocumentFile dir = DocumentFile.fromTreeUri(StockApp.getInstance(), treeUri);
        DocumentFile file = dir != null ? dir.findFile(name) : null;
        return file != null ? file.getUri() : null;
    }

    /**
     * True when the database file comes from a newer app version, so opening it throws
     * DowngradeException. The helper is always closed.
     */
    public static boolean needDbDowngrade(String databaseFilePath) {
        StockDbHelper dbHelper = null;
        try {
            dbHelper = DatabaseProvider.createCloudDbHelper(StockApp.getInstance(), databaseFilePath);
            // Creating the helper is the whole test: reaching this line means no
            // DowngradeException. Other exceptions reach the caller after the helper is closed.
            return false;
        } catch (DowngradeException e) {
            return true;
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }
}
