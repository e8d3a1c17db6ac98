/*
 * A fragment that shows a themed list of season cards the user can select or deselect, with a
 * close button and a confirm button, and sends each action to a presenter it looks up by a tag in
 * its arguments. onCreateView inflates and binds the views and reads any saved scroll position.
 * onActivityCreated then injects the managers and applies theme colors and fonts, so the managers
 * are usable only from that point. Each renderViewModel call fills the buttons and the list from a
 * view model. onPause records the scroll position in fields so the next render can restore it.
 */
package com.obverel.showtime.vipercomponent.season.seasonview;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.common.view.card.BaseCardAdapter;
import com.obverel.showtime.common.view.card.CardAdapter;
import com.obverel.showtime.common.view.card.CardAdapterFactory;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.season.SeasonPresenter;
import com.obverel.showtime.vipercomponent.season.SeasonView;
import com.obverel.showtime.vipercomponent.season.seasonview.model.SeasonViewModel;

import java.util.List;

import javax.inject.Inject;

public class SeasonChoiceViewImpl extends Fragment implements SeasonView
{
    public static final String TAG = SeasonChoiceViewImpl.class.getSimpleName();

    /**
     * Bundle keys read in onCreateView for the row shown at the top and its pixel offset.
     */
    private final static String STATE_LIST_INDEX = "listIndex";
    private final static String STATE_LIST_TOP = "listTop";
    /**
     * Marks a scroll position as unknown; renderViewModel uses the view model's position only
     * while both saved fields still hold this value.
     */
    private final static int INVALID_STATE_LIST = -1;

    @Inject
    AnalyticsManager mAnalyticsManager;
    @Inject
    ResourceManager mResourceManager;
    @Inject
    ThemeManager mThemeManager;

    private View mView;

    private ImageView           mCloseButton;
    private ViewGroup           mContentContainer;
    private CustomFontTextView  mTitle;
    private CustomFontTextView  mSubtitle;
    private CustomFontTextView  mEmptyText;
    private CustomFontTextView  mBottomButton;
    private ListView            mList;
    /**
     * Adapter position of the top row and its offset in pixels from the list's top edge. Both
     * start invalid, are set from saved state or by onPause, and stay across renders of the same
     * fragment.
     */
    private int                 mListIndex = INVALID_STATE_LIST;
    private int                 mListTop = INVALID_STATE_LIST;


    /**
     * The copied bundle must hold the presenter tag under "modulePresenterTag", which getPresenter
     * reads on every click and back press.
     */
    public static SeasonChoiceViewImpl newInstance(Bundle arguments)
    {
        SeasonChoiceViewImpl fragment = new SeasonChoiceViewImpl();

        // duplicate the arguments object
        Bundle args = new Bundle();
        args.putAll(arguments);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing false for attachToRoot lets the fragment's container add the returned view
        // itself.
        mView = inflater.inflate(R.layout.fragment_season_choice, container, false);

        mCloseButton     = (ImageView)         mView.findViewById(R.id.close_button);
        mContentContainer= (ViewGroup)         mView.findViewById(R.id.content_container);
        mTitle           = (CustomFontTextView)mView.findViewById(R.id.title);
        mSubtitle        = (CustomFontTextView)mView.findViewById(R.id.subtitle);
        mEmptyText       = (CustomFontTextView)mView.findViewById(R.id.empty_list);
        mBottomButton    = (CustomFontTextView)mView.findViewById(R.id.bottom_button);
        mList            = (ListView)          mView.findViewById(R.id.list);

        // Closing asks the presenter to abort; if the activity or the arguments are gone, the
        // click does nothing.
        mCloseButton.setOnClickListener(view ->
        {
            final SeasonPresenter presenter = getPresenter();
            if (presenter != null)
            {
                presenter.abort();
            }
        });

        // Only the scroll position comes back from saved state, and a missing key keeps the
        // invalid marker.
        if (savedInstanceState != null)
        {
            mListIndex = savedInstanceState.getInt(STATE_LIST_INDEX, INVALID_STATE_LIST);
            mListTop = savedInstanceState.getInt(STATE_LIST_TOP, INVALID_STATE_LIST);
        }

        return mView;
    }

    /**
     * Runs after onCreateView, so every bound view exists here. Injection happens in this method,
     * so the three managers are still null in onCreateView and must not be used there.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        ((Application)getActivity().getApplication()).getComponent().inject(this);

        mAnalyticsManager.trackEvent(Analytics.Event.SEASON_OPEN_CHOOSABLE_SHOWS);

        // apply themes
        mView.setBackgroundColor(mThemeManager.getColor("season_choice_backgroundColor"));

        mThemeManager.applyTheme(mCloseButton,
                "season_choice_closeButtonImage",
                "season_choice_closeButtonImageColor");

        // Sets the fill color of the container's existing shape background instead of replacing
        // the drawable, so the shape from the layout is kept. The cast requires that background to
        // be a GradientDrawable.
        Integer contentBackgroundColor = mThemeManager.getColor("season_choice_contentBackgroundColor");
        ((GradientDrawable)mContentContainer.getBackground()).setColor(contentBackgroundColor);

        mThemeManager.applyTheme(mTitle,
                "season_choice_titleFont",
                "season_choice_titleColor",
                "season_choice_titleSize", true);

        mThemeManager.applyTheme(mSubtitle,
                "season_choice_subtitleFont",
                "season_choice_subtitleColor",
                "season_choice_subtitleSize", true);

        mThemeManager.applyTheme(mEmptyText,
                "season_choice_emptyTextFont",
                "season_choice_emptyTextColor",
                "season_choice_emptyTextSize", true);

        // Starting color only; every renderViewModel call overwrites it with the view model's
        // color.
        mBottomButton.setBackgroundColor(mThemeManager.getColor("season_choice_addButton_enabledBackgroundColor"));

        mThemeManager.applyTheme(mBottomButton,
                "season_choice_addButton_textFont",
                "season_choice_addButton_textColor",
                "season_choice_addButton_textSize", true);
    }

    /**
     * Stores the top row and its offset for the next render. It is skipped when the list has no
     * adapter or no rows, which leaves the earlier values in place.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        if (mList.getAdapter() != null && mList.getAdapter().getCount() > 0)
        {
            mListIndex = mList.getFirstVisiblePosition();

            View view = mList.getChildAt(0);
            // The first child's top is zero or negative when that row is partly scrolled above the
            // list edge.
            mListTop = view == null ? 0 : view.getTop();

            // when the first visible item is partially scrolled out, remember the next one instead
            if (mListTop < 0)
            {
                // Example: first visible position 3 with top -40 and a next child at top 120 gives
                // index 4 and top 120, so a restore shows row 4 fully at 120 px. With no second
                // child the negative offset is kept.
                View nextView = mList.getChildAt(1);
                if (nextView != null)
                {
                    mListIndex += 1;
                    mListTop = nextView.getTop();
                }
            }
        }
    }

    /**
     * May run many times. Each call replaces the confirm listener, the item listener and the whole
     * adapter, so nothing from an earlier card list survives.
     */
    @Override
    public void renderViewModel(SeasonViewModel viewModel)
    {
        // The color is applied before the enabled check, so a disabled button still shows the view
        // model's color.
        mBottomButton.setBackgroundColor(viewModel.getChoiceAddButtonBackgroundColor());

        if (viewModel.isChoiceAddButtonEnabled())
        {
            mBottomButton.setOnClickListener(view ->
            {
                final SeasonPresenter presenter = getPresenter();
                if (presenter != null)
                {
                    presenter.confirm();
                }
            });
        }
        else
        {
            // Without this, a confirm listener set by an earlier enabled render would stay
            // attached.
            mBottomButton.setOnClickListener(null);
        }

        if (viewModel.hasCards())
        {
            mEmptyText.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);

            mList.setOnItemClickListener((parent, viewItem, position, id) ->
            {
                onCardClick(position);
            });

            BaseCardAdapter adapter = createAdapter(viewModel.getCardViewModels());
            mList.setAdapter(adapter);

            // Both fields invalid means no scroll state exists yet, so the view model's position
            // is used. Once a position has been saved, it wins on every later render: after a
            // pause at index 4, top 120, a re-render restores row 4 at 120 instead of
            // getListTopPosition.
            if (mListIndex == INVALID_STATE_LIST && mListTop == INVALID_STATE_LIST)
            {
                mList.setSelection(viewModel.getListTopPosition());
            }
            else
            {
                // get the position of our previous list state and set the top of list accordingly
                mList.setSelectionFromTop(mListIndex, mListTop);
            }
        }
        else
        {
            mEmptyText.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
            // With no adapter, onPause skips saving, so the last saved position survives until
            // cards return.
            mList.setAdapter(null);
        }
    }

    /**
     * Toggles a card's selection by reading its current selected flag from the adapter and asking
     * the presenter for the opposite. Nothing changes locally, so the list shows the change only
     * after a new view model is rendered.
     */
    private void onCardClick(int position)
    {
        SeasonPresenter presenter = getPresenter();
        if (presenter != null)
        {
            // The cast requires the adapter set by renderViewModel to implement CardAdapter.
            CardAdapter adapter = (CardAdapter)mList.getAdapter();
            CardViewModel cardViewModel = (CardViewModel)adapter.getItem(position);

            if (cardViewModel.isSelected())
            {
                presenter.deselectCard(cardViewModel.getId());
            }
            else
            {
                presenter.selectCard(cardViewModel.getId());
            }
        }
    }

    private BaseCardAdapter createAdapter(List<CardViewModel> cardViewModels)
    {
        ThemeManager.Template cardTemplate = mThemeManager.getTemplate("season_choice_cell_template");

        return CardAdapterFactory.createBaseAdapter(getActivity(),
                cardTemplate, createCardStyle(), cardViewModels);
    }

    /**
     * Most entries are theme keys that the card views resolve later. Only the drawables, colors,
     * booleans and aspect ratio are looked up from the theme here.
     */
    private CardStyle createCardStyle()
    {
        Resources resources = getContext().getResources();
        CardStyle cardStyle = new CardStyle();

        // Turns on the selected-state styling that the keys below configure.
        cardStyle.setSelectionEnabled(true);
        
        // Example: a 16 px margin dimension gives 32, the left and right margins combined.
        int composedHMargins = resources.getDimensionPixelSize(R.dimen.season_choice_content_horizontal_margins) * 2;
        cardStyle.setListHorizontalMargins(composedHMargins);

        cardStyle.setSelectionBackgroundColorThemeKey("season_choice_cell_selected_backgroundColor");
        cardStyle.setSelectionImage(mThemeManager.getDrawable("season_choice_cell_selectedImage", "season_choice_cell_selectedImageColor"));
        cardStyle.setSelectionTitleTextFontThemeKey("season_choice_cell_selected_label_textFont");
        cardStyle.setSelectionTitleTextSizeThemeKey("season_choice_cell_selected_label_textSize");
        cardStyle.setSelectionTitleTextColorThemeKey("season_choice_cell_selected_label_textColor");

        // getDimension returns an unrounded float in pixels, unlike the rounded int from
        // getDimensionPixelSize used above.
        cardStyle.setTopSeparatorMargin(resources.getDimension(R.dimen.card_top_separator_margin));
        cardStyle.setBottomSeparatorMargin(resources.getDimension(R.dimen.card_bottom_separator_margin));

        cardStyle.setImageAspectRatio(mThemeManager.getFloat("season_choice_cell_imageAspectRatio"));

        cardStyle.setInfoBackgroundColor(mThemeManager.getColor("season_choice_cell_info_backgroundColor"));
        cardStyle.setInfoSeparatorColor(mThemeManager.getColor("season_choice_cell_info_separatorColor"));

        cardStyle.setMainTitleTextCaps(mThemeManager.getBoolean("season_choice_cell_mainTitle_textCaps"));
        cardStyle.setMainTitleTextFontThemeKey("season_choice_cell_mainTitle_textFont");
        cardStyle.setMainTitleTextSizeThemeKey("season_choice_cell_mainTitle_textSize");
        cardStyle.setMainTitleTextColorThemeKey("season_choice_cell_mainTitle_textColor");

        cardStyle.setSecondaryTitleTextCaps(mThemeManager.getBoolean("season_choice_cell_secondaryTitle_textCaps"));
        cardStyle.setSecondaryTitleTextFontThemeKey("season_choice_cell_secondaryTitle_textFont");
        cardStyle.setSecondaryTitleTextSizeThemeKey("season_choice_cell_secondaryTitle_textSize");
        cardStyle.setSecondaryTitleTextColorThemeKey("season_choice_cell_secondaryTitle_textColor");

        cardStyle.setValuesSeparatorTextFontThemeKey("season_choice_cell_valuesSeparator_textFont");
        cardStyle.setValuesSeparatorTextSizeThemeKey("season_choice_cell_valuesSeparator_textSize");
        cardStyle.setValuesSeparatorTextColorThemeKey("season_choice_cell_valuesSeparator_textColor");

        cardStyle.setValuesTextCaps(mThemeManager.getBoolean("season_choice_cell_values_textCaps"));

        cardStyle.setValue1TextFontThemeKey("season_choice_cell_value1_textFont");
        cardStyle.setValue1TextSizeThemeKey("season_choice_cell_value1_textSize");
        cardStyle.setValue1TextColorThemeKey("season_choice_cell_value1_textColor");

        cardStyle.setValue2TextFontThemeKey("season_choice_cell_value2_textFont");
        cardStyle.setValue2TextSizeThemeKey("season_choice_cell_value2_textSize");
        cardStyle.setValue2TextColorThemeKey("season_choice_cell_value2_textColor");

        cardStyle.setValue3TextFontThemeKey("season_choice_cell_value3_textFont");
        cardStyle.setValue3TextSizeThemeKey("season_choice_cell_value3_textSize");
        cardStyle.setValue3TextColorThemeKey("season_choice_cell_value3_textColor");

        cardStyle.setValue4TextFontThemeKey("season_choice_cell_value4_textFont");
        cardStyle.setValue4TextSizeThemeKey("season_choice_cell_value4_textSize");
        cardStyle.setValue4TextColorThemeKey("season_choice_cell_value4_textColor");

        cardStyle.setValue5TextFontThemeKey("season_choice_cell_value5_textFont");
        cardStyle.setValue5TextSizeThemeKey("season_choice_cell_value5_textSize");
        cardStyle.setValue5TextColorThemeKey("season_choice_cell_value5_textColor");

        cardStyle.setValuesSeparatorTextFontThemeKey("season_choice_cell_valuesSeparator_textFont");
        cardStyle.setValuesSeparatorTextSizeThemeKey("season_choice_cell_valuesSeparator_textSize");
        cardStyle.setValuesSeparatorTextColorThemeKey("season_choice_cell_valuesSeparator_textColor");

        cardStyle.setSeparatorImage(mThemeManager.getDrawable("season_choice_cell_separatorImage",
                "season_choice_cell_separatorImageColor"));

        return cardStyle;
    }

    /**
     * Returns null when the fragment is detached or has no arguments. The casts require the host
     * to be MainActivity and the tag to name a SeasonPresenter it holds.
     */
    private SeasonPresenter getPresenter()
    {
        MainActivity activity = (MainActivity)getActivity();
        if (activity == null)
        {
            return null;
        }
        Bundle args = getArguments();
        if (args == null)
        {
            return null;
        }

        // A missing tag yields null, which is passed on to the activity unchanged.
        String tag = args.getString("modulePresenterTag");
        return (SeasonPresenter)activity.getPresenter(tag);
    }

    /**
     * Claims the back press by returning true only when a presenter was found and told to abort;
     * otherwise it returns false and the host handles the press.
     */
    @Override
    public boolean onBackPressed()
    {
        SeasonPresenter presenter = getPresenter();
        if (presenter != null)
        {
            presenter.abort();
            return true;
        }
        return false;
    }
}
