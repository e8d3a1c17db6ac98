/*
 * Displays a season list screen as a fragment with two alternative panels: a themed list of cards,
 * and a "no season" panel with an underlined contact line. The presenter drives it by calling
 * renderViewModel with a SeasonViewModel, which decides which panel is visible and what the list
 * holds. User actions (adding shows, removing a card, tapping the no-season subtitle) go back to
 * that presenter. The presenter is looked up on the host MainActivity by a tag in the fragment
 * arguments. Views are bound in onCreateView and themed after injection in onActivityCreated, so
 * renders rely on both having run. The list's scroll position is kept in two fields across pauses
 * and re-renders.
 */
package com.obverel.showtime.vipercomponent.season.seasonview;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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
import com.obverel.showtime.common.view.card.CardAdapter;
import com.obverel.showtime.common.view.card.CardAdapterFactory;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.season.SeasonPresenter;
import com.obverel.showtime.vipercomponent.season.SeasonView;
import com.obverel.showtime.vipercomponent.season.seasonview.model.SeasonViewModel;

import java.util.List;

import javax.inject.Inject;

public class SeasonListViewImpl extends Fragment implements SeasonView {

	public static final String TAG = SeasonListViewImpl.class.getSimpleName();

	private static final String STATE_LIST_INDEX = "listIndex";
	private static final String STATE_LIST_TOP = "listTop";
	/**
	 * Sentinel meaning "no scroll position recorded yet"; renderViewModel falls back to the view
	 * model's own position only while both fields still hold it.
	 */
	private static final int INVALID_STATE_LIST = -1;

	@Inject
	ThemeManager mThemeManager;

	@Inject
	AnalyticsManager mAnalyticsManager;

	private View mNoSeasonContainer;
	private CustomFontTextView mNoSeasonTitle;
	private CustomFontTextView mNoSeasonSubtitle;
	private ImageView mNoSeasonImage;

	private CustomFontTextView mEmptyText;
	private View mSeasonListContainer;
	private CustomFontTextView mTitle;
	private CustomFontTextView mSubtitle;
	private CustomFontTextView mAddShow;
	private ListView mCardList;
	private int mListIndex = INVALID_STATE_LIST;
	private int mListTop = INVALID_STATE_LIST;

	/**
	 * The caller's bundle is copied into a fresh one; it must carry "modulePresenterTag", or
	 * getPresenter returns null and every click is ignored.
	 */
	public static SeasonListViewImpl newInstance(Bundle bundle) {

		SeasonListViewImpl fragment = new SeasonListViewImpl();

		Bundle args = new Bundle();
		args.putAll(bundle);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_season_list, container, false);

		mNoSeasonContainer = view.findViewById(R.id.no_season_container);
		mNoSeasonTitle = (CustomFontTextView) view.findViewById(R.id.no_season_title);
		mNoSeasonSubtitle = (CustomFontTextView) view.findViewById(R.id.no_season_subtitle);
		mNoSeasonImage = (ImageView) view.findViewById(R.id.no_season_image);

		mSeasonListContainer = view.findViewById(R.id.season_list_container);
		mTitle = (CustomFontTextView) view.findViewById(R.id.title);
		mSubtitle = (CustomFontTextView) view.findViewById(R.id.subtitle);
		mAddShow = (CustomFontTextView) view.findViewById(R.id.add_show);
		mEmptyText = (CustomFontTextView) view.findViewById(R.id.empty_list);
		mCardList = (ListView) view.findViewById(R.id.season_list);

		// The position is saved before calling addShows, so that a later render restores the list
		// to where the user was rather than to the default.
		mAddShow.setOnClickListener(v -> {
			SeasonPresenter presenter = getPresenter();

			if (presenter != null) {
				saveListTopPosition();

				presenter.addShows();
			}
		});

		// Restored values replace the sentinel, so the saved scroll wins over the presenter's
		// default position. A state without these keys keeps the sentinel.
		if (savedInstanceState != null) {
			mListIndex = savedInstanceState.getInt(STATE_LIST_INDEX, INVALID_STATE_LIST);
			mListTop = savedInstanceState.getInt(STATE_LIST_TOP, INVALID_STATE_LIST);
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		((Application) getActivity()
				.getApplication())
					.getComponent()
					.inject(this);

		// Sent every time the host activity is created for this fragment.
		mAnalyticsManager.trackEvent(Analytics.Event.SEASON_ENTRANCE);

		mNoSeasonContainer.setBackgroundColor(mThemeManager.getColor("season_backgroundColor"));
		mSeasonListContainer.setBackgroundColor(mThemeManager.getColor("season_backgroundColor"));

		mThemeManager.applyTheme(mNoSeasonImage, "season_noSeasonImage", "season_noSeasonImageColor");

		mThemeManager.applyTheme(mNoSeasonTitle, "season_noSeason_label1_textFont", "season_noSeason_label1_textColor",
				"season_noSeason_label1_textSize", true);

		mThemeManager.applyTheme(mNoSeasonSubtitle, "season_noSeason_label2_textFont", "season_noSeason_label2_textColor",
				"season_noSeason_label2_textSize", true);

		mThemeManager.applyTheme(mTitle, "season_list_header_title_textFont", "season_list_header_title_textColor",
				"season_list_header_title_textSize", true);

		mThemeManager.applyTheme(mSubtitle, "season_list_header_subtitle_textFont", "season_list_header_subtitle_textColor",
				"season_list_header_subtitle_textSize", true);

		mThemeManager.applyTheme(mAddShow, "season_list_header_addButton_textFont", "season_list_header_addButton_textColor",
				"season_list_header_addButton_textSize", true);

		mThemeManager.applyTheme(mEmptyText, "season_list_emptyTextFont", "season_list_emptyTextSize",
				"season_list_emptyTextColor", true);

		String noSeasonSubtitle = getString(R.string.season_list_noSeason_subtitle);

		String contactUs = getString(R.string.season_contactus);
		// Subtitle and contact text are joined by a single space, which is why the span below
		// starts at length + 1; with a 10-character subtitle, the underline runs from index 11 to
		// the end.
		SpannableString contactUsSpannable = new SpannableString(noSeasonSubtitle + " " + contactUs);

		// underline only the "contact us" part after the subtitle and the space
		contactUsSpannable.setSpan(new UnderlineSpan(), noSeasonSubtitle.length() + 1, contactUsSpannable.length(), 0);
		mNoSeasonSubtitle.setText(contactUsSpannable);

		mNoSeasonSubtitle.setOnClickListener(v -> {
			SeasonPresenter presenter = getPresenter();

			if (presenter != null) {
				presenter.onNoSeasonSubtitleClick();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();

		// Recording the position on pause lets the next render put the list back where it was.
		saveListTopPosition();
	}

	/**
	 * Records the first visible row and its pixel offset, but only when the list has an adapter
	 * with at least one item; otherwise the previous values, or the sentinel, are kept.
	 */
	private void saveListTopPosition() {
		
		if (mCardList.getAdapter() != null) {
			if (mCardList.getAdapter().getCount() > 0) {
    	
			// A missing first child gives an offset of 0.
			mListIndex = mCardList.getFirstVisiblePosition();
	        View childAt = mCardList.getChildAt(0);
	        mListTop = (childAt == null ? 0 : childAt.getTop());

	        // first row is partly scrolled out: anchor on the next row instead
	        if (mListTop < 0) {
	            View nextView = mCardList.getChildAt(1);
	            if (nextView != null) {
	                mListIndex++;
	                mListTop = nextView.getTop();
	            }
	        }
		}}
	}

	@Override
	public void renderViewModel(SeasonViewModel viewModel) {
		// When season tickets can't be shown, only the no-season panel is made visible; title,
		// subtitle and list are left as they were.
		if (viewModel.canShowSeasonTickets()) {
			mSeasonListContainer.setVisibility(View.VISIBLE);
			mNoSeasonContainer.setVisibility(View.GONE);

			mTitle.setText(viewModel.getTitle());
			mSubtitle.setText(viewModel.getSubtitle());

			if (viewModel.hasCards()) {
				mEmptyText.setVisibility(View.GONE);
				mCardList.setVisibility(View.VISIBLE);

				// A new adapter, and with it a new CardStyle, is built on every render with cards.
				CardAdapter adapter = createAdapter(viewModel.getCardViewModels());

				adapter.setAccessoryButtonListener(model -> removeCard(model));

				mCardList.setAdapter(adapter);

				// The selection is applied after setAdapter. The view model's default position is
				// used only while nothing has been saved; after any save, the saved index and
				// offset win.
				if (mListIndex == INVALID_STATE_LIST && mListTop == INVALID_STATE_LIST) {
					mCardList.setSelection(viewModel.getListTopPosition());
				} else {
					mCardList.setSelectionFromTop(mListIndex, mListTop);
				}
			} else {
				mEmptyText.setVisibility(View.VISIBLE);
				mCardList.setVisibility(View.GONE);
				// Clearing the adapter makes saveListTopPosition skip, so the last saved position
				// survives an empty render.
				mCardList.setAdapter(null);
			}
		} else {
			mSeasonListContainer.setVisibility(View.GONE);
			mNoSeasonContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Asks the presenter to remove the specified {@code card}.
	 * @param card the card to be removed from the list
	 */
	private void removeCard(CardViewModel card) {
		SeasonPresenter presenter = getPresenter();
		if (presenter != null) {
			// Only the card's id reaches the presenter; without an activity or arguments the tap
			// does nothing.
			presenter.removeCard(card.getId());
		}
	}

	private CardAdapter createAdapter(List<CardViewModel> cards) {
		// The cell template is looked up by theme key on each call.
		ThemeManager.Template template = mThemeManager.getTemplate("season_list_cell_template");

		return CardAdapterFactory.createCardAdapter(
				getActivity(),
				template,
				createCardStyle(),
				cards);
	}

	private CardStyle createCardStyle() {
		// getDimension returns pixels for the current display, so the separator margins are
		// already scaled.
		Resources resources = getContext().getResources();

		CardStyle cardStyle = new CardStyle();

		cardStyle.setTopSeparatorMargin(resources.getDimension(
				R.dimen.season_list_cell_top_separator_margin));

		cardStyle.setBottomSeparatorMargin(resources.getDimension(
				R.dimen.season_list_cell_bottom_separator_margin));

		// Colors, flags, the aspect ratio and drawables are resolved from the theme here, while
		// text fonts, sizes and colors are passed on as theme keys for the adapter to resolve.
		cardStyle.setImageAspectRatio(mThemeManager.getFloat("season_list_cell_imageAspectRatio"));

		// configure the thumb images view label
		cardStyle.setLabelBackgroundColor(mThemeManager.getColor("season_list_cell_label_backgroundColor"));
		cardStyle.setLabelTextFontThemeKey("season_list_cell_label_textFont");
		cardStyle.setLabelTextSizeThemeKey("season_list_cell_label_textSize");
		cardStyle.setLabelTextColorThemeKey("season_list_cell_label_textColor");

		// configure the card info
		cardStyle.setInfoBackgroundColor(mThemeManager.getColor("season_list_cell_info_backgroundColor"));
		cardStyle.setInfoSeparatorColor(mThemeManager.getColor("season_list_cell_info_separatorColor"));

		// configure the card info 'mainTitle' field
		cardStyle.setMainTitleTextCaps(mThemeManager.getBoolean("season_list_cell_mainTitle_textCaps"));
		cardStyle.setMainTitleTextFontThemeKey("season_list_cell_mainTitle_textFont");
		cardStyle.setMainTitleTextSizeThemeKey("season_list_cell_mainTitle_textSize");
		cardStyle.setMainTitleTextColorThemeKey("season_list_cell_mainTitle_textColor");

		// configure the card info 'secondaryTitle' field
		cardStyle.setSecondaryTitleTextCaps(mThemeManager.getBoolean("season_list_cell_secondaryTitle_textCaps"));
		cardStyle.setSecondaryTitleTextFontThemeKey("season_list_cell_secondaryTitle_textFont");
		cardStyle.setSecondaryTitleTextSizeThemeKey("season_list_cell_secondaryTitle_textSize");
		cardStyle.setSecondaryTitleTextColorThemeKey("season_list_cell_secondaryTitle_textColor");

		// configure the card info 'valuesSeparator' field
		cardStyle.setValuesSeparatorTextFontThemeKey("season_list_cell_valuesSeparator_textFont");
		cardStyle.setValuesSeparatorTextSizeThemeKey("season_list_cell_valuesSeparator_textSize");
		cardStyle.setValuesSeparatorTextColorThemeKey("season_list_cell_valuesSeparator_textColor");

		// configure the card info 'values' fields
		cardStyle.setValuesTextCaps(
				mThemeManager.getBoolean("season_list_cell_values_textCaps"));
		cardStyle.setValue1TextFontThemeKey("season_list_cell_value1_textFont");
		cardStyle.setValue1TextSizeThemeKey("season_list_cell_value1_textSize");
		cardStyle.setValue1TextColorThemeKey("season_list_cell_value1_textColor");
		cardStyle.setValue2TextFontThemeKey("season_list_cell_value2_textFont");
		cardStyle.setValue2TextSizeThemeKey("season_list_cell_value2_textSize");
		cardStyle.setValue2TextColorThemeKey("season_list_cell_value2_textColor");
		cardStyle.setValue3TextFontThemeKey("season_list_cell_value3_textFont");
		cardStyle.setValue3TextSizeThemeKey("season_list_cell_value3_textSize");
		cardStyle.setValue3TextColorThemeKey("season_list_cell_value3_textColor");
		cardStyle.setValue4TextFontThemeKey("season_list_cell_value4_textFont");
		cardStyle.setValue4TextSizeThemeKey("season_list_cell_value4_textSize");
		cardStyle.setValue4TextColorThemeKey("season_list_cell_value4_textColor");
		cardStyle.setValue5TextFontThemeKey("season_list_cell_value5_textFont");
		cardStyle.setValue5TextSizeThemeKey("season_list_cell_value5_textSize");
		cardStyle.setValue5TextColorThemeKey("season_list_cell_value5_textColor");

		cardStyle.setAccessoryButtonBackgroundImage(mThemeManager.getDrawable(
				"season_list_cell_accessoryButton_backgroundImage",
				"season_list_cell_accessoryButton_backgroundImageColor"));
		cardStyle.setAccessoryButtonImage(mThemeManager.getDrawable("season_list_cell_accessoryButtonImage",
				"season_list_cell_accessoryButtonImageColor"));

		cardStyle.setValuesSeparatorTextFontThemeKey("season_list_cell_valuesSeparator_textFont");
		cardStyle.setValuesSeparatorTextSizeThemeKey("season_list_cell_valuesSeparator_textSize");
		cardStyle.setValuesSeparatorTextColorThemeKey("season_list_cell_valuesSeparator_textColor");
		cardStyle.setSeparatorImage(mThemeManager.getDrawable("season_list_cell_separatorImage",
				"season_list_cell_separatorImageColor"));

		return cardStyle;
	}

	private SeasonPresenter getPresenter() {
		// The cast assumes the host is a MainActivity; any other host throws ClassCastException. A
		// null activity means the fragment is detached, and null is returned.
		final MainActivity activity = (MainActivity) getActivity();
		if (activity == null) {
			return null;
		}

		final Bundle args = getArguments();
		if (args == null) {
			return null;
		}

		final String presenterTag = args.getString("modulePresenterTag");

		// Returns whatever the activity holds under the tag, cast to SeasonPresenter; callers
		// check for null before use.
		return (SeasonPresenter) activity.getPresenter(presenterTag);
	}

	@Override
	public boolean onBackPressed() {
		// Always returns false; this fragment takes no action of its own on back.
		return false;
	}
}
