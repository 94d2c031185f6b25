/*
 * Lists the non-trashed children of one Google Drive folder and turns each into a
 * GoogleDriveFileHolder, replacing the library helper's own queryFiles. The work runs as a Play
 * Services Task on a private single-thread executor, so the caller gets the result through Task
 * listeners. Results are read page by page until Drive returns no next-page token. Optional
 * metadata is copied only when Drive sent it.
 */
package com.renvotec.app.data.cloud;

import android.text.TextUtils;
import android.util.Log;

import com.ammarptn.gdriverest.DriveServiceHelper;
import com.ammarptn.gdriverest.GoogleDriveFileHolder;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

public class GoogleDriveServiceHelper extends DriveServiceHelper {
    /**
     * With one worker thread, queries started on the same instance run one after another and never
     * on the caller's thread.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    /**
     * A separate reference is kept so the overriding queryFiles can issue its own list request.
     */
    private final Drive mDriveService;

    public GoogleDriveServiceHelper(Drive mDriveService) {
        super(mDriveService);
        this.mDriveService = mDriveService;
    }

    @Override
    public Task<List<GoogleDriveFileHolder>> queryFiles(@Nullable String parentFolderId) {
        return Tasks.call(mExecutor,() -> {
            String folderId = parentFolderId;
            List<GoogleDriveFileHolder> googleDriveFileHolderList = new ArrayList<GoogleDriveFileHolder>();
            // A null parent is mapped to Drive's "root" alias, so a null argument lists the top of
            // My Drive.
            if (folderId==null){
                folderId = "root";
            }
            // A null token asks for the first page. If Drive splits the children into three pages,
            // the loop makes three requests and appends every entry in server order.
            String pageToken = null;
            do {
                // setFields limits the response to nextPageToken and the listed file fields. Any
                // field dropped from that list comes back null, and the null checks below then
                // skip it.
                FileList result = mDriveService.files().list()
                        .setQ("'"+folderId+"' in parents and trashed = false")
                        .setFields("nextPageToken, files(id,originalFilename,name,size,createdTime,modifiedTime,starred,mimeType)")
                        .setSpaces("drive")
                        .setPageToken(pageToken)
                        .execute();

                for (int i=0;i<result.getFiles().size();i++){
                    Log.d("request_gdrive","name = "+result.getFiles().get(i).getName()+" original = "+result.getFiles().get(i).getOriginalFilename());
                    GoogleDriveFileHolder googleDriveFileHolder = new GoogleDriveFileHolder();
                    googleDriveFileHolder.setId(result.getFiles().get(i).getId());
                    // TextUtils.isEmpty covers both null and "". So when a file has no
                    // originalFilename, its Drive name is used instead.
                    googleDriveFileHolder.setName(TextUtils.isEmpty(result.getFiles().get(i).getOriginalFilename())? result.getFiles().get(i).getName() : result.getFiles().get(i).getOriginalFilename());
                    // Only values Drive returned are copied; a holder keeps its default for each
                    // absent field.
                    if (result.getFiles().get(i).getSize()!=null) {
                        googleDriveFileHolder.setSize(result.getFiles().get(i).getSize());
                    }
                    if (result.getFiles().get(i).getModifiedTime()!=null) {
                        googleDriveFileHolder.setModifiedTime(result.getFiles().get(i).getModifiedTime());
                    }
                    if (result.getFiles().get(i).getCreatedTime()!=null) {
                        googleDriveFileHolder.setCreatedTime(result.getFiles().get(i).getCreatedTime());
                    }
                    if (result.getFiles().get(i).getStarred()!=null) {
                        googleDriveFileHolder.setStarred(result.getFiles().get(i).getStarred());
                    }
                    if (result.getFiles().get(i).getMimeType()!=null) {
                        googleDriveFileHolder.setMimeType(result.getFiles().get(i).getMimeType());
                    }
                    googleDriveFileHolderList.add(googleDriveFileHolder);
                }

                pageToken = result.getNextPageToken();
            } while (pageToken != null);

            return googleDriveFileHolderList;
        });
    }
}
