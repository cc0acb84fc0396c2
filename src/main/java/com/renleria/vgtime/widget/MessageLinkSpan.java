/*
 * Styles the text of a clickable message link. The color depends on whether the message is
 * private, which side it sits on and the day-mode preference, and the underline is always removed.
 */
package com.renleria.vgtime.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renleria.vgtime.base.BaseApplication;

public class MessageLinkSpan extends ClickableSpan {
    boolean isPrivateMessage;
    boolean isLeft;

    public MessageLinkSpan(boolean isPrivateMessage, boolean isLeft) {
        this.isPrivateMessage = isPrivateMessage;
        this.isLeft = isLeft;
    }

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Super sets the default link color and underline first, and the setARGB calls below
        // replace that color. KEY_IS_DAYMODE counts as true when unset. Example: a private,
        // right-side link in night mode gets opaque 26, 29, 36.
        if (isPrivateMessage) {
            if (isLeft) {
                if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                    ds.setARGB(255, 79, 123, 179);
                } else {
                    ds.setARGB(255, 92, 146, 205);
                }
            } else {
                if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                    ds.setARGB(255, 28, 63, 162);
                } else {
                    ds.setARGB(255, 26, 29, 36);
                }
            }
        } else {
            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                ds.setARGB(255, 92, 146, 205);
            } else {
                ds.setARGB(255, 92, 146, 205);
            }
        }
        ds.setUnderlineText(false);
    }
}
