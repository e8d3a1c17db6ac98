/*
 * Fragment that shows one chat: a header with title, subtitle, date, creator and comment count, a
 * scrolling list of comments, and a footer for typing a comment or choosing a picture.
 * onCreateView binds the layout's widgets and wires the clicks, onActivityCreated injects
 * ThemeManager and AnalyticsManager and themes every widget, and the two renderViewModel overloads
 * fill the header and the comment list. The first header render starts a Handler loop that asks
 * the presenter for new comments every five seconds, and mStopCommentsPolling skips those requests
 * while a comment or picture is being sent. All user actions reach a presenter looked up from
 * MainActivity by a tag in the fragment arguments, and are ignored while mProgressVisible is true.
 */
package com.obverel.showtime.vipercomponent.chat.chatview;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontAutofitTextView;
import com.obverel.showtime.common.theme.widget.CustomFontEditText;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Keyboards;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.chat.ChatDetailView;
import com.obverel.showtime.vipercomponent.chat.ChatPresenter;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatDetailCommentViewModel;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatDetailCommentsViewModel;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatDetailViewModel;

import java.util.List;

import javax.inject.Inject;

/**
 * Chat detail view
 */

public class ChatDetailViewImpl extends Fragment implements ChatDetailView {

    /**
     * Delay between two comment refresh requests, so while polling runs the presenter is asked
     * about every five seconds.
     */
    private static final int COMMENTS_POLLING_INTERVAL = 5000; // Milliseconds.

    // Bundle keys
    private static final String STATE_PROGRESS_VISIBLE = "stateProgressVisible";
    private static final String STATE_GALLERY_THEME = "galleryTheme";

    // Chat header
    private ImageView mBackButton;
    /**
     * Its top margin is set to the back button's Y offset once layout has placed the button.
     */
    private RelativeLayout mChatInfoLayout;

    private ImageView mChatLogoImage;
    private ImageView mChatLogoBackground;
    private CustomFontTextView mChatLogoText;
    private CustomFontTextView mTitle;
    private CustomFontTextView mSubtitle;
    private CustomFontTextView mDate;

    private CustomFontAutofitTextView mCreatorName;
    private CustomFontAutofitTextView mCreatorRole;
    private RelativeLayout mCreatorInfoLayout;
    private RelativeLayout mChatAndCreatorInfoLayout;
    private ImageView mCreatorImage;

    private RelativeLayout mChatCommentsInfoContainer;
    private LinearLayout mCommentsInfoLayout;
    private ImageView mCommentsImage;
    private CustomFontTextView mComments;

    // Chat body
    private ListView mCommentList;
    /**
     * Created in onCreateView; gets its maximum picture width only after the first layout pass and
     * its comment list from each comments render.
     */
    private ChatDetailViewAdapter mAdapter;
    /**
     * Created together with mCommentsPollingRunnable in startCommentsPolling; a non-null handler
     * is how renderViewModel tells that polling was already started.
     */
    private Handler mCommentsPollingHandler;
    private Runnable mCommentsPollingRunnable;
    /**
     * When true the loop keeps rescheduling itself but skips the update request; set by sending a
     * comment or opening the picture choice, cleared by the next header render.
     */
    private boolean mStopCommentsPolling = false;

    // Chat footer
    private ImageView mSendPictureButton;
    private CustomFontTextView mSendCommentButton;
    private CustomFontEditText mNewComment;
    private LinearLayout mNewCommentContainer;

    private View mChatDetailBottomDivider;
    private RelativeLayout mSendCommentContainer;

    /**
     * While true, the back, picture and send clicks return at once and onBackPressed reports the
     * press as handled; saved in onSaveInstanceState.
     */
    private boolean mProgressVisible;
    /**
     * Root view, kept so the layout listener and onActivityCreated can reach it after onCreateView
     * returns.
     */
    private View view;

    /**
     * Null until injection in onActivityCreated, so nothing in onCreateView may use it.
     */
    @Inject
    ThemeManager mThemeManager;

    @Inject
    AnalyticsManager mAnalyticsManager;

    /**
     * New instance of chat detail fragment
     *
     * @return New instance of ChatDetailViewImpl
     */
    public static ChatDetailViewImpl newInstance(Bundle bundle) {
        // The given bundle is copied into a fresh one; it must carry "chatPresenterTag" or
        // getPresenter returns null.
        ChatDetailViewImpl mainFragment = new ChatDetailViewImpl();
        Bundle args = new Bundle();
        args.putAll(bundle);
        mainFragment.setArguments(args);
        return mainFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat_detail, container, false);
        mChatAndCreatorInfoLayout = (RelativeLayout) view.findViewById(R.id.chat_and_creator_info_layout);
        mChatInfoLayout = (RelativeLayout) view.findViewById(R.id.chat_info_layout);
        mCreatorInfoLayout = (RelativeLayout) view.findViewById(R.id.creator_info_layout);
        mCommentsInfoLayout = (LinearLayout) view.findViewById(R.id.chat_comments_info);
        mTitle = (CustomFontTextView) view.findViewById(R.id.chat_title);
        mSubtitle = (CustomFontTextView) view.findViewById(R.id.chat_subtitle);
        mDate = (CustomFontTextView) view.findViewById(R.id.chat_date);
        mCreatorName = (CustomFontAutofitTextView) view.findViewById(R.id.chat_creator_name);
        mCreatorRole = (CustomFontAutofitTextView) view.findViewById(R.id.chat_creator_role);

        mSendCommentContainer = (RelativeLayout) view.findViewById(R.id.send_comment_layout);
        mChatDetailBottomDivider = view.findViewById(R.id.chat_detail_bottom_divider);
        mCommentsImage = (ImageView) view.findViewById(R.id.comment_count_image);
        mComments = (CustomFontTextView) view.findViewById(R.id.chat_comments_count);

        mChatLogoImage = (ImageView) view.findViewById(R.id.chat_logo_image);
        mChatLogoBackground = (ImageView) view.findViewById(R.id.chat_logo_image_background);
        mChatLogoText = (CustomFontTextView) view.findViewById(R.id.chat_logo_text);
        mCreatorImage = (ImageView) view.findViewById(R.id.chat_creator_image);

        // Chat comments
        mCommentList = (ListView) view.findViewById(R.id.chat_comments);
        // The adapter starts without a picture size; the layout listener below supplies it once
        // the width is known.
        mAdapter = new ChatDetailViewAdapter(getActivity());
        mCommentList.setAdapter(mAdapter);
        // Width is zero until the first layout pass, so the listener waits for a positive width,
        // caps pictures at two thirds of it, redraws the list and removes itself so this runs
        // once; a 900 px wide view allows pictures of about 600 px.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (view.getWidth() > 0) {
                            int chatViewWidth = view.getWidth();
                            // pictures take two thirds of parent width
                            int maxImageWidth = Double.valueOf(chatViewWidth * 0.6666666666666666).intValue();
                            mAdapter.setChatImageSize(maxImageWidth);
                            mAdapter.notifyDataSetChanged();
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });

        // Back button
        mBackButton = (ImageView) view.findViewById(R.id.toolbar_back_arrow);
        // Ignored while progress shows; the keyboard is hidden before the presenter navigates
        // back.
        mBackButton.setOnClickListener(view -> {
            if (isProgressVisible()) {
                return;
            }
            Keyboards.hideKeyboard(getActivity(), view);
            getPresenter().goBack();
        });
        // Aligns the chat info block with the back button by using the button's Y as its top
        // margin; until layout gives a positive Y the listener stays registered and runs again on
        // every layout.
        mBackButton.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        float backButtonY = mBackButton.getY();
                        if (backButtonY > 0f) {
                            // These are mChatInfoLayout's params, so that layout must sit inside a
                            // RelativeLayout for the cast to hold.
                            RelativeLayout.LayoutParams backButtonParams = (RelativeLayout.LayoutParams) mChatInfoLayout.getLayoutParams();
                            backButtonParams.setMargins(0, (int) backButtonY, 0, 0);
                            mChatInfoLayout.requestLayout();

                            mBackButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });

        // Chat footer
        mNewCommentContainer = (LinearLayout) view.findViewById(R.id.new_comment_container);
        mNewComment = (CustomFontEditText) view.findViewById(R.id.new_comment_edit_text);
        // Keeps the send button enabled only while the field holds non-blank text.
        setNewCommentTextWatcher(mNewComment);

        mSendPictureButton = (ImageView) view.findViewById(R.id.send_picture_button);
        mSendPictureButton.setOnClickListener(view -> {
            if (isProgressVisible()) {
                return;
            }
            // Pauses comment requests while the picture choice is open; the next header render
            // clears the flag.
            mStopCommentsPolling = true;
            showChoosePicture();
        });

        mSendCommentButton = (CustomFontTextView) view.findViewById(R.id.send_button);
        mSendCommentButton.setOnClickListener(view -> {
            if (isProgressVisible()) {
                return;
            }
            // sendComment checks the enabled state and the text again before sending.
            sendComment(view);
        });
        // disable send button
        mSendCommentButton.setEnabled(false);
        mChatCommentsInfoContainer = (RelativeLayout) view.findViewById(R.id.chat_comments_info_layout);

        return view;
    }

    private void showChoosePicture() {
        getPresenter().showPictureChoice();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ((Application) ((Activity) getContext()).getApplication()).getComponent().inject(this);
        super.onActivityCreated(savedInstanceState);

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the comment footer stays in
        // view.
        Keyboards.setKeyboardSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((Application) getActivity().getApplication()).getComponent().inject(this);

        // Background
        view.setBackgroundColor(mThemeManager.getColor("chat_detail_backgroundColor"));

        // Chat header
        mThemeManager.applyTheme(mBackButton, "chat_detail_header_backButtonImage", "chat_detail_header_backButtonImageColor");
        mThemeManager.applyTheme(mCommentsImage, "chat_detail_header_commentsImage", "chat_detail_header_commentsImageColor");

        // Chat footer
        mThemeManager.applyTheme(mSendPictureButton, "chat_detail_bottom_cameraImage", "chat_detail_bottom_cameraImageColor");
        mThemeManager.applyTheme(mSendCommentButton, "chat_detail_bottom_sendButton_textFont", "chat_detail_bottom_sendButton_textColor",
                "chat_detail_bottom_sendButton_textSize");

        // Chat logo
        mThemeManager.applyTheme(mChatLogoText, "chat_logo_textFont", "chat_logo_textColor",
                "chat_logo_textSize");

        // Chat comments info background
        mChatCommentsInfoContainer.setBackgroundColor(mThemeManager.getColor("chat_detail_header_backgroundColor"));

        // Chat Info Layout background
        mChatAndCreatorInfoLayout.setBackgroundColor(mThemeManager.getColor("chat_detail_header_backgroundColor"));

        // Chat text styling
        mThemeManager.applyTheme(mTitle, "chat_detail_header_title_textFont", "chat_detail_header_title_textColor",
                "chat_detail_header_title_textSize");
        mThemeManager.applyTheme(mSubtitle, "chat_detail_header_subtitle_textFont", "chat_detail_header_subtitle_textColor",
                "chat_detail_header_subtitle_textSize");
        mThemeManager.applyTheme(mCreatorName, "chat_detail_header_roomCreator_name_textFont", "chat_detail_header_roomCreator_name_textColor",
                "chat_detail_header_roomCreator_name_textSize");
        mThemeManager.applyTheme(mCreatorRole, "chat_detail_header_roomCreator_role_textFont", "chat_detail_header_roomCreator_role_textColor",
                "chat_detail_header_roomCreator_role_textSize");
        mThemeManager.applyTheme(mComments, "chat_detail_header_comments_textFont", "chat_detail_header_comments_textColor",
                "chat_detail_header_comments_textSize");
        mThemeManager.applyTheme(mDate, "chat_detail_header_date_textFont", "chat_detail_header_date_textColor",
                "chat_detail_header_date_textSize");

        // Send comment container
        mSendCommentContainer.setBackgroundColor(mThemeManager.getColor("chat_detail_bottom_backgroundColor"));
        mChatDetailBottomDivider.setBackgroundColor(mThemeManager.getColor("chat_detail_bottom_lineColor"));

        mThemeManager.applyTheme(mNewComment, "chat_detail_bottom_message_textFont", "chat_detail_bottom_message_textColor",
                "chat_detail_bottom_message_placeholderColor", "chat_detail_bottom_message_textSize");
        mNewCommentContainer.setBackgroundColor(mThemeManager.getColor("chat_detail_bottom_message_backgroundColor"));

        // Send button text color
        int[][] state = new int[][]{
                new int[]{android.R.attr.state_enabled},  // enabled
                new int[]{}  // disabled
        };

        int[] colors = new int[]{
                mThemeManager.getColor("chat_detail_bottom_sendButton_highlightedTextColor"),
                mThemeManager.getColor("chat_detail_bottom_sendButton_textColor")
        };

        ColorStateList colorStateList = new ColorStateList(state, colors);
        mSendCommentButton.setTextColor(colorStateList);
        // Reports the "Chat Detail" screen each time the activity is created.
        trackScreen();
    }

    @Override
    public void onPause() {
        // Removes the pending poll so no request fires while paused; the handler stays non-null,
        // so a later header render only clears the stop flag and startChatDetailPolling is what
        // posts the loop again.
        super.onPause();
        if (mCommentsPollingHandler != null) {
            mCommentsPollingHandler.removeCallbacks(mCommentsPollingRunnable);
            Log.e(ChatDetailViewImpl.class.getSimpleName(), "Comments polling stopped.");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the progress flag under STATE_PROGRESS_VISIBLE so it survives recreation.
        outState.putBoolean(STATE_PROGRESS_VISIBLE, mProgressVisible);
    }

    @Override
    public boolean onBackPressed() {
        // Returns mProgressVisible, so back is reported handled only while progress shows.
        return isProgressVisible();
    }

    private boolean isProgressVisible() {
        return mProgressVisible;
    }

    @Override
    public void renderViewModel(ChatDetailViewModel viewModel) {
        // The social id is kept as the edit text's tag; sendComment reads it back as the chat id.
        mNewComment.setTag(viewModel.getSocialId());
        mTitle.setText(viewModel.getTitle());
        mSubtitle.setText(viewModel.getSubtitle());
        mDate.setText(viewModel.getDate());
        mCreatorName.setText(viewModel.getCreatorName());
        mCreatorRole.setText(viewModel.getCreatorRole());

        if (viewModel.hasComments()) {
            mComments.setText(viewModel.getCommentCount());
            mCommentsInfoLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the header's space when there are no comments.
            mCommentsInfoLayout.setVisibility(View.INVISIBLE);
        }
        renderImages(viewModel);
        // The first render starts polling; later renders only clear the stop flag, which resumes
        // requests paused by a send or a picture choice.
        if (mCommentsPollingHandler == null) {
            startCommentsPolling(viewModel.getSocialId());
        } else {
            mStopCommentsPolling = false;
        }
    }

    @Override
    public void renderViewModel(ChatDetailCommentsViewModel viewModel) {
        if (viewModel.hasComments()) {
            // isBottom is read from the list before the new data is applied: true only if the last
            // item is visible and its bottom fits in the list, e.g. 10 items, last visible
            // position 9, last child bottom 800 in an 800 px list.
            List<ChatDetailCommentViewModel> comments = viewModel.getCommentViewModels();

            // Is scroll at the bottom of the list?
            boolean isBottom = ((mAdapter.getCount() > 0)
                    && (mCommentList.getLastVisiblePosition() == (mAdapter.getCount() - 1))
                    && (mCommentList.getChildAt(mCommentList.getChildCount() - 1).getBottom() <= mCommentList.getHeight()));
            mComments.setText(viewModel.getCommentCount());
            mCommentsInfoLayout.setVisibility(View.VISIBLE);
            mAdapter.setViewModelList(comments);
            // A new listener on each render routes picture taps to the presenter.
            mAdapter.setListener(new ChatImageOnClickListener());
            mAdapter.notifyDataSetChanged();

            // Jumps to the last comment if the model asks or the user was already at the end;
            // otherwise the scroll position is left alone.
            if (viewModel.canScrollToBottom() || isBottom) {
                mCommentList.setSelection(mAdapter.getCount() - 1);
            }
        } else {
            // With no comments only the header count is hidden; the adapter keeps the list it had.
            mCommentsInfoLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void startChatDetailPolling(String chatId) {
        // Replaces the handler and runnable with new ones and posts the first update right away.
        startCommentsPolling(chatId);
    }

    @Override
    public void stopChatDetailPolling() {
        // Removes the pending poll but keeps the handler and leaves the stop flag as it is.
        if (mCommentsPollingHandler != null) {
            mCommentsPollingHandler.removeCallbacks(mCommentsPollingRunnable);
        }
    }

    private void renderImages(ChatDetailViewModel viewModel) {

        // The logo always draws either a drawable or text, and the other is cleared so content
        // from a previous render does not remain.
        mThemeManager.applyTheme(mChatLogoBackground, "chat_logo_backgroundImage", "chat_logo_backgroundImageColor");

        // Chat header
        if (viewModel.hasChatLogoDrawable()) {
            mChatLogoImage.setImageDrawable(viewModel.getChatLogoDrawable());
            mChatLogoText.setText("");
        } else {
            mChatLogoImage.setImageDrawable(null);
            mChatLogoText.setText(viewModel.getChatLogoText());
        }

        // Chat creator
        if (viewModel.hasChatCreatorImage()) {
            // The creator picture is loaded as a bitmap; returning true from onResourceReady stops
            // Glide from setting the raw bitmap, since the listener sets a circular version
            // itself, while false from onException lets Glide handle the failure as usual.
            Glide.with(getActivity().getApplicationContext())
                    .load(viewModel.getCreatorImageUrl())
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String
                                url, Target<Bitmap> target, boolean isFirstResource) {
                            Log.e(ChatDetailViewImpl.class.getSimpleName(), "Loading image error", e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Bitmap resource, String model,
                                                       Target<Bitmap> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            // The fragment may be detached when the bitmap arrives; returning
                            // false then lets Glide set the plain bitmap.
                            if (getContext() == null) {
                                return false;
                            }
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mCreatorImage.setImageDrawable(circularBitmapDrawable);

                            return true;
                        }
                    })
                    .into(mCreatorImage);
        } else {
            // Without a creator picture the header shrinks to the small height, the subtitle may
            // use two lines and the creator block is removed from layout.
            mChatAndCreatorInfoLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.chat_detail_header_small);
            mSubtitle.setMaxLines(2);
            mSubtitle.requestLayout();
            mCreatorInfoLayout.setVisibility(View.GONE);
        }
    }

    private void sendComment(View view) {
        // Sends only when the button is enabled and the trimmed text is non-empty, but the
        // untrimmed text is what goes to the presenter.
        if (view.isEnabled() && mNewComment.getText() != null &&
                !TextUtils.isEmpty(mNewComment.getText().toString().trim())) {
            // Pauses polling until the next header render, so no update request runs alongside the
            // send.
            mStopCommentsPolling = true;
            Keyboards.hideKeyboard(getContext(), view);
            // The tag is the social id set by renderViewModel; it is null if no header has been
            // rendered yet.
            String chatId = (String) mNewComment.getTag();
            getPresenter().sendComment(chatId, mNewComment.getText().toString());
            mSendCommentButton.setEnabled(false);
            // Clearing the field also runs the text watcher, which keeps the button disabled.
            mNewComment.setText("");
        }
    }

    private void startCommentsPolling(String chatId) {
        // The Handler binds to the calling thread's looper, so the runnable runs on that thread.
        mCommentsPollingHandler = new Handler();
        mCommentsPollingRunnable = () -> {
            // Each run requests an update only if polling is not paused and the fragment is
            // attached with a presenter, then always reschedules itself five seconds later; only
            // removeCallbacks ends the loop.
            if ((!mStopCommentsPolling) && (getActivity() != null) && (getPresenter() != null)) {
                getPresenter().updateComments(chatId);
            }
            mCommentsPollingHandler.postDelayed(mCommentsPollingRunnable, COMMENTS_POLLING_INTERVAL);
        };
        mCommentsPollingHandler.post(mCommentsPollingRunnable);
    }

    void setNewCommentTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                // Blank input such as "   " trims to empty and disables the button; " hi" enables
                // it.
                mSendCommentButton.setEnabled(!TextUtils.isEmpty(editable.toString().trim()));
            }
        });
    }

    private ChatPresenter getPresenter() {
        // Returns null when detached or without arguments; otherwise the presenter is found in
        // MainActivity under "chatPresenterTag", and the cast requires the host to be
        // MainActivity.
        if (getActivity() != null && getArguments() != null) {
            String tag = getArguments().getString("chatPresenterTag");
            //noinspection unchecked
            return (ChatPresenter) ((MainActivity) getActivity()).getPresenter(tag);
        }
        return null;
    }

    /**
     * Forwards taps on pictures in the comment list to the presenter's picture detail screen.
     */
    private class ChatImageOnClickListener implements ChatDetailViewAdapter.ChatImageOnClickListener {

        @Override
        public void onClick(String pictureUrl) {
            // Guards against a tap arriving after the fragment is detached.
            if (getActivity() != null && getPresenter() != null) {
                getPresenter().showPictureDetail(pictureUrl);
            }
        }
    }

    private void trackScreen() {
        // Sends the screen name to analytics for the current activity.
        mAnalyticsManager.trackScreen(getActivity(), "Chat Detail");
    }
}
