/*
 * Fragment that lists place-group cards for the seats flow and hands the chosen card to the seats
 * presenter. onCreateView inflates the layout and caches its child views in fields.
 * onActivityCreated then injects the ThemeManager and styles those views, so both must finish
 * before renderViewModel, which reads the cached views and the ThemeManager. Each render either
 * installs a new card adapter with a click listener that forwards the tapped card's id, main title
 * and image URL to the presenter, or shows an empty-state text. It picks which of the two is
 * visible by raising it to the front of the root layout.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.animator.TransitionAnimatorFragment;
import com.obverel.showtime.common.view.card.BaseCardAdapter;
import com.obverel.showtime.common.view.card.CardAdapterFactory;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.seats.SeatsPlaceGroupListView;
import com.obverel.showtime.vipercomponent.seats.SeatsPresenter;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.PlaceGroupsViewModel;

import java.util.List;

import javax.inject.Inject;

public class SeatsPlaceGroupListViewImpl extends TransitionAnimatorFragment implements SeatsPlaceGroupListView
{

  /**
   * Filled in onActivityCreated, not at construction, so it is still null while onCreateView runs.
   */
  @Inject
  ThemeManager mThemeManager;

  /**
   * Root of the inflated layout; renderViewModel reorders its children so that either the card
   * list or the empty text sits on top.
   */
  private RelativeLayout mView;
  private RelativeLayout mSeatsPlaceContainer;
  private View mToolbarLayout;
  private CustomFontTextView mToolbarTitle;
  private ImageView mToolbarBackArrow;
  private ImageView mToolbarLine;
  private CustomFontTextView mHeaderTitle;
  private CustomFontTextView mEmptyText;
  private ListView mCardList;
  private LinearLayout mWarningMessage;

  @Override public View onCreateView( LayoutInflater inflater, ViewGroup container,
                                      Bundle savedInstanceState )
  {
    // Inflated without attaching, since the fragment machinery adds the returned view to the
    // container itself.
    mView = (RelativeLayout) inflater.inflate( R.layout.fragment_seats_place_groups, container, false );

    mSeatsPlaceContainer = (RelativeLayout) mView.findViewById( R.id.seats_place_container );
    mToolbarTitle = (CustomFontTextView) mView.findViewById( R.id.toolbar_title );
    mToolbarLayout = mView.findViewById( R.id.toolbar_layout );
    mToolbarBackArrow = (ImageView) mView.findViewById( R.id.toolbar_back_arrow );
    mToolbarLine = (ImageView) mView.findViewById( R.id.toolbar_line );
    mHeaderTitle = (CustomFontTextView) mView.findViewById( R.id.header_title );
    mEmptyText = (CustomFontTextView) mView.findViewById( R.id.empty );
    mCardList = (ListView) mView.findViewById( android.R.id.list );

    mToolbarBackArrow.setVisibility( View.VISIBLE );
    // Delegates to the activity's back handling, so the same path runs as for the system back key.
    mToolbarBackArrow.setOnClickListener( view -> getActivity().onBackPressed() );

    mWarningMessage = (LinearLayout) mView.findViewById( R.id.warning_message_container );

    return mView;
  }

  @Override public void onActivityCreated( Bundle savedInstanceState )
  {
    super.onActivityCreated( savedInstanceState );
    Application app = (com.obverel.showtime.app.Application) getActivity().getApplication();
    // Injection needs the activity's application, which is reachable by this callback, and must
    // come before initTheme, which reads mThemeManager.
    app.getComponent().inject( this );

    initTheme();
  }

  /**
   * Reads each colour, font and size by its theme key and applies it to the views cached in
   * onCreateView, so it depends on that method having run first.
   */
  private void initTheme()
  {
    mSeatsPlaceContainer.setBackgroundColor( mThemeManager.getColor( "seats_backgroundColor" ) );

    // Toolbar
    mToolbarLayout.setBackgroundColor( mThemeManager.getColor( "seats_navigationBar_backgroundColor" ) );
    mThemeManager.applyTheme( mToolbarTitle, "seats_navigationBar_titleFont", "seats_navigationBar_titleColor",
      "seats_navigationBar_titleSize" );
    mThemeManager.applyTheme( mToolbarBackArrow, "seats_navigationBar_backButtonImage", "seats_navigationBar_backButtonImageColor" );
    mToolbarLine.setBackgroundColor( mThemeManager.getColor( "seats_navigationBar_lineColor" ) );
    mToolbarLine.setVisibility( View.VISIBLE );

    // List
    mThemeManager.applyTheme( mHeaderTitle, "seats_cardList_sectionHeader_titleFont", "seats_cardList_sectionHeader_titleColor",
      "seats_cardList_sectionHeader_titleSize", true );
    mThemeManager.applyTheme( mEmptyText, "seats_cardList_emptyTextFont", "seats_cardList_emptyTextColor",
      "seats_cardList_emptyTextSize", true );

    mHeaderTitle.setBackgroundColor( mThemeManager
      .getColor( "seats_cardList_sectionHeader_backgroundColor", Color.TRANSPARENT ) );

    mThemeManager.applyTheme( mEmptyText, "seats_cardList_emptyTextFont", "seats_cardList_emptyTextColor",
      "seats_cardList_emptyTextSize" );

    mWarningMessage.setBackgroundColor( mThemeManager.getColor( "seats_cardList_timeLimitView_lineColor" ) );
  }

  @Override public void renderViewModel( PlaceGroupsViewModel viewModel )
  {
    // When the model allows no header, the toolbar title and header keep whatever an earlier
    // render set.
    if( viewModel.canShowHeader() )
    {
      mToolbarTitle.setText( viewModel.getToolbarTitle() );
      mHeaderTitle.setText( getHeaderTitle( viewModel ) );
      mToolbarTitle.setVisibility( View.VISIBLE );
    }

    // If the model has no cards and no empty text may be shown, neither branch runs and the list
    // and empty text keep their previous state.
    if( viewModel.hasCards() )
    {

      // Kept for the click listener, which uses the tapped position directly as an index into this
      // list; createAdapter builds the adapter from the same getter.
      List<CardViewModel> cardViewModels = viewModel.getCardViewModels();

      mEmptyText.setText( "" );
      // Raising the list above its sibling makes it cover the empty text in the root
      // RelativeLayout.
      mView.bringChildToFront( mCardList );

      // A new adapter is created on every render, replacing the previous one and its rows.
      BaseCardAdapter adapter = createAdapter( viewModel );

      mCardList.setAdapter( adapter );
      mCardList.setOnItemClickListener( ( parent, clickedView, position, id ) ->
      {
        CardViewModel cardViewModel = cardViewModels.get( position );

        getPresenter().showPlaces( cardViewModel.getId(),
          cardViewModel.getMainTitle(), cardViewModel.getImageUrl() );
      } );
    }
    else if( viewModel.canShowEmptyText() )
    {
      mEmptyText.setText( viewModel.getEmptyTextRes() );
      mView.bringChildToFront( mEmptyText );
      // Clearing the adapter removes cards left from an earlier render behind the empty text.
      mCardList.setAdapter( null );
    }
  }

  /**
   * TODAY and TOMORROW format only the header time into their strings; DATE formats the date and
   * then the time, and any other date type gives an empty title.
   */
  private String getHeaderTitle( PlaceGroupsViewModel viewModel )
  {
    switch(viewModel.getDateType())
    {
      case TODAY:
        return getString( R.string.seats_placeGroups_header_todayAt, viewModel.getHeaderTime() );
      case TOMORROW:
        return getString( R.string.seats_placeGroups_header_tomorrowAt, viewModel.getHeaderTime() );
      case DATE:
        return getString( R.string.seats_placeGroups_header_dateAt, viewModel.getHeaderDate(), viewModel.getHeaderTime() );
    }

    return "";
  }

  private BaseCardAdapter createAdapter( PlaceGroupsViewModel viewModel )
  {
    List<CardViewModel> cardViewModels = viewModel.getCardViewModels();

    // Template and card style are resolved on each call, so theme values are read at render time
    // rather than cached.
    ThemeManager.Template cardTemplate = mThemeManager.getTemplate( "seats_cardList_cell_template" );
    return CardAdapterFactory.createBaseAdapter( getActivity(), cardTemplate, createCardStyle(), cardViewModels );
  }

  /**
   * Margins come from dimension resources, which getDimension returns in pixels. The caps flags,
   * aspect ratio, colours and separator image are resolved here, while title and subtitle font,
   * size and colour are passed as theme keys for the card adapter to look up.
   */
  private CardStyle createCardStyle()
  {
    CardStyle cardStyle = new CardStyle();
    cardStyle.setTopSeparatorMargin(
      getContext().getResources().getDimension( R.dimen.card_top_separator_margin ) );
    cardStyle.setBottomSeparatorMargin(
      getContext().getResources().getDimension( R.dimen.card_bottom_separator_margin ) );
    cardStyle.setImageAspectRatio( mThemeManager.getFloat( "seats_cardList_aspectRatio" ) );
    cardStyle.setInfoBackgroundColor( mThemeManager.getColor( "seats_cardList_cell_info_backgroundColor", Color.TRANSPARENT ) );
    cardStyle.setInfoSeparatorColor( mThemeManager.getColor( "seats_cardList_cell_info_separatorColor" ) );
    cardStyle.setMainTitleTextCaps( mThemeManager.getBoolean( "seats_cardList_cell_titleCaps" ) );
    cardStyle.setMainTitleTextFontThemeKey( "seats_cardList_cell_titleFont" );
    cardStyle.setMainTitleTextSizeThemeKey( "seats_cardList_cell_titleSize" );
    cardStyle.setMainTitleTextColorThemeKey( "seats_cardList_cell_titleColor" );

    cardStyle.setSecondaryTitleTextCaps( mThemeManager.getBoolean( "seats_cardList_cell_subtitleCaps" ) );
    cardStyle.setSecondaryTitleTextFontThemeKey( "seats_cardList_cell_subtitleFont" );
    cardStyle.setSecondaryTitleTextSizeThemeKey( "seats_cardList_cell_subtitleSize" );
    cardStyle.setSecondaryTitleTextColorThemeKey( "seats_cardList_cell_subtitleColor" );

    cardStyle.setValuesTextCaps( mThemeManager.getBoolean( "seats_cardList_cell_valuesCaps" ) );
    Drawable separatorImage = mThemeManager.getDrawable( "seats_cardList_cell_separatorImage", "seats_cardList_cell_separatorImageColor" );
    cardStyle.setSeparatorImage( separatorImage );

    return cardStyle;
  }

  private SeatsPresenter getPresenter()
  {
    // The host must be a MainActivity or the cast throws ClassCastException; the presenter is
    // looked up by its tag on each call rather than held in a field.
    return (SeatsPresenter) ((MainActivity) getActivity()).getPresenter( SeatsPresenter.TAG );
  }

}
