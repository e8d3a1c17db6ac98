/*
 * Fragment that shows chat rooms in a `ListView` through `ChatListViewAdapter`. The view and
 * adapter are built in `onCreateView`. Injection, the background colour and screen tracking follow
 * in `onActivityCreated`. The presenter is not held by the fragment. On each tap it is looked up
 * from the hosting `MainActivity` by the tag stored in the arguments, and given the tapped room's
 * social id. `renderViewModel` replaces the adapter's rows.
 */
package com.obverel.showtime.vipercomponent.chat.chatview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.chat.ChatListView;
import com.obverel.showtime.vipercomponent.chat.ChatPresenter;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatListViewModel;

import javax.inject.Inject;

/**
 * The chat rooms, inside the user page; tapping a room opens it.
 */
public class ChatListViewImpl extends Fragment implements ChatListView {

    /**
     * Null until the injection in `onActivityCreated`; it is used only after that.
     */
    @Inject
    AnalyticsManager mAnalyticsManager;

    @Inject
    ThemeManager mThemeManager;

    /**
     * Created in `onCreateView`; the later callbacks and `renderViewModel` depend on it existing.
     */
    private ListView mChatList;
    private ChatListViewAdapter mAdapter;

    /**
     * The arguments must hold "chatPresenterTag".
     */
    public static ChatListViewImpl newInstance(Bundle bundle) {
        // The entries of the caller's bundle are copied into a new one, so changes the caller
        // makes to its bundle afterwards do not reach the fragment.
        ChatListViewImpl fragment = new ChatListViewImpl();
        Bundle args = new Bundle();
        args.putAll(bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_list, container, false);
        mChatList = view.findViewById(R.id.chat_list);
        mAdapter = new ChatListViewAdapter(getActivity());
        mChatList.setAdapter(mAdapter);
        // The presenter is resolved at tap time, not cached, so a tap while detached or without
        // arguments does nothing.
        mChatList.setOnItemClickListener((parent, itemView, position, id) -> {
            ChatPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.showChatDetail(mAdapter.getItem(position).getSocialId());
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // `onCreateView` has already run by now, so `mChatList` exists; the theme manager is
        // injected just before it is first used.
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);
        mChatList.setBackgroundColor(mThemeManager.getColor("chat_list_backgroundColor"));
        mAnalyticsManager.trackScreen(getActivity(), "Chat List");
    }

    @Override
    public void renderViewModel(ChatListViewModel viewModel) {
        // Needs `mAdapter`, so it may only be called after `onCreateView`; the adapter keeps the
        // view model's own list.
        mAdapter.setViewModelList(viewModel.getItems());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns null when detached or when there are no arguments; the host activity must be a
     * `MainActivity`.
     */
    private ChatPresenter getPresenter() {
        if (getActivity() != null && getArguments() != null) {
            return (ChatPresenter) ((MainActivity) getActivity()).getPresenter(getArguments().getString("chatPresenterTag"));
        }
        return null;
    }
}
