/*
 * Abstract base for the seat-selection views. Every constructor injects the ThemeManager, inflates
 * the subclass's layout into this RelativeLayout, and then calls initView. That order lets
 * subclasses use both the theme and their child views inside initView.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obverel.showtime.app.Application;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatsSelectionViewModel;

import javax.inject.Inject;

public abstract class SeatsSelectionView extends RelativeLayout
{

  @Inject
  ThemeManager mThemeManager;

  public SeatsSelectionView( Context context )
  {
    super( context );
    init( context );
  }

  public SeatsSelectionView( Context context, AttributeSet attrs )
  {
    super( context, attrs );
    init( context );
  }

  public SeatsSelectionView( Context context, AttributeSet attrs, int defStyleAttr )
  {
    super( context, attrs, defStyleAttr );
    init( context );
  }

  private void init( Context context )
  {
    // The context must be an Activity, since the application component is reached through it; any
    // other context throws ClassCastException.
    Activity activity = (Activity) context;
    Application app = (Application) activity.getApplication();
    app.getComponent().inject( this );

    inflate( context, getLayout(), this );
    initView();
  }

  abstract int getLayout();

  abstract void initView();

  abstract void renderViewModel( SeatsSelectionViewModel viewModel );
}
