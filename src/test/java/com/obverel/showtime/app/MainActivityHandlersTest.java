/*
 * Tests ModuleManagerHandler and DialogHandler on the main looper, with callbacks that record each
 * call as a string in order. Messages are built as MainActivity builds them, with the operation,
 * target and options in the data Bundle. The module handler must hold messages while paused and
 * deliver them in send order on resume. The dialog handler must pass the extra Bundle, or null, on
 * to show and dismiss.
 */
package com.obverel.showtime.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.obverel.showtime.app.navigation.Module;
import com.obverel.showtime.app.navigation.ModuleView;
import com.obverel.showtime.app.navigation.ViewAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityHandlersTest {

    /**
     * Each callback appends one line, and the tests compare lines by position, so order matters.
     */
    private final List<String> mCalls = new ArrayList<>();

    private final ModuleManagerHandlerCallback mCallback = new ModuleManagerHandlerCallback() {
        @Override
        public void activateModuleFromHandler(Module module, ViewAnimation animation, Bundle args) {
            // The line records whether ARG_MODULE is still in args; the expected false means the
            // handler does not pass that key on.
            mCalls.add("activate " + module + " " + animation.getEnterAnim() + " " + args.getString("modelId")
                    + " " + args.containsKey(ModuleManagerHandler.ARG_MODULE));
        }

        @Override
        public void deactivateModuleFromHandler(Module module, boolean disableAnimation) {
            mCalls.add("deactivate " + module + " " + disableAnimation);
        }

        @Override
        public void deactivateAllModulesByExampleFromHandler(Module module, boolean disableAllAnimations) {
            mCalls.add("deactivateAll " + module);
        }

        @Override
        public void showModuleViewFromHandler(ModuleView moduleView, ViewAnimation animation, Bundle args) {
            mCalls.add("show " + moduleView);
        }

        @Override
        public void hideModuleViewFromHandler(ModuleView moduleView, boolean disableAnimation) {
            mCalls.add("hide " + moduleView);
        }
    };

    /** Built as MainActivity.sendActivateModuleMessage builds it. */
    private static Message activateMessage(Module module, String modelId) {
        Bundle data = new Bundle();
        // The operation and module enums go in as Serializable, the animation as Parcelable.
        data.putSerializable(ModuleManagerHandler.ARG_OPERATION, ModuleManagerHandler.Operation.ACTIVATE);
        data.putSerializable(ModuleManagerHandler.ARG_MODULE, module);
        data.putParcelable(ModuleManagerHandler.ARG_MODULE_ANIMATION, ViewAnimation.RIGHT_TO_LEFT);
        // Any other key, here modelId, must reach the callback's args.
        data.putString("modelId", modelId);
        Message message = new Message();
        message.setData(data);
        return message;
    }

    private static Message deactivateMessage(Module module) {
        Bundle data = new Bundle();
        data.putSerializable(ModuleManagerHandler.ARG_OPERATION, ModuleManagerHandler.Operation.DEACTIVATE);
        data.putSerializable(ModuleManagerHandler.ARG_MODULE, module);
        // Animation disabled, so the callback is expected to receive true.
        data.putBoolean(ModuleManagerHandler.ARG_DISABLE_ANIMATION, true);
        Message message = new Message();
        message.setData(data);
        return message;
    }

    @Test
    public void operationsSentWhilePausedRunInOrderOnResume() {
        ModuleManagerHandler handler = new ModuleManagerHandler(mCallback);

        // A new handler is paused, as the activity is before its first onResume.
        handler.sendMessage(activateMessage(Module.CARD_DETAIL, "Item-12"));
        handler.sendMessage(deactivateMessage(Module.TIMED_REVIEW));
        // Idle runs every due message, yet nothing may be called while the handler is paused.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mCalls.isEmpty());

        // resume releases the messages held so far, in the order they were sent.
        handler.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, mCalls.size());
        // The animation is compared through its enter animation, and modelId must pass through
        // unchanged.
        assertEquals("activate CARD_DETAIL " + ViewAnimation.RIGHT_TO_LEFT.getEnterAnim() + " Item-12 false",
                mCalls.get(0));
        assertEquals("deactivate TIMED_REVIEW true", mCalls.get(1));

        // Paused again: the new message is held, which the unchanged count of 2 shows.
        handler.pause();
        handler.sendMessage(deactivateMessage(Module.SURVEY));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, mCalls.size());
        handler.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The held message arrives only after the second resume, behind the first two.
        assertEquals("deactivate SURVEY true", mCalls.get(2));
    }

    @Test
    public void dialogHandlerShowsWithTheExtraDataAndDismisses() {
        final List<String> dialogCalls = new ArrayList<>();
        DialogHandler handler = new DialogHandler(new DialogHandlerCallback() {
            @Override
            public void showDialogFromHandler(DialogHandler.Type type, Bundle args) {
                dialogCalls.add("show " + type + " " + (args != null ? args.getString("message") : null));
            }

            @Override
            public void dismissDialogFromHandler(DialogHandler.Type type) {
                dialogCalls.add("dismiss " + type);
            }
        });
        // Resumed before sending, so the messages run on the next idle instead of being held.
        handler.resume();

        // Built as MainActivity.sendMessage builds it.
        Bundle extra = new Bundle();
        extra.putString("message", "Log in to add it");
        handler.sendMessage(dialogMessage(DialogHandler.Operation.SHOW, DialogHandler.Type.LOGIN_DIALOG, extra));
        // A null extra reaches the callback as null args, hence the "null" in the expected line.
        handler.sendMessage(dialogMessage(DialogHandler.Operation.SHOW, DialogHandler.Type.PROGRESS_DIALOG, null));
        handler.sendMessage(dialogMessage(DialogHandler.Operation.DISMISS, DialogHandler.Type.PROGRESS_DIALOG, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, dialogCalls.size());
        assertEquals("show LOGIN_DIALOG Log in to add it", dialogCalls.get(0));
        assertEquals("show PROGRESS_DIALOG null", dialogCalls.get(1));
        assertEquals("dismiss PROGRESS_DIALOG", dialogCalls.get(2));
    }

    private static Message dialogMessage(DialogHandler.Operation operation, DialogHandler.Type type, Bundle data) {
        Bundle messageData = new Bundle();
        // The plain keys "operation", "type" and "extraData" must match the ones the handler
        // reads.
        messageData.putSerializable("operation", operation);
        messageData.putSerializable("type", type);
        // putBundle with null stores a null entry, which becomes the null args the callback sees.
        messageData.putBundle("extraData", data);
        Message message = new Message();
        message.setData(messageData);
        return message;
    }
}
