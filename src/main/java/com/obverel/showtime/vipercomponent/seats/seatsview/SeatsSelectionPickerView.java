/*
 * Seat-selection view where the user picks a count of places with a number picker whose rows show
 * the model's place titles. When the model asks for empty text, it shows a no-tickets panel
 * instead. The picker's value goes to the listener once right after each render and again each
 * time scrolling comes to rest.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obverel.showtime.R;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatsSelectionPickerViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatsSelectionViewModel;
import com.shawnlin.numberpicker.NumberPicker;

public class SeatsSelectionPickerView extends SeatsSelectionView
{
  /**
   * Picker values start at 1, so value n shows the title at index n - 1; with three titles the
   * range is 1 to 3.
   */
  private static final int FIRST_SELECTION_INDEX = 1;
  private NumberPicker mNumberPicker;
  private CustomFontTextView mPlacesInfoMessage;
  private PlaceSelectedListener mListener;
  private RelativeLayout mNoTickets;
  private View mLine;

  public SeatsSelectionPickerView( Context context )
  {
    super( context );
  }

  public SeatsSelectionPickerView( Context context, AttributeSet attrs )
  {
    super( context, attrs );
  }

  public SeatsSelectionPickerView( Context context, AttributeSet attrs, int defStyleAttr )
  {
    super( context, attrs, defStyleAttr );
  }

  /**
   * Called from the base constructor; the fields assigned here have no initializers, so nothing
   * resets them afterwards.
   */
  @Override void initView()
  {
    mPlacesInfoMessage = (CustomFontTextView) findViewById( R.id.places_info );
    mNumberPicker = (NumberPicker) findViewById( R.id.number_picker );
    mNoTickets = (RelativeLayout) findViewById( R.id.no_tickets_container );
    ImageView noTicketsImage = (ImageView) findViewById( R.id.no_tickets_image );
    CustomFontTextView noTicketsTitle = (CustomFontTextView) findViewById( R.id.no_tickets_title );
    CustomFontTextView noTicketsSubtitle = (CustomFontTextView) findViewById( R.id.no_tickets_subtitle );
    mLine = findViewById( R.id.line );


    mThemeManager.applyTheme( noTicketsImage, "seats_places_noTicketImage", "seats_places_noTicketImageColor" );
    mThemeManager.applyTheme( noTicketsTitle, "seats_places_noTicket_label1_textFont",
      "seats_places_noTicket_label1_textColor", "seats_places_noTicket_label1_textSize", true );
    mThemeManager.applyTheme( noTicketsSubtitle, "seats_places_noTicket_label2_textFont",
      "seats_places_noTicket_label2_textColor", "seats_places_noTicket_label2_textSize", true );

    mPlacesInfoMessage.setBackgroundColor( mThemeManager.getColor( "seats_places_ticketInfo_backgroundColor" ) );


    mThemeManager.applyTheme( mPlacesInfoMessage, "seats_places_ticketInfo_textFont",
      "seats_places_ticketInfo_textColor", "seats_places_ticketInfo_textSize" );

    mThemeManager.applyTheme( mNumberPicker, "seats_places_picker_textFont", "seats_places_picker_textColor",
      "seats_places_picker_textSize", "seats_places_picker_selected_textColor", "seats_places_picker_selected_textSize" );

    mLine.setBackgroundColor( mThemeManager.getColor( "seats_places_seatsStatus_lineColor" ) );
  }

  public void setPlaceSelectedListener( PlaceSelectedListener listener )
  {
    this.mListener = listener;
  }

  @Override public void renderViewModel( SeatsSelectionViewModel viewModel )
  {
    SeatsSelectionPickerViewModel pickerViewModel = (SeatsSelectionPickerViewModel) viewModel;

    // Set before the branch, so the info message is updated whether or not tickets are available.
    mPlacesInfoMessage.setText( pickerViewModel.getPlacesInfoMessage() );

    if( !pickerViewModel.canShowEmptyText() )
    {
      mNumberPicker.setVisibility( View.VISIBLE );
      mNoTickets.setVisibility( View.GONE );

      mNumberPicker.setMinValue( FIRST_SELECTION_INDEX );
      // The maximum equals the title count, so every title gets exactly one value.
      mNumberPicker.setMaxValue( pickerViewModel.getPlaceTitles().length );
      mNumberPicker.setDisplayedValues( pickerViewModel.getPlaceTitles() );
      mNumberPicker.setFadingEdgeEnabled( true );
      mNumberPicker.setScrollerEnabled( true );
      // Without wrapping, scrolling stops at the first and last titles instead of cycling round.
      mNumberPicker.setWrapSelectorWheel( false );
      mNumberPicker.setOnScrollListener( ( view, scrollState ) ->
      {
        // Reporting only when the scroll is idle skips the intermediate values passed during a
        // fling.
        if( scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE && mListener != null )
        {
          mListener.onPlacesSelected( mNumberPicker.getValue() );
        }
      } );
      // Each render resets the picker to the first title and reports it directly, so the listener
      // has a count even if the user never scrolls.
      mNumberPicker.setValue( FIRST_SELECTION_INDEX );

      mListener.onPlacesSelected( FIRST_SELECTION_INDEX );
    }
    else
    {
      // No count is reported in this branch.
      mNumberPicker.setVisibility( View.GONE );
      mNoTickets.setVisibility( View.VISIBLE );
    }
  }

  @Override int getLayout()
  {
    return R.layout.fragment_seats_selection_picker;
  }

  interface PlaceSelectedListener
  {
    void onPlacesSelected( int places );
  }
}
