/*
 * Streams the data.zip asset entry by entry. Directory entries become folders, and file entries
 * are copied through one 8 KB buffer under the files dir, keeping their relative paths. An
 * IOException stops the walk, is logged, and makes the result false before onResult is called.
 */
package util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ads.log.AdLog;

/**
 * Unzips the bundled game data into the app's files dir. Runs on the caller's thread.
 */
public class DataUnzipper {
    public static final String TAG = "HT_AD_" + DataUnzipper.class.getSimpleName();
    public static final String ASSET = "data.zip";

    public interface UnzipCallback {
        /**
         * @param success true when every entry was written
         */
        void onResult(boolean success);
    }

    public static void unzip(Context ctx, Integer type, UnzipCallback callback) {
        // type is only logged; it does not change what is extracted.
        AdLog.debug(TAG, "unzip type=" + type);
        boolean ok = true;
        File root = ctx.getFilesDir();
        try (ZipInputStream zin = new ZipInputStream(ctx.getAssets().open(ASSET))) {
            byte[] buf = new byte[8192];
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                File out = new File(root, e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made first because an archive need not list a directory entry
                // before its files.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // read returns -1 at the end of the current entry, which ends this copy;
                    // getNextEntry then moves to the next one.
                    for (int n; (n = zin.read(buf)) > 0; )
                        os.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            AdLog.error(TAG, "unzip fail.", e);
            ok = false;
        }
        callback.onResult(ok);
    }
}
