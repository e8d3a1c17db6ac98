/*
 * Provides two file helpers: saving a remotely fetched image as a JPEG in the external cache
 * directory, and extracting a zip archive into a target directory. Every unzip overload ends in
 * the stream-and-version one. That method renames each file entry through
 * getDatabaseVersionedFilename and passes every resulting path through resolveEntryFile, so no
 * entry is written outside the target directory.
 */
package com.obverel.juice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.obverel.juice.manager.ImageManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Returns the cached file, or null when the image manager yields no drawable or writing fails.
     * The drawable must be a BitmapDrawable, and any existing file of the same name is replaced by
     * a JPEG at quality 90.
     */
    public static File cacheRemoteImage(Context context, String remoteImageUrl, String localImageName) {
        File localFile = null;	
        File tempDir = new File(context.getExternalCacheDir() + File.separator);
        tempDir.mkdirs();
        Drawable remoteDrawable = ImageManager.getInstance(context).getImage(remoteImageUrl);
        if (remoteDrawable != null) {
            Bitmap bitmap = ((BitmapDrawable) remoteDrawable).getBitmap();
            localFile = new File(tempDir, localImageName);
            if (localFile.exists()) {
                localFile.delete();
            }
            
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(localFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception exception) {
                Log.e(FileUtils.class.getSimpleName(), exception, exception.getMessage());
                localFile = null;
            }
        }
        return localFile;
    } 
    /**
     * Opens the archive file and delegates with an empty version; the stream is closed when
     * extraction finishes normally.
     */
    public static void unzip(String zipPath, String targetPath) throws IOException {
    	unzip(new FileInputStream(zipPath), targetPath);
    }
    
    public static void unzip(String zipPath, String targetPath, String version) throws IOException {
    	unzip(new FileInputStream(zipPath), targetPath, version);
    }

    public static void unzip(InputStream inputStream, String targetPath) throws IOException {
    	unzip(inputStream, targetPath, "");
    }

    public static void unzip(InputStream inputStream, String targetPath, String version) throws IOException {
    	// The trailing separator is needed because entry paths are built by plain string
    	// concatenation with targetPath.
    	if (!targetPath.endsWith(File.separator)) {
    		targetPath += File.separator;
    	}
    	File targetDirectory = new File(targetPath);
    	if (!targetDirectory.exists()) {
    		targetDirectory.mkdirs();
    	}
    	BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ZipInputStream zipInputStream = new ZipInputStream(bufferedInputStream);
        ZipEntry zipEntry;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
        	Log.v(FileUtils.class.getSimpleName(), "Unzipping " + zipEntry.getName());
            if (zipEntry.isDirectory()) {
            	File directory = resolveEntryFile(targetDirectory, targetPath, zipEntry.getName());
            	if (!directory.exists()) {
            	    directory.mkdirs();	
            	}
            } else {
            	// Every file entry is renamed this way, with the version inserted before its
            	// extension.
            	String databaseName = getDatabaseVersionedFilename(version, zipEntry.getName());
            	
            	File entryFile = resolveEntryFile(targetDirectory, targetPath, databaseName);
            	// Parent directories are created for each file, since an archive may list a file
            	// without a separate entry for its folder.
            	entryFile.getParentFile().mkdirs();
            	FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 2048);
                byte[] buffer = new byte[2048];
                int bytesRead;
                // Copies the current entry in 2048-byte chunks; read returns -1 at the end of this
                // entry, not at the end of the whole archive.
                while ((bytesRead = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                	bufferedOutputStream.write(buffer, 0, bytesRead);
                }
                bufferedOutputStream.flush();
            	bufferedOutputStream.close();
            	zipInputStream.closeEntry();
            }
        }
    	zipInputStream.close();
        
    }

    /**
     * Builds targetPath plus entryName and compares canonical paths. With target /data/t/, the
     * entry ../x resolves to /data/x, which neither equals /data/t nor starts with /data/t/, so an
     * IOException stops extraction. Appending the separator to basePath keeps a sibling such as
     * /data/t2 from passing the prefix test.
     */
    private static File resolveEntryFile(File targetDirectory, String targetPath, String entryName) throws IOException {
        File file = new File(targetPath + entryName);
        String basePath = targetDirectory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return file;
    }

    /**
     * Inserts the version before the extension: ("2", "db.sqlite") gives "db2.sqlite". A name
     * without an extension gets the version appended.
     */
    public static String getDatabaseVersionedFilename(String version, String databaseName) {
        // Comparing with the last slash keeps a dot in a folder name from counting as an
        // extension: for version 2, v1.0/data has its dot at 2, before the slash at 4, so the
        // result is v1.0/data2.
        int slashIndex = databaseName.lastIndexOf('/');
        int dotIndex = databaseName.lastIndexOf('.');
        if (dotIndex <= slashIndex) {
            return databaseName + version;
        }
        return databaseName.substring(0, dotIndex) + version + databaseName.substring(dotIndex);
    }

}
