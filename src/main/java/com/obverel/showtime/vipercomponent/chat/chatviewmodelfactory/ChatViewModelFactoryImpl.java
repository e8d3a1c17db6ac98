/*
 * Turns chat presenter models into view models for three screens: the room list, a room's header
 * and a room's comments. Texts come from the linked `Item` when there is one. Otherwise the list
 * falls back to the social id, and the header to empty strings. Counts become strings. Comment
 * dates are formatted with a short date-time format. Picture ids are resolved against the image
 * path setting of `ManagerFactory`. Each method builds a fresh view model and keeps no state
 * between calls.
 */
package com.obverel.showtime.vipercomponent.chat.chatviewmodelfactory;

import android.text.TextUtils;

import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Comment;
import com.obverel.juice.model.Item;
import com.obverel.showtime.vipercomponent.chat.ChatViewModelFactory;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatDetailCommentsPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatDetailPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatListItemPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatDetailCommentViewModel;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatDetailCommentsViewModel;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatDetailViewModel;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatListItemViewModel;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatListViewModel;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * A room is named after the content it is about; a room whose content is not known here shows its
 * social id. Comment counts are shown as plain numbers, none when there are no comments.
 */
public class ChatViewModelFactoryImpl implements ChatViewModelFactory {

    @Override
    public ChatListViewModel create(List<ChatListItemPresenterModel> presenterModels, String selectedSocialId) {
        // One row per presenter model, in the same order; an empty input gives an empty list.
        ChatListViewModel viewModel = new ChatListViewModel();
        for (ChatListItemPresenterModel presenterModel : presenterModels) {
            // `getChat()` and its social id must not be null, since `equals` is called on the id
            // below.
            String socialId = presenterModel.getChat().getSocialId();
            Item item = presenterModel.getItem();
            ChatListItemViewModel itemViewModel = new ChatListItemViewModel();
            itemViewModel.setSocialId(socialId);
            // For example, a chat with social id "abc" and no item gets the title "abc" and an
            // empty subtitle.
            itemViewModel.setTitle(item != null ? item.getTranslatedTitle() : socialId);
            itemViewModel.setSubtitle(item != null ? item.getTranslatedSubtitle() : "");
            // In the list every count is shown, so a chat with no comments shows "0".
            itemViewModel.setCommentCount(String.valueOf(presenterModel.getChat().getCommentCount()));
            itemViewModel.setUnread(!presenterModel.getChat().isRead());
            // A null `selectedSocialId` never matches, so then no row is selected.
            itemViewModel.setSelected(socialId.equals(selectedSocialId));
            viewModel.getItems().add(itemViewModel);
        }
        return viewModel;
    }

    @Override
    public ChatDetailViewModel create(ChatDetailPresenterModel presenterModel) {
        // Creator name and role are left empty; the creator image and logo drawable are never set,
        // so `hasChatCreatorImage` and `hasChatLogoDrawable` are false.
        ChatDetailViewModel viewModel = new ChatDetailViewModel();
        viewModel.setSocialId(presenterModel.getSocialId());
        Item item = presenterModel.getItem();
        // The title is kept in a local because the logo letter below is derived from it.
        String title = item != null ? item.getTranslatedTitle() : "";
        viewModel.setTitle(title);
        viewModel.setSubtitle(item != null ? item.getTranslatedSubtitle() : "");
        viewModel.setDate(item != null ? item.getFormattedDate() : "");
        viewModel.setCreatorName("");
        viewModel.setCreatorRole("");
        // For example, 3 gives "3", while 0 or a negative count gives null, so `hasComments` is
        // false.
        viewModel.setCommentCount(presenterModel.getCommentCount() > 0
                ? String.valueOf(presenterModel.getCommentCount()) : null);
        // Without a logo the room shows the first letter of its title.
        viewModel.setChatLogoText(TextUtils.isEmpty(title) ? "" : title.substring(0, 1).toUpperCase());
        return viewModel;
    }

    @Override
    public ChatDetailCommentsViewModel create(ChatDetailCommentsPresenterModel presenterModel) {
        ChatDetailCommentsViewModel viewModel = new ChatDetailCommentsViewModel();
        // Created once per call and reused for every comment; it uses the default locale and time
        // zone.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        for (Comment comment : presenterModel.getComments()) {
            ChatDetailCommentViewModel commentViewModel = new ChatDetailCommentViewModel();
            commentViewModel.setText(comment.getText());
            // The date is taken as milliseconds since the epoch; a null date gives an empty
            // string.
            commentViewModel.setDate(comment.getDate() != null ? dateFormat.format(new Date(comment.getDate())) : "");
            // The picture is kept under its id in the remote image path, as the customers' pictures
            commentViewModel.setImageUrl(TextUtils.isEmpty(comment.getPictureId()) ? null
                    : ManagerFactory.getInstance().getImagePathSetting() + comment.getPictureId());
            // Comments keep the order of the presenter model.
            viewModel.getCommentViewModels().add(commentViewModel);
        }
        // Counts every comment passed in, so it is "0" for an empty room.
        viewModel.setCommentCount(String.valueOf(presenterModel.getComments().size()));
        // Passed through unchanged; the view decides what to do with it.
        viewModel.setScrollToBottom(presenterModel.isScrollToBottom());
        return viewModel;
    }
}
