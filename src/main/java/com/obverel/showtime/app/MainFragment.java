package com.obverel.showtime.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obverel.showtime.R;
import com.obverel.showtime.app.navigation.Module;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.module.advertising.AdvertisingBuilder;
import com.obverel.showtime.module.mainmenu.builder.MainMenuBuilder;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

/**
 * A fragment to hold the content, the advertising banner and the main menu
 */
public class MainFragment extends Fragment {
  /** Log tag string */
  public static final String TAG = MainFragment.class.getSimpleName();

  @Inject
  ThemeManager mThemeManager;

  @Inject
  ModuleManager mModuleManager;

  @Inject
  ModuleComponentFinder mModuleComponentFinder;

  @Inject
  AdvertisingBuilder mAdvertisingBuilder;

  @Inject
  MainMenuBuilder mMainMenuBuilder;

  private FrameLayout mContentFragment;
  private FrameLayout mAdvertisingContainer;

  /**
   * Relies on the injected fields being set before the first call that reads them.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_main, container, false);

    mContentFragment = (FrameLayout) view.findViewById(R.id.content_container);
    mAdvertisingContainer = (FrameLayout) view.findViewById(R.id.advertising_container);

    // Modules are activated only on first creation. On restore, activation is skipped, so restored
    // presenters are not added a second time.
    if (savedInstanceState == null) {
      activateMainMenuModule();
      activateAdvertisingModule();
    }

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Injects component dependencies.
    ((MainActivity) getActivity()).getComponent().inject(this);

    // Set bottom margin according to the main menu height.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentFragment.getLayoutParams();
    // Keeps the content clear of the main menu. The ad banner adds its own height later, in
    // showAdvertisingBanner.
    params.bottomMargin = mThemeManager.getMainMenuHeight();
  }

  /**
   * Activates the main menu module.
   */
  private void activateMainMenuModule() {
    // A non-null presenter under this tag means the main menu is already active, so it is not
    // activated again.
    Fragment presenter = mModuleComponentFinder.getPresenter(mMainMenuBuilder.getPresenterTag());

    // If the presenter is not active, activate the main menu module
    if(presenter == null) {
      mModuleManager.activateModule(Module.MAIN_MENU, null, null, null);
    }
  }

  /**
   * Activates the advertising module.
   */
  private void activateAdvertisingModule() {
    // If advertising is not enabled, deactivate
    if(!mAdvertisingBuilder.isAdvertisingEnabled()) {
      // When advertising is disabled, the module is torn down and the banner collapsed, so no
      // space is left for it.
      mModuleManager.deactivateModule(Module.ADVERTISING, false);
      hideAdvertisingBanner();
      return;
    }

    // Activation happens only when no advertising presenter is found by its tag, so it never runs
    // twice.
    Fragment presenter = mModuleComponentFinder.getPresenter(mAdvertisingBuilder.getPresenterTag());

    // If the presenter is not active, activate the ad module
    if(presenter == null) {
      mModuleManager.activateModule(Module.ADVERTISING, null, null, null);
    }
  }

  /**
   * Shows the advertising banner. Puts the content above the advertising banner.
   */
  public void showAdvertisingBanner() {
    // Does nothing while advertising is disabled, so the layout keeps the no-banner margins.
    if(!mAdvertisingBuilder.isAdvertisingEnabled()) {
      return;
    }

    // Obtain the heights
    int mainMenuHeight = mThemeManager.getMainMenuHeight();
    int advertisingHeight = mThemeManager.getAdvertisingHeight(getActivity());

    // Move up the content fragment
    RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) mContentFragment.getLayoutParams();
    // The content sits above both bars. For example, a menu of 56 and a banner of 50 give a bottom
    // margin of 106.
    contentLayoutParams.bottomMargin = mainMenuHeight + advertisingHeight;

    // Place the advertising banner above the main menu
    RelativeLayout.LayoutParams advertisingLayoutParams = (RelativeLayout.LayoutParams) mAdvertisingContainer.getLayoutParams();
    // The banner sits directly on top of the main menu.
    advertisingLayoutParams.bottomMargin = mainMenuHeight;

    // Show the advertising container
    mAdvertisingContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Hides the advertising banner. Extends the content down to the main menu.
   */
  public void hideAdvertisingBanner() {
    // Move down the content to the main menu
    RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) mContentFragment.getLayoutParams();
    // Restores the same margin that onActivityCreated sets, so the content ends at the main menu.
    contentLayoutParams.bottomMargin = mThemeManager.getMainMenuHeight();

    // Reset the advertising container margin
    RelativeLayout.LayoutParams advertisingLayoutParams = (RelativeLayout.LayoutParams) mAdvertisingContainer.getLayoutParams();
    // Clears the offset set by showAdvertisingBanner, so a later show starts from a known state.
    advertisingLayoutParams.bottomMargin = 0;

    // Hide the advertising container
    mAdvertisingContainer.setVisibility(View.GONE);
  }

  /**
   * Checks if the fragment has to perform a "up navigation" or a "back navigation". Back
   * navigation is needed while the child fragment manager has back stack entries.
   *
   * @return - True to perform back navigation. False to perform up navigation.
   */
  public boolean hasToGoBack() {
    FragmentManager childFragmentManager = getChildFragmentManager();
    // Any entry on the child back stack means a back navigation. Zero entries means an up
    // navigation.
    return childFragmentManager.getBackStackEntryCount() != 0;
  }
}
