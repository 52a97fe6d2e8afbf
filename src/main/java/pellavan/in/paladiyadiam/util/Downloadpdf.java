package pellavan.in.paladiyadiam.util;

import android.app.Activity;

import java.io.File;

/**
 * Downloads a stone's certificate PDF and shares or keeps it, as DownloadAndShareImageCerti does
 * for images.
 */
public class Downloadpdf extends DownloadAndShareImageCerti {

    public Downloadpdf(Activity activity, String type, String operation, File file, String[] data) {
        super(activity, type, operation, file, data);
    }
}
