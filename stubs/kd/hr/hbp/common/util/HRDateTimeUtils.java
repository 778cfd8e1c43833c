// Stand-in of the HR base platform: date helpers on the machine's time zone.
package kd.hr.hbp.common.util;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class HRDateTimeUtils {

    public static Date truncateDate(Date date) {
        return Date.from(day(date).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static boolean dayAfter(Date date, Date other) {
        return day(date).isAfter(day(other));
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static LocalDate day(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
