/*
 * A Fragment that shows the list-map group choices as a themed list under a toolbar with a close
 * button. Of the ListMapView renders, only the one for ListMapViewModel does anything.
 * onCreateView inflates and binds the views. onActivityCreated then injects mThemeManager, themes
 * those views and builds the adapter, so it depends on onCreateView having run first. Taps, the
 * close button and back presses reach the presenter by looking it up in MainActivity under the
 * "modulePresenterTag" argument on each call, rather than by holding a reference.
 */
package com.obverel.showtime.vipercomponent.listmap.listmapview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.listmap.ListMapPresenter;
import com.obverel.showtime.vipercomponent.listmap.ListMapView;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapProfileViewModel;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapViewModel;

import javax.inject.Inject;

public class ListMapChoiceViewImpl extends Fragment implements ListMapView {

    private View mRootView;
    private View mToolbar;
    private CustomFontTextView mToolbarTitle;
    private ImageView mToolbarCloseButton;
    private ListView mList;
    @Inject
    ThemeManager mThemeManager;

    private ListMapChoiceAdapter mAdapter;

    public static ListMapChoiceViewImpl newInstance(Bundle arguments) {
        ListMapChoiceViewImpl fragment = new ListMapChoiceViewImpl();

        Bundle fragmentArguments = new Bundle();
        // The arguments are copied into a fresh Bundle, so later changes to the caller's Bundle do
        // not reach this fragment.
        fragmentArguments.putAll(arguments);
        fragment.setArguments(fragmentArguments);


        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_listmap_selection, container, false);

        mToolbar = mRootView.findViewById(R.id.toolbar);
        mToolbarTitle = (CustomFontTextView) mRootView.findViewById(R.id.toolbar_title);
        mToolbarCloseButton = (ImageView) mRootView.findViewById(R.id.toolbar_close_button);
        mList = (ListView) mRootView.findViewById(R.id.list);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((Application) (getActivity().getApplication())).getComponent().inject(this);

        // Injection happens just above. initTheme and initList read mThemeManager, so they must
        // stay after it.
        initTheme();
        initList(getActivity());

        // The close button and onBackPressed both go through close(), so both notify the presenter
        // the same way.
        mToolbarCloseButton.setOnClickListener(v -> {
            close();
        });
    }

    private void initTheme() {
        mRootView.setBackgroundColor(mThemeManager.getColor("listMap_locationSelection_backgroundColor"));
        mToolbar.setBackgroundColor(mThemeManager.getColor("listMap_locationSelection_navigationBar_backgroundColor"));

        mThemeManager.applyTheme(mToolbarTitle, "listMap_locationSelection_navigationBar_titleFont", "listMap_locationSelection_navigationBar_titleColor", "listMap_locationSelection_navigationBar_titleSize", true);
        String toolbarTitle = getString(R.string.map_locationSelection_navigationbar_title);
        mToolbarTitle.setText(mThemeManager.getBoolean("listMap_locationSelection_navigationBar_titleCaps") ? toolbarTitle.toUpperCase() : toolbarTitle);

        Drawable closeButtonImage = mThemeManager.getDrawable("listMap_locationSelection_navigationBar_closeButtonImage",
                "listMap_locationSelection_navigationBar_closeButtonImageColor");

        mToolbarCloseButton.setImageDrawable(closeButtonImage);
    }

    private void initList(Activity activity) {
        mAdapter = new ListMapChoiceAdapter(activity);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped row is marked and redrawn before the presenter is told, so the highlight
            // moves even when no presenter is found.
            mAdapter.setSelectedPosition(position);
            mAdapter.notifyDataSetChanged();

            ListMapPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCardGroupSelected(position);
            }
        });

        // Divider color comes from the theme, and its height comes from a dimension resource
        // converted to whole pixels.
        mList.setDivider(new ColorDrawable(mThemeManager.getColor("listMap_locationSelection_cell_separatorColor")));
        mList.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_map_choice_cell_divider_height));
    }

    @Override
    public void renderViewModel(ListMapViewModel viewModel) {
        // mAdapter exists only after initList, so this render must not run before
        // onActivityCreated. The selected index from the model overrides any selection made
        // locally by a tap.
        mAdapter.setChoiceNames(viewModel.getCardGroupNames());
        mAdapter.setSelectedPosition(viewModel.getSelectedCardGroupIndex());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBackPressed() {
        close();
        // Returning true reports the back press as consumed by this view.
        return true;
    }

    private void close() {
        if (getPresenter() != null) {
            getPresenter().onCloseChoiceButtonClick();
        }
    }

    private ListMapPresenter getPresenter() {
        // Returns null once detached, when getActivity is null. Otherwise the host is cast to
        // MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return null;
        }

        // The tag is the one set by ListMapRouterImpl.displayChoice. A missing argument Bundle
        // would throw here.
        String modulePresenterTag = getArguments().getString("modulePresenterTag");
        return (ListMapPresenter) activity.getPresenter(modulePresenterTag);
    }

    @Override
    public void renderViewModel(ListMapProfileViewModel viewModel) {
        // DO NOTHING
    }

    @Override
    public void renderMyLocation() {
        // DO NOTHING
    }

    @Override
    public void renderMyLocationPermissionMessage() {
        // DO NOTHING
    }

}
