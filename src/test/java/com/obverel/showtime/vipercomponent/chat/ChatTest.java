package com.obverel.showtime.vipercomponent.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.obverel.juice.service.social.SocialManager;
import com.obverel.juice.service.social.SocialManagerImpl;
import com.obverel.juice.service.social.SocialWebServiceImpl;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.service.chat.ChatManagerImpl;
import com.obverel.showtime.store.ChatStoreImpl;
import com.obverel.showtime.vipercomponent.chat.chatinteractor.ChatInteractorImpl;
import com.obverel.showtime.vipercomponent.chat.chatinteractor.SimpleChatInteractorCallback;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatDetailCommentsPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatDetailPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatListPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatListViewModel;
import com.obverel.showtime.vipercomponent.chat.chatviewmodelfactory.ChatViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.login.CustomerBench;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * A comment posted on a show opens its chat room: the room is listed with the show's title and
 * unread, and its detail shows the show and the comment.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private CustomerBench bench;
    private ChatInteractorImpl interactor;
    private final ChatViewModelFactoryImpl factory = new ChatViewModelFactoryImpl();

    private SocialManager.ResultCode sent;
    private ChatListPresenterModel rooms;
    private FetchContentResult<ChatDetailPresenterModel> detail;
    private ChatDetailCommentsPresenterModel comments;

    @Before
    public void setUp() throws Exception {
        bench = new CustomerBench();
        ChatStoreImpl chatStore = new ChatStoreImpl(bench.activity);
        SocialManagerImpl social = new SocialManagerImpl(bench.activity,
                new SocialWebServiceImpl(bench.contentStore, bench.customerStore), bench.customerStore, bench.contentStore);
        interactor = new ChatInteractorImpl(new ChatManagerImpl(bench.contentStore, chatStore, social),
                chatStore, social, null);
    }

    @After
    public void tearDown() {
        bench.close();
    }

    @Test
    public void postedCommentIsListedAndShownInItsRoom() throws Exception {
        interactor.sendComment("item-21", "Bravissimi!", new SimpleChatInteractorCallback() {
            @Override
            public void onSendCommentFinished(String socialId, SocialManager.ResultCode result) {
                sent = result;
            }
        });
        await(() -> sent != null);
        assertEquals(SocialManager.ResultCode.OK, sent);

        interactor.fetchChatListData(new SimpleChatInteractorCallback() {
            @Override
            public void onFetchChatListItemsFinished(ChatListPresenterModel presenterModel) {
                rooms = presenterModel;
            }
        });
        await(() -> rooms != null);
        assertEquals(1, rooms.getPresenterModels().size());
        ChatListViewModel list = factory.create(rooms.getPresenterModels(), null);
        assertEquals("item-21", list.getItems().get(0).getSocialId());
        assertEquals(rooms.getPresenterModels().get(0).getItem().getTranslatedTitle(), list.getItems().get(0).getTitle());
        assertEquals("1", list.getItems().get(0).getCommentCount());

        Bundle args = new Bundle();
        args.putString("socialId", "item-21");
        args.putBoolean("scrollToBottom", true);
        interactor.fetchChatDetailData(args, new SimpleChatInteractorCallback() {
            @Override
            public void onFetchChatDetailDataFinished(FetchContentResult<ChatDetailPresenterModel> result) {
                detail = result;
            }

            @Override
            public void onFetchChatDetailCommentsFinished(ChatDetailCommentsPresenterModel presenterModel) {
                comments = presenterModel;
            }
        });
        await(() -> detail != null && comments != null);
        assertTrue(detail.getContent().hasItem());
        assertEquals(1, detail.getContent().getCommentCount());
        assertEquals("Bravissimi!", factory.create(comments).getCommentViewModels().get(0).getText());
        assertTrue(factory.create(comments).canScrollToBottom());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
