/*
 * Routes Handler messages to the keyboard's listeners by code: 0 reports show, 1 reports hide, and
 * 2 passes arg1 as the new cursor position.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class KeyboardMessageCallback implements Handler.Callback 
{
	final UPSaftyKeyboard keyboard;

	KeyboardMessageCallback(UPSaftyKeyboard hwkeyboard) 
	{
		this.keyboard = hwkeyboard;
	}

	@Override
	public final boolean handleMessage(Message msg) 
	{
		switch (msg.what) 
		{
		case 1:
			if (this.keyboard.hideListener != null) 
			{
				this.keyboard.hideListener.onHide();
			}
			// Runs even when no hide listener is set.
			this.keyboard.afterHide();
			break;
		case 2:
			if (this.keyboard.editorChangeListener != null) 
			{
				this.keyboard.cursorPosition = msg.arg1;
				this.keyboard.editorChangeListener.onEditorChanged(this.keyboard.cursorPosition);
			}
			break;
		case 0:
			if (this.keyboard.showListener != null) 
			{
				this.keyboard.showListener.onShow();
			}
			break;
		default:
			// False lets the Handler fall back to its own handleMessage for other codes.
			return false;
		}
		return true;
	}
}
