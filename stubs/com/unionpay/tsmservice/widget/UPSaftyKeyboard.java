/*
 * Stand-in for the UnionPay safety keyboard (the SDK can't be had here): its show, hide and
 * editor-change listeners, the cursor position and the step run after hiding.
 */
package com.unionpay.tsmservice.widget;

public class UPSaftyKeyboard {

    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorChangeListener {
        void onEditorChanged(int cursorPosition);
    }

    OnShowListener showListener;
    OnHideListener hideListener;
    OnEditorChangeListener editorChangeListener;
    int cursorPosition;
    boolean showing = true;

    void afterHide() {
        showing = false;
    }
}
