package dev.isdev.bukugajikaryawan.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date texts from the device clock, and the parts of stored or shown dates.
 */
public final class DateUtil {
    private DateUtil() {
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** Today as yyyy-MM-dd, the form dates are stored in. */
    public static String getDateStandart() {
        return today("yyyy-MM-dd");
    }

    /** Today as yyMMdd: always six characters, as StringUtil's numbering expects. */
    public static String getGenerateDate() {
        return today("yyMMdd");
    }

    /** Today as dd/MM/yyyy, the form the date buttons show. */
    public static String getDateNow2() {
        return today("dd/MM/yyyy");
    }

    public static String getDateAppStandart() {
        return getDateNow2();
    }

    public static String getCurrentMonth() {
        return today("MM");
    }

    public static String getCurrentYear() {
        return today("yyyy");
    }

    /** The two-digit month of a dd/MM/yyyy text: "05/03/2026" gives "03". */
    public static String getMonth2(String tanggal) {
        return tanggal.substring(3, 5);
    }

    /** The year of a dd/MM/yyyy text: "05/03/2026" gives "2026". */
    public static String getYear(String tanggal) {
        return tanggal.substring(6, 10);
    }

    /** The month name of a yyyy-MM-dd text: "2026-03-05" gives "Maret". */
    public static String getMonth(String tanggal) {
        return Constant.bulan[Integer.parseInt(tanggal.substring(5, 7)) - 1];
    }
}
