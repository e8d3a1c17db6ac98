/*
 * Binds comment view models to rows of a list and reuses inflated rows when the list passes them
 * back. The activity, the injected ThemeManager, the comment list, the click listener and the
 * maximum image width are kept as state that later getView calls read, so each setter takes effect
 * on the next redraw. Pictures are loaded through Glide with the application context.
 */
package com.obverel.showtime.vipercomponent.chat.chatview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatDetailCommentViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Comments of a chat room, oldest first. A picture comment shows its picture, at most the width
 * set by setChatImageSize; tapping it opens the picture.
 */
public class ChatDetailViewAdapter extends BaseAdapter {

    public interface ChatImageOnClickListener {
        void onClick(String pictureUrl);
    }

    @Inject
    ThemeManager mThemeManager;

    private final Activity mActivity;
    /**
     * Starts empty, so getCount is 0 before setViewModelList is called.
     */
    private List<ChatDetailCommentViewModel> mViewModels = new ArrayList<>();
    private ChatImageOnClickListener mListener;
    private int mChatImageSize;

    public ChatDetailViewAdapter(Activity activity) {
        mActivity = activity;
        ((Application) activity.getApplication()).getComponent().inject(this);
    }

    /**
     * Replaces the list reference without notifying the list view; rows change only after the
     * caller calls notifyDataSetChanged or the list redraws.
     */
    public void setViewModelList(List<ChatDetailCommentViewModel> viewModels) {
        mViewModels = viewModels;
    }

    public void setListener(ChatImageOnClickListener listener) {
        mListener = listener;
    }

    public void setChatImageSize(int chatImageSize) {
        mChatImageSize = chatImageSize;
    }

    @Override
    public int getCount() {
        return mViewModels.size();
    }

    @Override
    public ChatDetailCommentViewModel getItem(int position) {
        return mViewModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when comments are inserted before others.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Theming runs only when a row is first inflated; a recycled row already carries its
        // fonts, colours and sizes.
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_chat_comment, parent, false);
            mThemeManager.applyTheme((CustomFontTextView) view.findViewById(R.id.comment_text),
                    "chat_detail_comment_textFont", "chat_detail_comment_textColor", "chat_detail_comment_textSize");
            mThemeManager.applyTheme((CustomFontTextView) view.findViewById(R.id.comment_date),
                    "chat_detail_comment_dateFont", "chat_detail_comment_dateColor", "chat_detail_comment_dateSize");
        }
        final ChatDetailCommentViewModel viewModel = getItem(position);
        CustomFontTextView text = view.findViewById(R.id.comment_text);
        CustomFontTextView date = view.findViewById(R.id.comment_date);
        ImageView image = view.findViewById(R.id.comment_image);

        text.setText(viewModel.getText());
        date.setText(viewModel.getDate());
        if (viewModel.hasImage()) {
            image.setVisibility(View.VISIBLE);
            // A size of 0, the default before setChatImageSize is called, leaves the width
            // unlimited.
            if (mChatImageSize > 0) {
                image.setMaxWidth(mChatImageSize);
            }
            Glide.with(mActivity.getApplicationContext()).load(viewModel.getImageUrl()).into(image);
            // The listener is read at tap time, so one set after binding still receives the URL.
            image.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(viewModel.getImageUrl());
                }
            });
        } else {
            // A recycled row that showed a picture must hide it and drop its listener, or a text
            // comment would show and open the old picture.
            image.setVisibility(View.GONE);
            image.setOnClickListener(null);
        }
        return view;
    }
}
