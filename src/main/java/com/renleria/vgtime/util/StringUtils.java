package com.renleria.vgtime.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String, time and list helpers. The times that the server sends and drafts keep are epoch seconds;
 * isToday takes epoch milliseconds.
 */
public class StringUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        }
    };

    /**
     * Date only, e.g. "2017-05-01".
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormater3 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
    };

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Eleven digits starting with 1 and then 3 to 9.
     */
    public static boolean isMobile(String str) {
        return !isEmpty(str) && MOBILE.matcher(str.trim()).matches();
    }

    public static boolean isEmail(String str) {
        return !isEmpty(str) && EMAIL.matcher(str.trim()).matches();
    }

    /**
     * True when the time falls on the current calendar day.
     */
    public static boolean isToday(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * "刚刚", "N分钟前", "N小时前", "昨天", "N天前", then the date, for a time in seconds.
     */
    public static String friendly_time(long time) {
        time *= 1000L;
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (isToday(time)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }
        long days = diff / (24 * 60 * 60 * 1000L);
        if (days < 30) {
            return Math.max(days, 2) + "天前";
        }
        return dateFormater3.get().format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm" for a time in seconds: the date and the time are split by one space.
     */
    public static String longToDate(long time) {
        return dateFormater.get().format(new Date(time * 1000L));
    }

    /**
     * The same format as longToDate for a time given as text; other text comes back unchanged.
     */
    public static String timeStampToDate(String time) {
        try {
            return longToDate(Long.parseLong(time.trim()));
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * A duration as days, hours, minutes and seconds, leaving out the leading zero units, e.g.
     * 90000 gives "1分钟30秒".
     */
    public static String formatDuring(long millis) {
        long days = millis / (24 * 60 * 60 * 1000L);
        long hours = millis / (60 * 60 * 1000L) % 24;
        long minutes = millis / (60 * 1000L) % 60;
        long seconds = millis / 1000L % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            sb.append(minutes).append("分钟");
        }
        sb.append(seconds).append("秒");
        return sb.toString();
    }

    /**
     * The time a trophy was earned: "" when there is none, a date for an epoch value, otherwise the
     * text as it came.
     */
    public static String getPsnMedalGetTime(String time) {
        if (isEmpty(time)) {
            return "";
        }
        return timeStampToDate(time);
    }

    /**
     * The nicknames mentioned with "@" in a post, without the "@", joined by commas; "" when none.
     */
    public static String getPublishAt(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        List<String> names = new ArrayList<String>();
        Matcher matcher = Pattern.compile(SpannableStringUtil.AT).matcher(content);
        while (matcher.find()) {
            String name = matcher.group().substring(1);
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return TextUtils.join(",", names);
    }

    /**
     * Counts from ten thousand on are shown in 万 with one decimal, e.g. 12345 gives "1.2万".
     */
    public static String getReplyCountNumber(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }

    /**
     * part of total as a whole percent, e.g. (150, 300) gives "50%"; a zero total gives "0%".
     */
    public static String getHundredPercent(int part, int total) {
        if (total <= 0) {
            return "0%";
        }
        return (int) (part * 100L / total) + "%";
    }

    /**
     * Stores a list of Serializable items as one Base64 string (see String2List); "" on failure.
     */
    public static String List2String(List<?> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new ArrayList<Object>(list));
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The list List2String stored, or null when the string cannot be read.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> String2List(String str) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            List<T> list = (List<T>) in.readObject();
            in.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
