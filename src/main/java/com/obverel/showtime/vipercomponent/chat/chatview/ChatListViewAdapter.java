/*
 * Binds a list of chat room view models to list rows. `setViewModelList` swaps in a new list, and
 * `getView` fills each row from the item at its position. Theme fonts, colours and sizes go on a
 * row only once, when its layout is first inflated. The texts, the unread mark and the selected
 * state are set again every time a row is bound, because Android may hand back a recycled row.
 */
package com.obverel.showtime.vipercomponent.chat.chatview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatListItemViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Chat rooms: title, subtitle and comment count, with a mark on rooms holding unread comments.
 */
public class ChatListViewAdapter extends BaseAdapter {

    /**
     * Filled by the injection in the constructor, so it is set before `getView` can run.
     */
    @Inject
    ThemeManager mThemeManager;

    private final Activity mActivity;
    /**
     * Starts empty, so `getCount` returns 0 and no rows are drawn before the first
     * `setViewModelList`.
     */
    private List<ChatListItemViewModel> mViewModels = new ArrayList<>();

    /**
     * The activity is kept to inflate rows; the injection must run here, because `getView` uses
     * `mThemeManager` on the first inflate.
     */
    public ChatListViewAdapter(Activity activity) {
        mActivity = activity;
        ((Application) activity.getApplication()).getComponent().inject(this);
    }

    public void setViewModelList(List<ChatListItemViewModel> viewModels) {
        // Keeps the caller's list as it is, without copying it; the rows change only after the
        // caller calls `notifyDataSetChanged`.
        mViewModels = viewModels;
    }

    @Override
    public int getCount() {
        return mViewModels.size();
    }

    @Override
    public ChatListItemViewModel getItem(int position) {
        return mViewModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Theming only happens on a fresh inflate, since a recycled row already carries the theme
        // from when it was created.
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_chat, parent, false);
            mThemeManager.applyTheme((CustomFontTextView) view.findViewById(R.id.chat_title),
                    "chat_list_title_textFont", "chat_list_title_textColor", "chat_list_title_textSize");
            mThemeManager.applyTheme((CustomFontTextView) view.findViewById(R.id.chat_subtitle),
                    "chat_list_subtitle_textFont", "chat_list_subtitle_textColor", "chat_list_subtitle_textSize");
            mThemeManager.applyTheme((CustomFontTextView) view.findViewById(R.id.chat_comments_count),
                    "chat_list_comments_textFont", "chat_list_comments_textColor", "chat_list_comments_textSize");
        }
        // Everything below runs on each bind, so a recycled row never keeps another room's texts,
        // mark or selection.
        ChatListItemViewModel viewModel = getItem(position);
        ((CustomFontTextView) view.findViewById(R.id.chat_title)).setText(viewModel.getTitle());
        ((CustomFontTextView) view.findViewById(R.id.chat_subtitle)).setText(viewModel.getSubtitle());
        ((CustomFontTextView) view.findViewById(R.id.chat_comments_count)).setText(viewModel.getCommentCount());
        // INVISIBLE rather than GONE keeps the mark's space, so read and unread rows share the
        // same layout.
        view.findViewById(R.id.chat_unread_mark).setVisibility(viewModel.isUnread() ? View.VISIBLE : View.INVISIBLE);
        // Marks the row of the currently selected room (`ChatViewModelFactoryImpl` sets this by
        // matching the social id).
        view.setSelected(viewModel.isSelected());
        return view;
    }
}
