/*
 * Turns raw message text into forms ready for display. getContent builds a SpannableString for a
 * TextView: it marks @mentions and http/https links with clickable MessageLinkSpans, then replaces
 * PANST tokens with inline EmoticonSpan images sized to the view's font height. matchPanst runs
 * only the image step. When getContent finds a link, it installs LinkMovementMethodOverride on the
 * view, which maps a touch to a character offset and fires the ClickableSpan there. matchHtml
 * works on plain strings instead, rewriting mentions and PANST tokens into HTML span and img
 * markup.
 */
package com.renleria.vgtime.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renleria.vgtime.widget.MessageLinkSpan;

import textutil.TextViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sj.keyboard.widget.EmoticonSpan;

public class SpannableStringUtil {
    // 正则表达式
    public final static String EMOJI = "\\[[\u0800-\u9fa5\\w]+\\]";
    public final static String AT = "@[a-zA-Z0-9\\u0800-\\u9FA5]{1,16}";
    /**
     * Group 1 captures a mention and group 2 an http or https link, with group 3 holding only the
     * scheme, so at most one of groups 1 and 2 is non-null for each find.
     */
    public final static String REGEX = "(" + AT + ")" + "|" + "((http|https)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])";
    public final static String TOPIC = "#[\u0800-\u9fa5\\w]+#";
    public final static String URL = "http://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
    /**
     * Matches a bracketed token that starts with [panst_ and runs to the nearest ], for example
     * [panst_1]; the whole match is used as the image lookup key.
     */
    public final static String PANST = "(\\[panst_[^>]*?.*?])";

    public static SpannableString getContent(final Context context, final String str,
                                             TextView tv, boolean isPrivateMsg, boolean isPrivateMsgLeft) {
        // Null or empty input returns an empty SpannableString without touching tv; otherwise tv
        // is used for its touch listener, its movement method and its font height.
        SpannableString spannableString;
        if (TextUtils.isEmpty(str)) {
            spannableString = new SpannableString("");
        } else {
            spannableString = new SpannableString(str);
            Pattern pattern = Pattern.compile(REGEX);
            final Matcher matcher = pattern.matcher(spannableString);
            // The listener and movement method are set only when at least one mention or link
            // exists. The probe find has already advanced the matcher, so reset is needed or the
            // first match would get no span.
            if (matcher.find()) {
                tv.setOnTouchListener(new LinkMovementMethodOverride());
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                matcher.reset();
            }
            while (matcher.find()) {
                final String at = matcher.group(1);
                final String url = matcher.group(2);
                if (at != null) {
                    // The span end comes from the group length, so for "hi @Tom" the span covers
                    // offsets 3 to 7 and a click passes "Tom", the mention without its @.
                    int start = matcher.start(1);
                    int end = start + at.length();
                    MessageLinkSpan linkSpan = new MessageLinkSpan(isPrivateMsg, isPrivateMsgLeft) {
                        @Override
                        public void onClick(View widget) {
                            UIHelper.showOtherPersonalActivity(context, 0,
                                    at.substring(1));
                        }
                    };
                    spannableString.setSpan(linkSpan, start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (url != null) {
                    // The link is bounded by the start of group 2 plus its length, and a click
                    // hands the full URL text to Utils.getHref.
                    int start = matcher.start(2);
                    int end = start + url.length();
                    MessageLinkSpan linkSpan = new MessageLinkSpan(isPrivateMsg, isPrivateMsgLeft) {

                        @Override
                        public void onClick(View widget) {
                            Utils.getHref(context,url,"",true);
                        }
                    };
                    spannableString.setSpan(linkSpan, start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            //表情匹配
            Pattern pattern2 = Pattern.compile(PANST);//正则表达式
            Matcher matcher2 = pattern2.matcher(spannableString);
            // Each image is sized to a square of the view's font height so it sits in line with
            // the text; a token with no drawable stays as plain text.
            int emoSize = TextViewUtils.getFontHeight(tv);
            while (matcher2.find()) {// 找到匹配表情的字符
                String key = matcher2.group();// 表情字符
                int start = matcher2.start();// 表情字符开始的位置
                Drawable drawable = EmotionUtils.getImgByName(context, 0, key);
                if (drawable != null) {
                    drawable.setBounds(0, 0, emoSize, emoSize);
                    EmoticonSpan span = new EmoticonSpan(drawable);
                    spannableString.setSpan(span, start, start + key.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    /**
     * 表情匹配
     */
    public static SpannableString matchPanst(final Context context, final String str,
                                             TextView textView) {
        // Same image pass as the end of getContent, with no link spans and no touch handling, so
        // the text view is read only for its font height.
        SpannableString spannableString;
        if (TextUtils.isEmpty(str)) {
            spannableString = new SpannableString("");
        } else {
            spannableString = new SpannableString(str);
            // 表情匹配
            Pattern pattern2 = Pattern.compile(PANST);// 正则表达式
            Matcher matcher2 = pattern2.matcher(spannableString);
            int emoSize = TextViewUtils.getFontHeight(textView);
            while (matcher2.find()) {// 找到匹配表情的字符
                String key = matcher2.group();// 表情字符
                int start = matcher2.start();// 表情字符开始的位置
                Drawable drawable = EmotionUtils.getImgByName(context, 0, key);
                if (drawable != null) {
                    drawable.setBounds(0, 0, emoSize, emoSize);
                    EmoticonSpan span = new EmoticonSpan(drawable);
                    spannableString.setSpan(span, start, start + key.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    /**
     * Touch listener that performs the span click itself: it converts the touch point into a
     * character offset and clicks the first ClickableSpan that covers it.
     */
    public static class LinkMovementMethodOverride implements
            View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget = (TextView) v;
            Object text = widget.getText();
            if (text instanceof Spanned) {
                Spanned buffer = (Spanned) text;

                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Subtracting the total padding and adding the scroll offset makes x and y
                    // relative to the text layout, so a touch in a scrolled view still lands on
                    // the right line.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    // A zero-width query at off returns the spans that cover that offset.
                    ClickableSpan[] link = buffer.getSpans(off, off,
                            ClickableSpan.class);

                    // Returning true on ACTION_DOWN over a span claims the gesture, so the
                    // matching ACTION_UP reaches this listener and the click fires there; touches
                    // off any span return false and fall through to the view's normal handling.
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }

            }

            return false;
        }

    }

    /**
     * Wraps mentions in a ctext_at span and turns PANST tokens into img tags, so "[panst_1]"
     * becomes <img class="" src="img/panst_1.png">. Null or empty input yields an empty string.
     */
    public static String matchHtml(String str) {
        String str1 = "";
        if (TextUtils.isEmpty(str)) {
            str1 = "";
        } else {
            str1 = str;
            Pattern pattern = Pattern.compile("(" + AT + ")" + "|" + "(" + PANST + ")");
            final Matcher matcher = pattern.matcher(str);
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                final String at = matcher.group(1);
                // Group 2 wraps the whole PANST pattern, whose inner group is 3, so it holds the
                // full bracketed token.
                final String pangst = matcher.group(2);
                if (at != null) {
                    String at1 = "<span class=\"ctext_at\">" + at + "</span>";
                    // Only the matched occurrence is replaced.
                    matcher.appendReplacement(sb, Matcher.quoteReplacement(at1));
                }
                if (pangst != null) {
                    // Plain replace swaps both brackets, so the token text itself becomes the
                    // image file name.
                    String at1 = pangst
                            .replace("[", "<img class=\"\" src=\"img/")
                            .replace("]", ".png\">");
                    // quoteReplacement stops $ or \ in the generated markup from being read as
                    // group references by appendReplacement.
                    matcher.appendReplacement(sb, Matcher.quoteReplacement(at1));
                }

            }
            // appendTail copies everything after the last match; without it, text past the final
            // mention or token would be lost.
            matcher.appendTail(sb);
            str1 = sb.toString();

        }
        return str1;
    }

}
