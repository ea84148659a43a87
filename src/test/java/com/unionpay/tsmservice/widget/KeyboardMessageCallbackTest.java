/*
 * Checks how KeyboardMessageCallback turns Handler messages into keyboard events. What 0 calls the
 * show listener, and 1 calls the hide listener and clears showing. What 2 calls the editor-change
 * listener with arg1 as the cursor position, and any other what returns false. Messages 0 to 2 are
 * reported as handled even when no listener is set.
 */
package com.unionpay.tsmservice.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardMessageCallbackTest {

    private static Message message(int what, int arg1) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        return msg;
    }

    @Test
    public void dispatchesShowHideAndEditorChangeAndLeavesOthers() {
        List<String> heard = new ArrayList<>();
        UPSaftyKeyboard keyboard = new UPSaftyKeyboard();
        KeyboardMessageCallback callback = new KeyboardMessageCallback(keyboard);

        // With no editor-change listener the message is still handled, yet cursorPosition stays 0,
        // so the position is expected to be stored only when that listener is set.
        assertTrue(callback.handleMessage(message(2, 7)));
        assertEquals(0, keyboard.cursorPosition);

        keyboard.showListener = () -> heard.add("show");
        keyboard.hideListener = () -> heard.add("hide");
        keyboard.editorChangeListener = position -> heard.add("cursor " + position);
        assertTrue(callback.handleMessage(message(0, 0)));
        assertTrue(callback.handleMessage(message(2, 5)));
        assertEquals(5, keyboard.cursorPosition);
        assertTrue(callback.handleMessage(message(1, 0)));
        assertFalse(keyboard.showing);
        // Returning false lets a Handler that uses this callback run its own handleMessage for the
        // message.
        assertFalse(callback.handleMessage(message(9, 0)));
        assertEquals(Arrays.asList("show", "cursor 5", "hide"), heard);
    }
}
