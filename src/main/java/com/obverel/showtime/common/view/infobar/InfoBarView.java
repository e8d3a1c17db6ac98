/*
 * Builds a themed info bar from a layout: a message naming the app, a row of six social channel
 * icons, and a credits line showing the app's version. Taps on icons and credits go to one
 * optional listener. Each constructor runs init, which injects the ThemeManager first, then
 * inflates the layout and looks up its children so later steps can theme them. After construction,
 * callers may re-theme the separator and icons with applyTheme, hide the separator or a channel's
 * container, and register the listener; taps that arrive before a listener is set are dropped.
 */
package com.obverel.showtime.common.view.infobar;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.theme.widget.TypefaceFactory;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

public class InfoBarView extends RelativeLayout {
    /**
     * Receives taps from the bar; a channel tap carries which of the six icons was pressed.
     */
    public interface OnInfoClickListener {
        void onChannelClick(Channel channel);

        void onCreditsClick();
    }

    /**
     * One value per icon; setChannelVisibility and the click callbacks use it to pick the channel.
     */
    public enum Channel {
        FACEBOOK,
        TWITTER,
        INSTAGRAM,
        YOUTUBE,
        WEB,
        EMAIL
    }

    /**
     * Passed to AbsoluteSizeSpan with dip set to true, so the logo text is 12 density-independent
     * pixels whatever size the credits theme gives the rest of the line.
     */
    private static final int SHOWTIME_LOGO_SIZE = 12;
    /**
     * Asset font file name handed to TypefaceFactory for the logo span in the credits.
     */
    private static final String SHOWTIME_LOGO_FONT = "Poppins-Bold.ttf";

    private ImageView mSeparator;
    private ImageView mFacebook;
    private ImageView mTwitter;
    private ImageView mInstagram;
    private ImageView mYoutube;
    private ImageView mWeb;
    private ImageView mEmail;

    /**
     * Containers changed by setChannelVisibility; the icon fields above only get click listeners
     * and theme images.
     */
    private LinearLayout mFacebookLayout;
    private LinearLayout mTwitterLayout;
    private LinearLayout mInstagramLayout;
    private LinearLayout mYoutubeLayout;
    private LinearLayout mWebLayout;
    private LinearLayout mEmailLayout;

    /**
     * Null until setOnChannelIconClickListener is called; it is read at tap time, so it can be set
     * or replaced after construction.
     */
    private OnInfoClickListener mListener;

    /**
     * Filled by the injection call in init; it is null before that, so initMessage and initCredits
     * must run after it.
     */
    @Inject
    ThemeManager mThemeManager;

    public InfoBarView(Context context) {
        super(context);

        init();
    }

    public InfoBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public InfoBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Assumes the view's context is an Activity whose application is the app's Application class;
     * any other context fails the cast. Injection comes first because initMessage and initCredits
     * read mThemeManager, and inflation must precede every findViewById.
     */
    private void init() {
        final Application application = (Application) ((Activity) getContext()).getApplication();
        application.getComponent().inject(this);

        inflate(getContext(), R.layout.view_info_bar, this);

        mSeparator = (ImageView) findViewById(R.id.info_bar_separator);
        initMessage();
        initChannels();
        initCredits();
    }

    private void initMessage() {
        CustomFontTextView view = (CustomFontTextView) findViewById(R.id.info_bar_message);
        // The layout's text is read before it is replaced and used as a format pattern with the
        // app name as its one argument; e.g. a pattern "Follow %s" becomes "Follow " plus the app
        // name.
        String message = String.format(view.getText().toString(), getContext().getString(R.string.app_name));

        mThemeManager.applyTheme(view, "info_social_textFont", "info_social_textColor", "info_social_textSize");
        view.setText(message);
    }

    private void initChannels() {
        mFacebookLayout = (LinearLayout) findViewById(R.id.info_bar_facebook);
        mTwitterLayout = (LinearLayout) findViewById(R.id.info_bar_twitter);
        mInstagramLayout = (LinearLayout) findViewById(R.id.info_bar_instagram);
        mYoutubeLayout = (LinearLayout) findViewById(R.id.info_bar_youtube);
        mWebLayout = (LinearLayout) findViewById(R.id.info_bar_web);
        mEmailLayout = (LinearLayout) findViewById(R.id.info_bar_email);


        mFacebook = (ImageView) findViewById(R.id.info_bar_facebook_icon);
        initChannel(mFacebook, Channel.FACEBOOK);

        mTwitter = (ImageView) findViewById(R.id.info_bar_twitter_icon);
        initChannel(mTwitter, Channel.TWITTER);

        mInstagram = (ImageView) findViewById(R.id.info_bar_instagram_icon);
        initChannel(mInstagram, Channel.INSTAGRAM);

        mYoutube = (ImageView) findViewById(R.id.info_bar_youtube_icon);
        initChannel(mYoutube, Channel.YOUTUBE);

        mWeb = (ImageView) findViewById(R.id.info_bar_web_icon);
        initChannel(mWeb, Channel.WEB);

        mEmail = (ImageView) findViewById(R.id.info_bar_email_icon);
        initChannel(mEmail, Channel.EMAIL);
    }

    private void initChannel(ImageView channel, final Channel type) {
        // The enum value is captured per icon, so all six icons share onChannelIconClick and
        // differ only in the Channel they pass.
        channel.setOnClickListener(view -> onChannelIconClick(type));
    }

    /**
     * If the package lookup throws, the error is logged and the credits view keeps its layout
     * text, unthemed and without a click listener.
     */
    private void initCredits() {
        Context context = getContext();
        try {
            String currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String version = String.format(context.getString(R.string.common_appByMangoVer), currentVersion);
            String showtimeLogo = context.getString(R.string.info_showtime_logo);
            String mainTitle = context.getString(R.string.common_appByMango) + " " + showtimeLogo;
            // Text is byText + " " + logo + " " + version; e.g. a 10-character byText and an
            // 8-character logo give a 19-character mainTitle, with the logo at indexes 11 through
            // 18.
            String appName = mainTitle + " " + version;
            SpannableString spanText = new SpannableString(appName);
            Typeface typeface = TypefaceFactory.getTypeFace(context, SHOWTIME_LOGO_FONT);
            // indexOf returns the first match, so if the byText already contains the logo string,
            // the spans fall on that earlier copy.
            int start = appName.indexOf(showtimeLogo);
            spanText.setSpan(new CustomTypefaceSpan(typeface), start, start + showtimeLogo.length(), 0);
            spanText.setSpan(new AbsoluteSizeSpan(SHOWTIME_LOGO_SIZE, true), start, showtimeLogo.length() + start, 0);
            // Underline covers indexes 0 up to mainTitle's length, that is, the byText and the
            // logo but not the version.
            spanText.setSpan(new UnderlineSpan(), 0, mainTitle.length(), 0);
            CustomFontTextView credits = (CustomFontTextView) findViewById(R.id.info_bar_credits);
            // The spans replace the themed font and size only within their ranges; the rest of the
            // line keeps the theme's values.
            mThemeManager.applyTheme(credits, "info_credits_textFont", "info_credits_textColor", "info_credits_textSize");
            credits.setText(spanText);
            credits.setOnClickListener(view -> onCreditsClick());
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(getClass().getName(), "Version Name not found", e);
        }
    }

    /**
     * Taps are ignored until a listener is set, and again if it is set to null.
     */
    private void onChannelIconClick(Channel type) {
        if (mListener != null) {
            mListener.onChannelClick(type);
        }
    }

    private void onCreditsClick() {
        if (mListener != null) {
            mListener.onCreditsClick();
        }
    }

    /**
     * Uses the passed-in manager rather than the injected one; each icon is themed by an image key
     * and a colour key, and the separator gets a drawable built from its own pair of keys.
     */
    public void applyTheme(ThemeManager themeManager) {
        mSeparator.setImageDrawable(themeManager.getDrawable("info_social_separatorImage", "info_social_separatorImageColor"));
        themeManager.applyTheme(mFacebook, "info_social_facebookImage", "info_social_facebookImageColor");
        themeManager.applyTheme(mTwitter, "info_social_twitterImage", "info_social_twitterImageColor");
        themeManager.applyTheme(mInstagram, "info_social_instagramImage", "info_social_instagramImageColor");
        themeManager.applyTheme(mYoutube, "info_social_youtubeImage", "info_social_youtubeImageColor");
        themeManager.applyTheme(mWeb, "info_social_websiteImage", "info_social_websiteImageColor");
        themeManager.applyTheme(mEmail, "info_social_emailImage", "info_social_emailImageColor");
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setSeparatorVisibility(int visibility) {
        mSeparator.setVisibility(visibility);
    }

    /**
     * Changes the channel's container, not its icon; the switch has a case for each of the six
     * Channel values.
     */
    public void setChannelVisibility(Channel channel, int visibility) {
        switch (channel) {
            case FACEBOOK:
                mFacebookLayout.setVisibility(visibility);
                break;
            case TWITTER:
                mTwitterLayout.setVisibility(visibility);
                break;
            case INSTAGRAM:
                mInstagramLayout.setVisibility(visibility);
                break;
            case YOUTUBE:
                mYoutubeLayout.setVisibility(visibility);
                break;
            case WEB:
                mWebLayout.setVisibility(visibility);
                break;
            case EMAIL:
                mEmailLayout.setVisibility(visibility);
                break;
        }
    }

    public void setOnChannelIconClickListener(OnInfoClickListener listener) {
        mListener = listener;
    }
}
