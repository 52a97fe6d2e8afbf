package pellavan.in.paladiyadiam.util;

import android.app.Activity;

import java.io.File;

/**
 * Downloads a stone's movie and shares or keeps it, as DownloadAndShareImageCerti does for images.
 * A shared movie goes out as its link only: shareImageOrCerti attaches no file for movies.
 */
public class DownloadAndSaveVideo extends DownloadAndShareImageCerti {

    public DownloadAndSaveVideo(Activity activity, String type, String operation, File file, String[] data) {
        super(activity, type, operation, file, data);
    }
}
