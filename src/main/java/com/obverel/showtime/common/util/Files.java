/*
 * File helpers for camera pictures: createTempImageFile makes the empty target file in a given
 * directory, and makeImageFilePublic later copies a finished picture into the shared pictures
 * folder under the same name. Both create their directory first when it is missing and report
 * every failure as an IOException.
 */
package com.obverel.showtime.common.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Files {

    private static final String IMAGE_PREFIX = "JPEG_";
    private static final String IMAGE_SUFFIX = ".jpg";

    /**
     * Creates an empty, uniquely named jpeg file in the directory (created if missing), for the
     * camera to write into.
     */
    public static File createTempImageFile(File directory) throws IOException {
        // A null directory is reported as an IOException instead of failing later with a
        // NullPointerException, so callers handle a single error type.
        if (directory == null) {
            throw new IOException("No storage directory available");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Cannot create directory " + directory);
        }
        // Locale.US keeps the time stamp in ASCII digits whatever the device language.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // createTempFile puts random digits between prefix and suffix, giving e.g.
        // JPEG_yyyyMMdd_HHmmss_<digits>.jpg, so two pictures taken in the same second still get
        // distinct names.
        return File.createTempFile(IMAGE_PREFIX + timeStamp + "_", IMAGE_SUFFIX, directory);
    }

    /**
     * Copies the private picture, under the same name, to the public pictures directory and
     * returns the copy.
     */
    public static File makeImageFilePublic(File privateImageFile) throws IOException {
        File publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!publicDirectory.exists() && !publicDirectory.mkdirs()) {
            throw new IOException("Cannot create directory " + publicDirectory);
        }
        // An existing file of the same name in the public folder is overwritten, because
        // FileOutputStream truncates it.
        File publicImageFile = new File(publicDirectory, privateImageFile.getName());
        // try-with-resources closes both streams whether the copy completes or throws.
        try (InputStream in = new FileInputStream(privateImageFile);
             OutputStream out = new FileOutputStream(publicImageFile)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KiB chunks; read returns -1 only at end of file and may return fewer
            // bytes than the buffer holds, hence only the bytes read are written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return publicImageFile;
    }
}
