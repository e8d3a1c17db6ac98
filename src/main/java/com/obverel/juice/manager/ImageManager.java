package com.obverel.juice.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.obverel.juice.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * This ImageManager holds references to images that are currently being
 * downloaded or images that have already been downloaded. It handles
 * notification of image downloads.
 */
public class ImageManager {
  private static final String TAG = ImageManager.class.getSimpleName();
  /**
   * The first Context passed in is kept for the life of the process; later calls reuse it.
   */
  private static ImageManager instance;

  /**
   * Longest side, in pixels, that a downloaded bitmap is sampled down to.
   */
  private static final int MAXIMUM_DRAWABLE_SIZE = 2048;
  private static final int TWO_KILOBYTES = 2048;

  private Context context;
  private HashMap<String, Drawable> imageCache;
  private ImageObservable imageObservable;

  private ImageManager(Context context) {
    this.context = context;
    imageCache = new HashMap<>();
    imageObservable = new ImageObservable();
  }

  /**
   * @return the shared ImageManager
   */
  public static ImageManager getInstance(Context context) {
    // Not synchronized, so two threads calling at once can each create an instance.
    if (instance == null) {
      instance = new ImageManager(context);
    }
    return instance;
  }

  /**
   * This will register the given ImageObserver and create an AsyncTask to
   * download the image at the given URL if it has not been requested
   * previously. If it is already cached this will simply return the image.
   * If the image has NOT been downloaded the AsyncTask will notify registered
   * {@code ImageObserver}s when the download finishes.
   *
   * @param fileName Image URL
   * @return Drawable or null
   */
  public Drawable loadImage(ImageObserver imageObserver, String fileName) {
    if (imageObserver != null) {
      imageObservable.addObserver(imageObserver); // register this observer
    }

    Drawable d = null;
    // If the image is already downloaded, return the image here
    if (imageCache.containsKey(fileName)) {
      d = imageCache.get(fileName);
    } else {
      synchronized (this) {
        // If image is not currently downloaded or downloading, start the process
        imageCache.put(fileName, null);
      }
      // Only runs when the key was absent; the null placed above keeps this from repeating for the
      // same file name.
      new ImageTask().execute(fileName);  // will notify observers when it completes
    }
    return d;
  }

  /**
   * Get an image from the cache
   * @return Drawable or null
   */
  public Drawable getImage(String fileName) {
    // Returns null both for unknown names and for downloads that are still running or failed.
    if (imageCache.containsKey(fileName)) {
      return imageCache.get(fileName);
    }

    return null;
  }

  /**
   * Convenience method for removing an ImageObserver from the internal observable.
   * This allows one to remove observers from images on the fly. This
   * is particularly useful for fragments and views.
   */
  public void unregisterImageObserver(ImageObserver io) {
    imageObservable.deleteObserver(io);
  }

  /**
   * A simple Observable that allows one to notify all observers
   * when an image download is complete.
   */
  public class ImageObservable extends Observable {

    /**
     * setChanged is required first, or Observable.notifyObservers does nothing.
     */
    public void notifyImageDownload(String fileName) {
      setChanged();
      notifyObservers(fileName);
    }
  }

  /**
   * This interface is used for anything that needs notification when
   * an image download completes. Anything that implements this should
   * handle AT MINIMUM the assignment of their image when a notification
   * is posted.
   */
  public interface ImageObserver extends Observer {
  }

  /**
   * Gets the placeholder drawable from assets.
   *
   * @return Drawable or null
   */
  public Drawable getPlaceHolderDrawable() {
    try {
      return getAssetDrawable("placeholder.png");
    } catch (IOException e) {
      Log.e(TAG, "Impossible to retrieve placeholder drawable");
    }

    return null;
  }

  /**
   * Tries to get an asset file with the given name from this Manager's Context.
   *
   * @param assetName Asset filename
   * @return Drawable
   */
  public Drawable getAssetDrawable(String assetName) throws IOException {
    // Throws IOException if the asset is missing; the opened stream is not closed here.
    return Drawable.createFromStream(context.getAssets().open(assetName), null);
  }

  /**
   * This task will attempt to asynchronously retrieve the image from the
   * given URL.
   */
  private class ImageTask extends AsyncTask<String, Void, Drawable> {
    private String url;

    /**
     * Runs off the UI thread; returning null marks a failure and leaves the cache entry as null.
     */
    @Override
    protected Drawable doInBackground(String... params) {
      url = params[0];
      byte[] imageBytes;
      try {
        InputStream is = new URL(url).openStream();
        imageBytes = readBytes(is);
      } catch (MalformedURLException e) {
        Log.e("ERROR", "Malformed URL Downloading Images: " + e.getMessage());
        return null;
      } catch (IOException e) {
        Log.e("ERROR", "I/O Error Downloading Images: " + e.getMessage());
        return null;
      }

      // The bytes are decoded twice, first for the size and then for the pixels, so the whole
      // response is held in memory.
      Bitmap bm = decodeSampledBitmap(imageBytes);
      return new BitmapDrawable(context.getResources(), bm);
    }

    /**
     * Reads until end of stream in 2 KB chunks and always closes the stream, even on error.
     */
    private byte[] readBytes(InputStream inputStream) throws IOException {
      // this dynamically extends to take the bytes you read
      ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
      try {
        // this is storage overwritten on each iteration with bytes
        byte[] buffer = new byte[TWO_KILOBYTES];

        // we need to know how much was read in each time
        int bytesRead;

        while ((bytesRead = inputStream.read(buffer)) != -1) {
          // write out those same bytes
          byteBuffer.write(buffer, 0, bytesRead);
        }
        return byteBuffer.toByteArray();
      } finally {
        inputStream.close();
      }
    }

    /**
     * With inJustDecodeBounds set, only outWidth and outHeight are filled in and no bitmap is
     * allocated; the second pass does the real decode.
     */
    private Bitmap decodeSampledBitmap(byte[] imageBytes) {
      final BitmapFactory.Options options = new BitmapFactory.Options();

      // Decode bounds:
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
      // Calculate shrinking factor:
      options.inSampleSize = calculateInSampleSize(options, MAXIMUM_DRAWABLE_SIZE, MAXIMUM_DRAWABLE_SIZE);
      Log.d(TAG, "Sample size = " + options.inSampleSize);

      // Actually decode the image:
      options.inJustDecodeBounds = false;
      return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
    }

    /**
     * Computes the sample size needed so the decoded bitmap fits within
     * the given maximum dimensions.
     *
     * @param options   BitmapFactory options that include bitmap image dimensions
     * @param reqWidth  Maximum width of this image
     * @param reqHeight Maximum height of this image
     * @return Integer value to scale down image to save memory
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
      // Example: 5000x3000 against 2048 gives ceil(2.44)=3 and ceil(1.46)=2, so the sample size is
      // 3. Images that already fit keep 1.
      int height = options.outHeight;
      int width = options.outWidth;
      Log.d(TAG, "Height = " + height + ", Width = " + width);
      int sampleSize = 1;
      if (height > reqHeight || width > reqWidth) {
        int heightRatio = Double.valueOf(Math.ceil((float) height / (float) reqHeight)).intValue();
        int widthRatio = Double.valueOf(Math.ceil((float) width / (float) reqWidth)).intValue();
        Log.d(TAG, "Height Ratio = " + heightRatio + ", Width Ratio = " + widthRatio);
        sampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
      }
      return sampleSize;
    }

    /**
     * Once the downloading process is done, this will notify
     * observers that they can begin using their image.
     *
     * @param drawable Drawable image
     */
    @Override
    protected void onPostExecute(Drawable drawable) {
      // Runs on the UI thread, so observers are notified on the main thread.
      super.onPostExecute(drawable);

      if (drawable != null) {
        synchronized (this) {
          imageCache.put(url, drawable);
        }
      }

      // Observers are called even on failure; they should check getImage for null.
      imageObservable.notifyImageDownload(url);
    }
  }
}
