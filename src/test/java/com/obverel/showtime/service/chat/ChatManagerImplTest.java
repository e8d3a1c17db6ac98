/*
 * Drives ChatManagerImpl through a series of fetches against a proxy SocialManager. Before each
 * call, fetch() sets the proxy's next answer. The proxy invokes the callback inside
 * getCommentCounts, and the asserts read mResult and mStoredUnreadCount right after fetch returns.
 * The real ChatStoreImpl keeps what each fetch stored, so each fetch is compared with the one
 * before it and the order of the fetches matters.
 */
package com.obverel.showtime.service.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.custom.CommentCount;
import com.obverel.juice.service.social.SocialManager;
import com.obverel.juice.service.social.SocialManagerCallback;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.ChatStoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class ChatManagerImplTest {

    /** What the social web service answers next; null for a failed request. */
    private String mCommentCounts;

    /**
     * A dynamic proxy stands in for SocialManager; only getCommentCounts acts, and calls to any
     * other method do nothing.
     */
    private final SocialManager mSocialManager = (SocialManager) Proxy.newProxyInstance(
            SocialManager.class.getClassLoader(), new Class<?>[]{SocialManager.class},
            (proxy, method, args) -> {
                if (method.getName().equals("getCommentCounts")) {
                    // The callback is expected as the first argument of getCommentCounts.
                    SocialManagerCallback callback = (SocialManagerCallback) args[0];
                    if (mCommentCounts == null) {
                        // A null answer reports NETWORK_NOT_AVAILABLE with no counts.
                        callback.onGetCommentCountsFinished(null, SocialManager.ResultCode.NETWORK_NOT_AVAILABLE, "offline");
                    } else {
                        // Jackson parses the JSON into CommentCount objects, each with a socialId
                        // and a count, which are then reported with ResultCode.OK.
                        callback.onGetCommentCountsFinished(
                                new ObjectMapper().readValue(mCommentCounts, CommentCount[].class),
                                SocialManager.ResultCode.OK, null);
                    }
                }
                return null;
            });

    /**
     * Built on the Robolectric application context, so the chats it stores persist from one fetch
     * to the next within a test.
     */
    private final ChatStore mChatStore = new ChatStoreImpl(RuntimeEnvironment.getApplication());
    private final ChatManager mChatManager = new ChatManagerImpl(null, mChatStore, mSocialManager);

    private FetchContentResult<ChatManager.ChatRooms> mResult;
    /**
     * Stays -1 until the manager reports a stored unread count, so the final assert also shows
     * that the callback ran.
     */
    private int mStoredUnreadCount = -1;

    private void fetch(String commentCounts) {
        mCommentCounts = commentCounts;
        mChatManager.fetchAndStoreChatRooms(new ChatManager.Callback() {
            @Override
            public void onFetchAndStoreChatRoomsFinished(FetchContentResult<ChatManager.ChatRooms> result) {
                mResult = result;
            }

            @Override
            public void onUpdateChatRoomsWithMessageCountFinished(int unreadChatCount) {
                mStoredUnreadCount = unreadChatCount;
            }
        });
    }

    @Test
    public void roomsWithNewMessagesAreUnreadUntilOpened() {
        // First fetch: both rooms are stored, and none is expected unread even though Item-1 has 3
        // comments, because no earlier count exists to compare with.
        fetch("[{\"socialId\":\"Item-1\",\"count\":3},{\"socialId\":\"Item-2\",\"count\":0}]");
        assertEquals(2, mResult.getContent().getChats().size());
        assertEquals(0, mResult.getContent().getUnreadChatCount());

        fetch("[{\"socialId\":\"Item-1\",\"count\":5},{\"socialId\":\"Item-2\",\"count\":0}]");
        // Item-1 rises from 3 to 5, so one room counts as unread.
        assertEquals(1, mResult.getContent().getUnreadChatCount());

        // The user opens the chat of Item-1.
        mChatStore.setChatRead("Item-1", true);
        fetch("[{\"socialId\":\"Item-1\",\"count\":5},{\"socialId\":\"Item-2\",\"count\":1}]");
        // Item-1 is marked read and stays at 5, while Item-2 rises from 0 to 1, so the unread
        // count is still 1 but now comes from Item-2.
        assertEquals(1, mResult.getContent().getUnreadChatCount());
        assertTrue(mChatStore.getChat("Item-1").isRead());

        // Offline, the stored unread count is reported instead.
        fetch(null);
        assertTrue(mResult.hasError());
        // When the request fails, the result carries an error and the count reported is the 1
        // stored by the previous fetch.
        assertEquals(1, mStoredUnreadCount);
    }
}
