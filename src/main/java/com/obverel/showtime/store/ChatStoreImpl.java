/*
 * Keeps chats and their comments as JSON strings in two preference files, with one entry per chat
 * social id, converted by a single Jackson ObjectMapper. Every access goes through read and write,
 * which log and swallow conversion failures: an absent or unparseable entry reads as null, and a
 * failed write leaves the old value. Writes use apply, so the in-memory value changes at once and
 * the file is written later.
 */
package com.obverel.showtime.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.Comment;
import com.obverel.juice.util.Log;
import com.obverel.showtime.store.model.Chat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared preference based {@link ChatStore}. Chats and comments are kept as JSON in two private
 * preference files, keyed by the chat social id.
 */
public class ChatStoreImpl implements ChatStore {

    private static final String SHARED_PREFERENCES_NAME_CHATS = "_chats";
    private static final String SHARED_PREFERENCES_NAME_COMMENTS = "_chatComments";

    private final SharedPreferences mChatsSharedPreferences;
    private final SharedPreferences mCommentsSharedPreferences;
    private final ObjectMapper mObjectMapper = new ObjectMapper();

    public ChatStoreImpl(Context context) {
        // The package name is prefixed so the preference file names are unique per app.
        mChatsSharedPreferences = context.getSharedPreferences(
                context.getPackageName() + SHARED_PREFERENCES_NAME_CHATS, Context.MODE_PRIVATE);
        mCommentsSharedPreferences = context.getSharedPreferences(
                context.getPackageName() + SHARED_PREFERENCES_NAME_COMMENTS, Context.MODE_PRIVATE);
    }

    @Override
    public Chat getChat(String socialId) {
        return read(mChatsSharedPreferences, socialId, Chat.class);
    }

    @Override
    public void saveChat(Chat chat) {
        write(mChatsSharedPreferences, chat.getSocialId(), chat);
    }

    @Override
    public List<Chat> getChats() {
        List<Chat> chats = new ArrayList<>();
        // Every key in the chats file is a social id. Entries that fail to parse are skipped, and
        // the order follows the map the preferences return rather than the order of saving.
        for (String socialId : mChatsSharedPreferences.getAll().keySet()) {
            Chat chat = getChat(socialId);
            if (chat != null) {
                chats.add(chat);
            }
        }
        return chats;
    }

    @Override
    public void clearChats() {
        // Clears chats only; stored comments stay until clearComments is called.
        mChatsSharedPreferences.edit().clear().apply();
    }

    @Override
    public Comment[] getComments(String chatSocialId) {
        return read(mCommentsSharedPreferences, chatSocialId, Comment[].class);
    }

    @Override
    public void saveComments(String chatSocialId, Comment[] comments) {
        // The whole array is stored under the chat id, replacing any comments saved before.
        write(mCommentsSharedPreferences, chatSocialId, comments);
    }

    @Override
    public void clearComments() {
        mCommentsSharedPreferences.edit().clear().apply();
    }

    @Override
    public void setChatRead(String socialId, boolean isRead) {
        Chat chat = getChat(socialId);
        // A chat not fetched yet has no state to change; its first fetch counts it as read.
        if (chat == null) {
            return;
        }
        chat.setRead(isRead);
        saveChat(chat);
    }

    private <T> T read(SharedPreferences preferences, String key, Class<T> type) {
        String json = preferences.getString(key, null);
        // A missing key gives null without calling the mapper.
        if (json == null) {
            return null;
        }
        try {
            return mObjectMapper.readValue(json, type);
        } catch (IOException e) {
            Log.e(TAG, e, "Error reading " + key);
            return null;
        }
    }

    private void write(SharedPreferences preferences, String key, Object value) {
        try {
            // apply updates the in-memory preferences at once and writes to disk later, so a
            // following read already sees the new value.
            preferences.edit().putString(key, mObjectMapper.writeValueAsString(value)).apply();
        } catch (IOException e) {
            Log.e(TAG, e, "Error writing " + key);
        }
    }
}
