/*
 * Seat-selection view that shows a grid legend of seat statuses and a place map drawn inside a
 * WebView. renderViewModel rebuilds the legend, can reset the map zoom, and loads the map HTML,
 * after which the page's drawMap function is called with the model's map data. Script in the page
 * reports place taps through a bridge object. The bridge parses the JSON into a Place and forwards
 * it to the listener set with setPlaceSelectedListener.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.gridlayout.widget.GridLayout;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.Place;
import com.obverel.showtime.R;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.vipercomponent.seats.Seat;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatStatusViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatsSelectionMapViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatsSelectionViewModel;

import java.io.IOException;
import java.util.List;

public class SeatsSelectionMapView extends SeatsSelectionView
{
  private GridLayout mStatusContainer;
  private FrameLayout mPlacesSelectionContainer;
  private WebView mPlaceMap;
  private PlaceSelectedListener mListener;
  private CustomFontTextView mTitle;
  private View mLine;

  public SeatsSelectionMapView( Context context )
  {
    super( context );
  }

  public SeatsSelectionMapView( Context context, AttributeSet attrs )
  {
    super( context, attrs );
  }

  public SeatsSelectionMapView( Context context, AttributeSet attrs, int defStyleAttr )
  {
    super( context, attrs, defStyleAttr );
  }

  /**
   * Runs from the base-class constructor, before this class's field initializers; these fields
   * have none, so the values set here survive, whereas an initializer added later would overwrite
   * them.
   */
  @Override void initView()
  {
    mStatusContainer = (GridLayout) findViewById( R.id.status_container );
    mPlacesSelectionContainer = (FrameLayout) findViewById( R.id.places_selection_container );
    mPlaceMap = (WebView) findViewById( R.id.place_map );

    mStatusContainer.setBackgroundColor( mThemeManager.getColor( "seats_places_seatsStatus_backgroundColor" ) );
    mPlacesSelectionContainer.setBackgroundColor( mThemeManager.getColor( "seats_places_backgroundColor" ) );
    mPlaceMap.setBackgroundColor( mThemeManager.getColor( "seats_places_backgroundColor" ) );

    WebSettings settings = mPlaceMap.getSettings();
    // Registered before any page loads, so page script can reach the bridge under this name.
    mPlaceMap.addJavascriptInterface( new SeatsPlaceMapJavascriptInterface(), "sht" );
    settings.setJavaScriptEnabled( true );
    // Overview mode with a wide viewport fits the whole page to the view width, while pinch zoom
    // stays enabled with the on-screen zoom buttons hidden.
    settings.setLoadWithOverviewMode( true );
    settings.setUseWideViewPort( true );
    settings.setBuiltInZoomControls( true );
    settings.setSupportZoom( true );
    settings.setDisplayZoomControls( false );

    mLine = findViewById( R.id.line );
    mLine.setBackgroundColor( mThemeManager.getColor( "seats_places_seatsStatus_lineColor" ) );
  }

  public void setPlaceSelectedListener( PlaceSelectedListener listener )
  {
    this.mListener = listener;
  }

  @Override public void renderViewModel( SeatsSelectionViewModel viewModel )
  {
    // Throws ClassCastException if given any other SeatsSelectionViewModel subtype.
    SeatsSelectionMapViewModel mapViewModel = (SeatsSelectionMapViewModel) viewModel;

    if( mapViewModel.hasStatusList() )
    {
      // Cleared first so that a repeated render does not append a second copy of the legend.
      mStatusContainer.removeAllViews();
      List<SeatStatusViewModel> statusList = mapViewModel.getStatusList();
      for( int i = 0; i < statusList.size(); i++ )
      {
        addLegendItem( statusList.get( i ), i );
      }
      mStatusContainer.setVisibility( View.VISIBLE );
    }

    if( mapViewModel.canResetPlacesMapZoom() )
    {
      // Shrinks the initial scale and zooms out so the map starts from the overview rather than
      // from whatever zoom was left before.
      mPlaceMap.setInitialScale( 1 );
      mPlaceMap.getSettings().setLoadWithOverviewMode( true );
      mPlaceMap.getSettings().setUseWideViewPort( true );
      mPlaceMap.zoomOut();
    }

    if( mapViewModel.hasPlaceMap() )
    {
      // The client is installed before loading so that its onPageFinished runs for this load. The
      // map data is pasted verbatim into the script call, so it must be a valid JavaScript
      // expression, such as a JSON object.
      mPlaceMap.setWebViewClient( new WebViewClient()
      {
        @Override public void onPageFinished( WebView view, String url )
        {
          mPlaceMap.evaluateJavascript( "drawMap(" + mapViewModel.getPlaceMapData() + ")", null );
        }
      } );
      mPlaceMap.loadDataWithBaseURL( null, mapViewModel.getPlaceMap(), "text/html", "UTF-8", null );
    }
  }

  /**
   * Places item i at row i / LEGEND_COLUMN_COUNT and column i % LEGEND_COLUMN_COUNT; with a count
   * of 2, item 3 lands in row 1, column 1.
   */
  private void addLegendItem( SeatStatusViewModel model, int i )
  {
    View listItemStatus = LayoutInflater.from( getContext() ).inflate( R.layout.list_item_status, mStatusContainer, false );

    mTitle = (CustomFontTextView) listItemStatus.findViewById( R.id.status_title );

    GradientDrawable drawable = (GradientDrawable) listItemStatus.findViewById( R.id.status_circle ).getBackground();
    drawable.setColor( mThemeManager.getColor( model.getColorThemeKey() ) );

    mThemeManager.applyTheme( mTitle, "seats_places_seatsStatus_textFont",
      "seats_places_seatsStatus_textColor", "seats_places_seatsStatus_textSize" );

    mTitle.setText( model.getTitleRes() );

    mStatusContainer.addView( listItemStatus, new GridLayout.LayoutParams(
      GridLayout.spec( i / Seat.LEGEND_COLUMN_COUNT, GridLayout.LEFT ),
      GridLayout.spec( i % Seat.LEGEND_COLUMN_COUNT, GridLayout.LEFT ) ) );
  }

  @Override int getLayout()
  {
    return R.layout.fragment_seats_selection_map;
  }

  interface PlaceSelectedListener
  {
    void onPlaceSelected( Place place, boolean selected );
  }

  private class SeatsPlaceMapJavascriptInterface
  {
    private ObjectMapper mMapper = new ObjectMapper();

    SeatsPlaceMapJavascriptInterface()
    {
    }

    /**
     * Called by page script on the WebView's background thread rather than on the UI thread.
     */
    @JavascriptInterface
    public void onPlaceSelected( String json, boolean selected )
    {
      Place place = null;
      try
      {
        place = mMapper.readValue( json, Place.class );
      }
      catch( IOException e )
      {
        Log.e( getClass().getSimpleName(), e.getMessage(), e );
      }
      // When the JSON cannot be parsed, the error is logged and the listener still receives the
      // selection flag, paired with a null place.
      mListener.onPlaceSelected( place, selected );
    }
  }
}
