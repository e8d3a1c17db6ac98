package com.obverel.showtime.vipercomponent.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.obverel.showtime.app.Screens.openProfile;
import static com.obverel.showtime.app.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.R;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatDetailGalleryView;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.view.ChoosePictureView;
import com.obverel.showtime.common.widget.alert.AlertDialogFragment;
import com.obverel.showtime.vipercomponent.user.UserView;

import com.obverel.showtime.vipercomponent.login.CustomerBench;
import com.obverel.showtime.app.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.server.BackendServer;

/**
 * From a push of a show's chat room, the user area opens the room on its detail, headed by the show's date; a comment
 * the backend cannot take is reported; a comment typed and sent there, and a picture chosen from the
 * gallery, are shown among the room's comments (the picture opens in the chat's gallery), and the
 * room is listed among the customer's chats, also by an app started while the backend is out of reach.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void commentSentInAShowsRoomIsShownThere() throws Exception {
        CustomerBench.registerFacebookCustomer(backend.server, true);
        // the app opened from a push of the show's room: the user area opens the room
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("socialId", "item-21");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        waitFor(() -> detail(activity) != null && detail(activity).getView() != null);

        View room = detail(activity).getView();
        TextView comment = room.findViewById(R.id.new_comment_edit_text);
        // a comment the backend does not take is reported as failed
        backend.server.stop();
        comment.setText("Bravissimi!");
        room.findViewById(R.id.send_button).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(AlertDialogFragment.TAG) != null);
        backend.server = BackendServer.start(BackendServer.DEFAULT_PORT);
        comment.setText("Bravissimi!");
        room.findViewById(R.id.send_button).performClick();
        ListView comments = room.findViewById(R.id.chat_comments);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        System.out.println("Chat room: " + ((TextView) room.findViewById(R.id.chat_title)).getText());
        assertEquals("", comment.getText().toString());
        assertFalse(((TextView) room.findViewById(R.id.chat_date)).getText().toString().isEmpty());

        // a picture chosen from the gallery is sent as a comment of its own
        room.findViewById(R.id.send_picture_button).performClick();
        waitFor(() -> activity.getView(ChoosePictureView.TAG) != null && activity.getView(ChoosePictureView.TAG).getView() != null);
        activity.getView(ChoosePictureView.TAG).getView().findViewById(R.id.picture_gallery_icon_container).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(
                Files.readAllBytes(Paths.get("src/main/res/drawable/theme_image_placeholder.png"))));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(() -> comments.getAdapter().getCount() == 2 && activity.getView(ChoosePictureView.TAG) == null);

        // the picture of a comment opens in the chat's gallery
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            View image = comments.getAdapter().getView(i, null, comments).findViewById(R.id.comment_image);
            if (image.hasOnClickListeners()) {
                image.performClick();
            }
        }
        waitFor(() -> activity.getView(ChatDetailGalleryView.TAG) != null);
        activity.onBackPressed();

        activity.onBackPressed();
        waitFor(() -> chatRooms(activity) == 1);

        // with the backend out of reach, the app started again lists the room it stored
        backend.server.stop();
        MainActivity offline = backend.startApp();
        openProfile(offline);
        waitFor(() -> offline.getView(UserView.TAG) != null && offline.getView(UserView.TAG).getView() != null);
        offline.getView(UserView.TAG).getView().findViewById(R.id.header_tabs).findViewWithTag(UserView.CHAT_ROOMS_TAB).performClick();
        waitFor(() -> chatRooms(offline) == 1);
    }

    /** The rows of the chat list of the user area, or -1 while it is not shown. */
    private static int chatRooms(MainActivity activity) {
        Fragment user = activity.getSupportFragmentManager().findFragmentByTag("UserView");
        Fragment list = user == null ? null : user.getChildFragmentManager().findFragmentByTag("ChatListView");
        return list == null || list.getView() == null ? -1 : ((ListView) list.getView().findViewById(R.id.chat_list)).getCount();
    }

    private static Fragment detail(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("ChatDetailView");
    }
}
