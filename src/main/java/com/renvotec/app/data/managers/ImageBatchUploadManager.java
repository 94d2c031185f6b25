/*
 * Background worker that uploads listed local images and writes their remote urls into the
 * matching database records. Each line of the list file names a table, a record id, an entity name
 * and an image path. A line leaves the list only after its url is saved; the local image is then
 * deleted and the file rewritten. The job succeeds only when the file ends up empty, and the
 * static listener hears when it starts and ends.
 */
package com.renvotec.app.data.managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.firebase.ImageRepository;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

public class ImageBatchUploadManager extends Worker {

    public interface ImagesUploadListener {
        public void onUploadStarted();
        public void onUploadFinished();
    }

    /**
     * Static, shared by every run; ImageBatchManager implements this interface.
     */
    public static ImagesUploadListener listener;

    @Inject
    public ImageRepository imageRepository;
    @Inject
    public TovarGroupRepository tovarGroupRepository;
    @Inject
    public TovarRepository tovarRepository;

    public ImageBatchUploadManager(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        CloudStockApp.getCloudInstance().createDocumentComponent().injectImageBatchUploadManager(this);
    }

    @NonNull
    @Override
    public Result doWork() {

        String filePath = getInputData().getString("file_path");
        ArrayList<String> imagesList = FileUtils.readLinesToList(filePath);
        Log.d("import_db", "upload images size = " + imagesList.size());

        if(listener != null){
            listener.onUploadStarted();
        }
        int fullSize = imagesList.size();
        Iterator<String> it = imagesList.iterator();
        // isStopped ends the loop early when WorkManager cancels the job, for example after a new
        // request replaced it; lines already saved are off the file by then.
        while (it.hasNext() && !isStopped()) {
            String item = it.next();
            // split drops trailing empty fields, so a line such as "1;42;item;" yields three parts
            // and is skipped here, as is any line with a different count.
            String[] params = item.split(";");
            if (params.length != 4) {
                continue;
            }

            int tableId = ConvertUtils.parseIntSafe(params[0]);
            int tovarId = ConvertUtils.parseIntSafe(params[1]);
            String entityName = params[2];
            String imagePath = params[3];

            String imageName = entityName + "_1";
            if(TextUtils.isEmpty(imagePath)){
                continue;
            }

            // Listed paths have no extension. ".png" is added for the upload and for the
            // deletion.
            String url = imageRepository.uploadImage(imagePath + ".png", imageName);
            if (!TextUtils.isEmpty(url)) {
                boolean isSaved = false;
                // Table id 0 updates the group image, 1 goes through updateTovarField, 2 updates a
                // tovarImage path; any other id leaves isSaved false and the line stays in the
                // list.
                switch (tableId) {
                    case 0:
                        try {
                            isSaved = tovarGroupRepository.group.updateImage(tovarId, url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        isSaved = tovarRepository.updateTovarField(tovarId, url);
                        break;
                    case 2:
                        try {
                            isSaved = tovarRepository.tovarImage.updatePath(tovarId, url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                if (isSaved){
                    Log.d("import_db", "upload " + fullSize + " image tovarId = " + tovarId + " url = " + url);
                    // The list file is rewritten after every saved image, so progress survives if
                    // the worker is stopped or the process dies mid-batch.
                    FileUtils.deleteDocument(FileUtils.getUriForFile(imagePath + ".png"));
                    it.remove();
                    FileUtils.writeListToUri(imagesList, FileUtils.getUriForFile(filePath));
                    fullSize--;
                }
            }
        }

        if(listener != null){
            listener.onUploadFinished();
        }
        Log.d("import_db", "upload images end work");
        // Success is judged from the file on disk, not from fullSize; any line left unsaved,
        // skipped or malformed makes the job fail, and WorkManager does not retry a failure.
        int newFullSize = FileUtils.readLinesToList(filePath).size();

        return newFullSize == 0 ? Result.success() : new Result.Failure(); // новый full size
    }


}
