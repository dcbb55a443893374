/*
 * Formats a date as relative Chinese text. It first formats year, month-day and time with the base
 * pattern, then keeps the parts that suit the date's distance from today, and finally wraps the
 * result with the constructor's pattern.
 */
package app.divider.datetime;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RelativeDateFormat extends SimpleDateFormat {
    public static Locale LOCALE = Locale.CHINA;

    public static String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    public static String[] PERIODS = {"中午", "凌晨", "早上", "下午", "晚上"};

    public String pattern = "%s";

    public RelativeDateFormat(String pattern) {
        // The base pattern has exactly two spaces, so format can split its output into year,
        // month-day and time.
        super(String.format(LOCALE, "%s %s %s", "yyyy年", "M月d日", "HH:mm"), LOCALE);
        this.pattern = pattern;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer buffer, FieldPosition pos) {
        super.format(date, buffer, pos);
        Calendar target = calendar;
        Calendar today = Calendar.getInstance();
        int targetHour = target.get(Calendar.HOUR_OF_DAY);
        // Reads the whole buffer, so the split relies on the buffer being empty on entry;
        // everything in it is cleared below.
        String formated = buffer.toString();
        // 年份、月日、时间三段
        String[] pairs = formated.split(" ");
        String chineseDate;
        String shortDayTime;
        String fullDayTime;
        // shortDayTime: 下午 13:45（12 点为中午，其余每 6 小时一个时段）
        shortDayTime = (targetHour == 12 ? PERIODS[0] :  PERIODS[(targetHour / 6) + 1]) + " " + pairs[2];
        fullDayTime = pairs[1] + " " + shortDayTime;
        chineseDate = pairs[0] + fullDayTime;

        buffer.delete(0, buffer.length());
        if (today.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            if (today.get(Calendar.MONTH) == target.get(Calendar.MONTH)) {
                // The day gap is computed only within the same year and month. A date in an
                // earlier month shows month, day and time, and a later day this month falls to
                // default.
                switch (today.get(Calendar.DAY_OF_MONTH) - target.get(Calendar.DAY_OF_MONTH)) {
                    case 0:   // today
                        buffer.append(shortDayTime);
                        break;
                    case 1:   // yesterday
                        buffer.append("昨天 ");
                        buffer.append(shortDayTime);
                        break;
                    case 2:   // the day before yesterday
                        buffer.append("前天 ");
                        buffer.append(shortDayTime);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // Days three to six back get a weekday name only within the same week of
                        // the month, and never for Sunday.
                        if (target.get(Calendar.WEEK_OF_MONTH) == today.get(Calendar.WEEK_OF_MONTH)
                                && target.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                            buffer.append(WEEKDAYS[target.get(Calendar.DAY_OF_WEEK) - 1]);
                            buffer.append(' ');
                            buffer.append(shortDayTime);
                        } else {
                            buffer.append(fullDayTime);
                        }
                        break;
                    default:
                        buffer.append(fullDayTime);
                        break;
                }
            } else {
                buffer.append(fullDayTime);
            }
        } else {
            buffer.append(chineseDate);
        }

        int length = buffer.length();
        // The text is appended again through pattern and the first copy is deleted. For example,
        // pattern "[%s]" leaves the relative text in brackets.
        buffer.append(String.format(LOCALE, pattern, buffer.toString()));

        buffer.delete(0, length);

        return buffer;
    }
}
