/*
 * Shows a screen offering to pick a picture from the gallery or the camera, plus a close button,
 * and forwards each choice to a PictureChoiceProvider. onCreateView inflates the layout and keeps
 * references to its views. onActivityCreated then injects the ThemeManager, themes those views and
 * attaches the gallery and camera click handlers, so it relies on the views already existing.
 * Every click looks up the provider afresh through the hosting MainActivity, using the tag stored
 * in the fragment arguments.
 */
package com.obverel.showtime.common.view;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.misc.PictureChoiceProvider;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

public class ChoosePictureView extends Fragment {

    public final static String TAG = ChoosePictureView.class.getSimpleName();

    /**
     * Arguments key whose string value names the presenter that MainActivity returns from
     * getPresenter; it has to be present for any click to work.
     */
    public static final String ARG_PICTURE_CHOICE_PROVIDER_TAG = "pictureChoiceProviderTag";

    private ImageView mPictureFromGalleryButton;
    private ImageView mPictureFromCameraButton;
    private View mPictureFromGalleryContainer;
    private View mPictureFromCameraContainer;
    private CustomFontTextView mGalleryLabel;
    private CustomFontTextView mCameraLabel;
    private CustomFontTextView mSelectPictureLabel;

    private View mBackground;

    @Inject ThemeManager mThemeManager;

    /**
     * The passed bundle itself becomes the fragment's arguments, so it has to carry
     * ARG_PICTURE_CHOICE_PROVIDER_TAG.
     */
    public static ChoosePictureView newInstance(Bundle bundle) {
        final ChoosePictureView fragment = new ChoosePictureView();


        Bundle args = new Bundle();
        args.putAll(bundle);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_choose_picture, container, false);

        mBackground = root.findViewById(R.id.background);

        mPictureFromGalleryContainer = root.findViewById(R.id.picture_gallery_icon_container);
        mPictureFromCameraContainer = root.findViewById(R.id.picture_camera_icon_container);

        mPictureFromGalleryButton = (ImageView) root.findViewById(R.id.picture_gallery_icon);
        mPictureFromCameraButton = (ImageView) root.findViewById(R.id.picture_camera_icon);


        mSelectPictureLabel = (CustomFontTextView) root.findViewById(R.id.select_picture_label);
        mGalleryLabel = (CustomFontTextView) root.findViewById(R.id.gallery_label);
        mCameraLabel = (CustomFontTextView) root.findViewById(R.id.camera_label);

        View closeButton = root.findViewById(R.id.close_view);

        closeButton.setOnClickListener(v -> ChoosePictureView.this.close());

        return root;
    }


    /**
     * Resolves the provider on each call instead of caching it. The host activity must be a
     * MainActivity and the presenter registered under the tag must implement
     * PictureChoiceProvider, otherwise the casts throw ClassCastException.
     */
    private PictureChoiceProvider getPresenter(){
        Bundle args = getArguments();
        return (PictureChoiceProvider) ((MainActivity) getActivity()).getPresenter(args.getString(ARG_PICTURE_CHOICE_PROVIDER_TAG));
    }

    private void close() {
        getPresenter().closePictureChoice();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);

        mBackground.setBackgroundColor(mThemeManager.getColor("user_picture_backgroundColor"));


        // get background alpha
        Integer backgroundAlpha = mThemeManager.getInteger("user_picture_backgroundAlpha");
        // setBackgroundColor above gives the view a color drawable, whose alpha runs from 0
        // (transparent) to 255 (opaque); with no alpha from the theme the color keeps its own
        // opacity.
        if (backgroundAlpha != null) {
            // set alpha on background drawable
            mBackground.getBackground().setAlpha(backgroundAlpha);
        }

        mThemeManager.applyTheme(mPictureFromGalleryButton, "user_picture_galleryButtonImage", "user_picture_galleryButtonImageColor");
        mThemeManager.applyTheme(mPictureFromCameraButton, "user_picture_cameraButtonImage", "user_picture_cameraButtonImageColor");
        mThemeManager.applyTheme(mSelectPictureLabel, "user_picture_labelTextFont", "user_picture_labelTextColor", "user_picture_labelTextSize");
        mThemeManager.applyTheme(mGalleryLabel, "user_picture_buttonLabelTextFont", "user_picture_buttonLabelTextColor", "user_picture_buttonLabelTextSize");
        mThemeManager.applyTheme(mCameraLabel, "user_picture_buttonLabelTextFont", "user_picture_buttonLabelTextColor", "user_picture_buttonLabelTextSize");

        //get button background color
        Integer backgroundColor = mThemeManager.getColor("user_actions_buttonBackgroundColor", 0);

        // With a background color the whole container is styled and clickable, and the casts
        // require the containers' backgrounds to be GradientDrawable shapes. Without one, only the
        // icon images take clicks.
        if (backgroundColor != 0) {

            GradientDrawable backgroundGalleryDrawable = (GradientDrawable) mPictureFromGalleryContainer.getBackground();
            backgroundGalleryDrawable.setColor(backgroundColor);
            backgroundGalleryDrawable.setCornerRadius(mThemeManager.getFloatPixelSize("user_actions_buttonBackground_cornerRadius"));
            mPictureFromGalleryContainer.setOnClickListener(view -> {getPresenter().showGallery();});

            GradientDrawable backgroundCameraDrawable = (GradientDrawable) mPictureFromCameraContainer.getBackground();
            backgroundCameraDrawable.setColor(backgroundColor);
            backgroundCameraDrawable.setCornerRadius(mThemeManager.getFloatPixelSize("user_actions_buttonBackground_cornerRadius"));
            // The camera path asks for permission first, while the gallery path opens directly.
            mPictureFromCameraContainer.setOnClickListener(view -> {getPresenter().askPermissionToShowCamera();});
        } else {
            mPictureFromGalleryButton.setOnClickListener(view -> {getPresenter().showGallery();});
            mPictureFromCameraButton.setOnClickListener(view -> {getPresenter().askPermissionToShowCamera();});
        }
    }
}
