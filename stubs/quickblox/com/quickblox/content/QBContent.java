// Stand-in for the QuickBlox SDK (not the real SDK): keeps uploaded files as local copies with file:// URLs.
package com.quickblox.content;

import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.Performer;
import com.quickblox.core.server.Store;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Upload ignores isPublic and tags and reports progress once, at 100, where the SDK reports it as
 * the upload goes.
 */
public class QBContent {
    public static Performer<QBFile> uploadFileTask(File file, boolean isPublic, String tags, QBProgressCallback progressCallback) {
        return new Performer<>(() -> {
            File kept;
            try {
                kept = File.createTempFile("qbfile", null);
                kept.deleteOnExit();
                Files.copy(file.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new QBResponseException("Upload failed: " + e);
            }
            int id = Store.nextId();
            Store.FILES.put(id, kept);
            if (progressCallback != null) {
                progressCallback.onProgressUpdate(100);
            }
            return file(id);
        });
    }

    public static Performer<QBFile> getFile(int id) {
        return new Performer<>(() -> {
            if (!Store.FILES.containsKey(id)) {
                throw new QBResponseException("File not found: " + id);
            }
            return file(id);
        });
    }

    private static QBFile file(int id) {
        return new QBFile(id, "file://" + Store.FILES.get(id).getAbsolutePath());
    }
}
