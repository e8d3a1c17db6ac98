/*
 * Fragment showing the current advertising image, sized and coloured from the theme. Taps go to
 * the presenter, which the activity finds by the "modulePresenterTag" argument. The presenter
 * pushes each banner through renderViewModel, and the view keeps no model of its own, so the
 * presenter decides which page a tap opens.
 */
package com.obverel.showtime.vipercomponent.advertising.advertisingview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingPresenter;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingView;
import com.obverel.showtime.vipercomponent.advertising.advertisingview.model.AdvertisingViewModel;

import javax.inject.Inject;

/**
 * The advertising banner: the image of the advertising shown; a tap opens its page.
 */
public class AdvertisingViewImpl extends Fragment implements AdvertisingView {

    @Inject
    ThemeManager mThemeManager;

    @Inject
    ResourceManager mResourceManager;

    private ImageView mImage;

    public static AdvertisingViewImpl newInstance(Bundle args) {
        AdvertisingViewImpl fragment = new AdvertisingViewImpl();
        Bundle arguments = new Bundle();
        arguments.putAll(args);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The click listener is set here, before injection, since it needs only the activity.
        View view = inflater.inflate(R.layout.fragment_advertising, container, false);
        mImage = view.findViewById(R.id.advertising_image);
        // The presenter is looked up on each tap rather than held, so a retained presenter that
        // outlived an earlier activity is still reached. Taps while detached are dropped.
        mImage.setOnClickListener(v -> {
            AdvertisingPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onAdvertisingClick();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);
        // The height comes from the theme and overrides the layout's value before any image is
        // loaded.
        mImage.getLayoutParams().height = mThemeManager.getAdvertisingHeight(getActivity());
        mImage.setBackgroundColor(mThemeManager.getColor("advertising_backgroundColor"));
    }

    @Override
    public void renderViewModel(AdvertisingViewModel viewModel) {
        // Uses the application context, so the image request is not tied to this fragment's
        // lifecycle. Each call starts a new load into the same ImageView, which replaces the
        // previous image.
        Glide.with(getActivity().getApplicationContext())
                .load(viewModel.getImageUrl())
                .into(mImage);
    }

    private AdvertisingPresenter getPresenter() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return null;
        return (AdvertisingPresenter) activity.getPresenter(getArguments().getString("modulePresenterTag"));
    }
}
