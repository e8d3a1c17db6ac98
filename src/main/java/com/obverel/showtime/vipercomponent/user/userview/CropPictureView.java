/*
 * Shows a picture in a crop widget and turns the user's crop into profile picture data for the
 * user presenter. onViewCreated puts a default avatar in place, then loads the image named by the
 * IMAGE_URI or IMAGE_PATH argument on a background thread, straightening it by its EXIF
 * orientation when it can be read from a file, and posts the bitmap back to the UI thread.
 * Dependencies are injected in onActivityCreated, which then themes the toolbar and buttons.
 * Confirm crops, shrinks and PNG-encodes the image off the UI thread and hands the bytes to
 * UserPresenter.updatePicture, while cancel asks the presenter to close the screen.
 */
package com.obverel.showtime.vipercomponent.user.userview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Files;
import com.obverel.showtime.common.widget.CustomCropImageView;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.user.UserPresenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class CropPictureView extends Fragment {

    public final static String TAG = CropPictureView.class.getSimpleName();

    /**
     * Argument keys read in onViewCreated; when both are present the URI wins and the path is
     * ignored.
     */
    public final static String IMAGE_PATH = "image_path";
    public final static String IMAGE_URI = "image_uri";

    private final static int BITMAP_QUALITY = 96;
    /**
     * Target size for resizeCroppedImage; width and height are scaled independently to these
     * values, so a scaled result is 200 by 200 whatever the crop's aspect ratio.
     */
    private final static float RESIZED_BITMAP_WIDTH = 200;
    private final static float RESIZED_BITMAP_HEIGHT = 200;

    @Inject
    ThemeManager mThemeManager;

    private View mToolbar;
    private CustomCropImageView mCropImageView;
    private CustomFontTextView mConfirmButton;
    private CustomFontTextView mCancelButton;

    /**
     * Copies the caller's entries into a fresh Bundle and sets that as the fragment arguments, so
     * the fragment holds its own mapping rather than the caller's Bundle object.
     */
    public static CropPictureView newInstance(Bundle arguments) {
        CropPictureView cropPictureView = new CropPictureView();

        Bundle args = new Bundle();
        args.putAll(arguments);
        cropPictureView.setArguments(args);

        return cropPictureView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop_picture, container, false);
    }

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);

        mToolbar = fragmentView.findViewById(R.id.toolbar);
        mCropImageView = (CustomCropImageView) fragmentView.findViewById(R.id.image);
        // The default avatar is shown at once so the crop view is not empty while the real image
        // loads in the background.
        Bitmap defaultImage = BitmapFactory.decodeResource(getResources(), R.drawable.user_avatar);
        mCropImageView.setImageBitmap(defaultImage);

        mConfirmButton = (CustomFontTextView) fragmentView.findViewById(R.id.close_button);
        mConfirmButton.setOnClickListener(view -> uploadImage());
        mCancelButton = (CustomFontTextView) fragmentView.findViewById(R.id.cancel_button);
        mCancelButton.setOnClickListener(view -> close());

        // A URI argument takes precedence; otherwise the path argument is used as a file path.
        if (getArguments().getString(IMAGE_URI) != null) {
            setImageView(Uri.parse(getArguments().getString(IMAGE_URI)));
        } else {
            setImageView(getArguments().getString(IMAGE_PATH));
        }
    }

    private void close() {
        // The presenter lookup can yield null, in which case cancel does nothing.
        UserPresenter presenter = getPresenter();

        if (presenter != null) {
            presenter.closeCropPicture();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((Application) getActivity().getApplication()).getComponent().inject(this);

        // Injection happens just above, so mThemeManager is usable only from here on; the views it
        // themes were found in onViewCreated, which the fragment lifecycle runs before this
        // method.
        mToolbar.setBackgroundColor(mThemeManager.getColor("login_navigationBar_backgroundColor"));
        mThemeManager.applyTheme(mConfirmButton, "login_navigationBar_rightButton_textFont", "login_navigationBar_rightButton_textColor", "login_navigationBar_rightButton_textSize", true);
        mConfirmButton.setText(getString(R.string.common_confirm));
        mThemeManager.applyTheme(mCancelButton, "login_navigationBar_rightButton_textFont", "login_navigationBar_rightButton_textColor", "login_navigationBar_rightButton_textSize");

        mConfirmButton.setVisibility(View.VISIBLE);
        mCancelButton.setVisibility(View.VISIBLE);
    }

    private void uploadImage() {
        // Cropping, scaling and encoding run on a plain background thread; only the presenter call
        // is posted back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = resizeCroppedImage();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, BITMAP_QUALITY, bos);

                byte[] imageData = bos.toByteArray();
                final Bundle data = new Bundle();
                // The presenter receives the encoded PNG bytes under the key imageData.
                data.putByteArray("imageData", imageData);

                getActivity().runOnUiThread(() -> getPresenter().updatePicture(data));
            }
        }.start();
    }

    private Bitmap resizeCroppedImage() {
        Bitmap croppedBitmap = mCropImageView.getCroppedImage();
        int width = croppedBitmap.getWidth();
        int height = croppedBitmap.getHeight();
        float scaleWidth = RESIZED_BITMAP_WIDTH / width;
        float scaleHeight = RESIZED_BITMAP_HEIGHT / height;

        // Scaling happens only when both sides exceed 200. Example: a 400 by 300 crop gives
        // factors 0.5 and about 0.667 and becomes 200 by 200; a 250 by 150 crop fails the height
        // test and is returned unchanged, as is any crop at or under 200 on either side.
        if (width > RESIZED_BITMAP_WIDTH && height > RESIZED_BITMAP_HEIGHT) {
            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            // RECREATE THE NEW BITMAP
            return Bitmap.createBitmap(croppedBitmap, 0, 0, width, height, matrix, true);
        } else {
            return croppedBitmap;
        }
    }

    /**
     * Loads a content URI: shows the progress dialog on the calling thread, decodes on a
     * background thread, and dismisses the dialog on the UI thread on both the success path and
     * the IOException path.
     */
    public void setImageView(final Uri imageUri) {
        final MainActivity activity = (MainActivity) getActivity();
        activity.showProgressDialog();

        new Thread() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = getBitmapFromUri(activity, imageUri);

                    activity.runOnUiThread(() -> {
                        mCropImageView.setImageBitmap(bitmap);
                        activity.dismissProgressDialog();
                    });
                } catch (IOException e) {
                    activity.runOnUiThread(() -> {
                        activity.dismissProgressDialog();

                        String errorMessage = activity.getString(R.string.user_loadingImageError);
                        Log.e(TAG, errorMessage, e);

                        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                    });
                }
            }
        }.start();
    }

    /**
     * When external storage is mounted, copies the URI's stream into a temporary file so that
     * getBitmap can read the EXIF orientation and subsample from a path, then deletes the file
     * after decoding. Without mounted storage it shows a warning toast on the UI thread and
     * decodes the stream directly, with no rotation or subsampling. Both streams are closed in the
     * finally block whether or not decoding succeeds.
     */
    private Bitmap getBitmapFromUri(Activity activity, Uri imageUri) throws IOException {
        InputStream in = null;
        FileOutputStream out = null;
        Bitmap bitmap;

        try {
            in = activity.getContentResolver().openInputStream(imageUri);

            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // CREATE TEMP IMAGE FILE
                File tempFile = Files.createTempImageFile(activity.getExternalFilesDir(null));
                out = new FileOutputStream(tempFile);

                // COPY STREAM TO A TEMP FILE
                byte[] buffer = new byte[10240];
                int bytesRead;

                // READ UNTIL THE END OF THE STREAM
                while ((bytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }

                // GET A BITMAP FROM THE LOCAL STORAGE FILE
                bitmap = getBitmap(tempFile.getAbsolutePath());

                // DISCARD TEMP FILE
                tempFile.delete();
            } else {
                activity.runOnUiThread(() -> Toast.makeText(activity, R.string.common_storageUnavailable, Toast.LENGTH_SHORT).show());

                bitmap = BitmapFactory.decodeStream(in);
            }
        } finally {
            // CLOSE STREAM
            if (in != null) {
                in.close();
            }

            if (out != null) {
                out.close();
            }
        }

        return bitmap;
    }

    /**
     * Same flow as the URI overload but without an error path, because getBitmap handles EXIF read
     * failures itself.
     */
    public void setImageView(final String imagePath) {
        final MainActivity activity = (MainActivity) getActivity();
        activity.showProgressDialog();

        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = getBitmap(imagePath);

                activity.runOnUiThread(() -> {
                    mCropImageView.setImageBitmap(bitmap);
                    activity.dismissProgressDialog();
                });
            }
        }.start();
    }

    /**
     * Decodes a file with subsampling and then rotates it by its EXIF orientation; if the EXIF
     * read fails, the rotation falls back to 0 and the image is kept as stored.
     */
    private Bitmap getBitmap(final String imagePath) {
        // Get EXIF rotation data.
        int imageRotation;

        try {
            imageRotation = getImageRotation(imagePath);
        } catch (IOException e) {
            Log.e(TAG, "Error getting EXIF image data", e);
            imageRotation = 0;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        // Subsampling makes the decoded bitmap smaller than the file's pixel dimensions, which
        // limits the memory the decode takes.
        opts.inSampleSize = 3;
        opts.inPurgeable = true;

        Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath, opts);

        // Example: a 90 degree tag on a 300 by 400 decode yields a 400 by 300 bitmap rotated by 90
        // degrees; a rotation of 0 skips the extra bitmap copy.
        if (imageRotation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(imageRotation);
            originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
        }

        return originalBitmap;
    }

    /**
     * Maps the EXIF orientation tag to degrees. A missing tag reads as normal, and every value
     * other than the three rotations, mirrored orientations included, gives 0. ExifInterface
     * throws IOException when it cannot read the file.
     */
    private int getImageRotation(String path) throws IOException {
        int result;

        ExifInterface exif = new ExifInterface(path);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                result = 90;
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                result = 180;
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                result = 270;
                break;

            default:
                result = 0;
                break;
        }

        Log.w(TAG, "Rotation degrees: " + result);

        return result;
    }

    /**
     * Returns the presenter registered under UserPresenter.TAG in the host activity; the host must
     * be a MainActivity or the cast fails.
     */
    private UserPresenter getPresenter() {
        return ((UserPresenter) ((MainActivity) getActivity()).getPresenter(UserPresenter.TAG));
    }
}
