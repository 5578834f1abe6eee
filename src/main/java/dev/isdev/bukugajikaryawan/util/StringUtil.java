/*
 * Static helpers that build the next sequential number with a letter prefix, a date part from
 * DateUtil and a zero-padded counter. It also converts dates between the dd/MM/yyyy form shown in
 * the app and the yyyy-MM-dd form used in SQL.
 */
package dev.isdev.bukugajikaryawan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class StringUtil {
    private StringUtil() {
    }

    /**
     * Builds the next transaction number with the prefix "A".
     */
    public static String generateNoTransaksi(String lastnomor) {
        int no = 0;
        try {
            // Reads the counter from index 7 onward. Null, short or non-numeric input is swallowed
            // and leaves 0, so the counter restarts at "001".
            no = Integer.parseInt(lastnomor.substring(7));
        } catch (Exception e) {
        }

        StringBuilder add = new StringBuilder("");
        String result = "";
        int startnol = 0;
        no++;
        // Pads to three digits: 5 becomes "005" and 42 becomes "042". At 1000 or more the count is
        // negative, the loop is skipped, and "1000" is used as is.
        startnol = 3 - String.valueOf(no).length();
        for (int i = 0; i < startnol; i++) {
            add.append("0");
        }
        result = add.append("" + no).toString();
        return "A" + DateUtil.getGenerateDate() + result;

    }

    /**
     * Same scheme as generateNoTransaksi, with the prefix "M".
     */
    public static String generateNoGaji(String lastnomor) {
        int no = 0;
        try {
            no = Integer.parseInt(lastnomor.substring(7));
        } catch (Exception e) {
        }

        StringBuilder add = new StringBuilder("");
        String result = "";
        int startnol = 0;
        no++;
        startnol = 3 - String.valueOf(no).length();
        for (int i = 0; i < startnol; i++) {
            add.append("0");
        }
        result = add.append("" + no).toString();
        return "M" + DateUtil.getGenerateDate() + result;

    }

    /**
     * Same scheme again, with the prefix "P".
     */
    public static String generateNoPegawai(String lastnomor) {
        int no = 0;
        try {
            no = Integer.parseInt(lastnomor.substring(7));
        } catch (Exception e) {
        }

        StringBuilder add = new StringBuilder("");
        String result = "";
        int startnol = 0;
        no++;
        startnol = 3 - String.valueOf(no).length();
        for (int i = 0; i < startnol; i++) {
            add.append("0");
        }
        result = add.append("" + no).toString();
        return "P" + DateUtil.getGenerateDate() + result;

    }

    /**
     * Reorders day/month/year into year-month-day. It returns null and prints the stack trace when
     * the text does not match dd/MM/yyyy.
     */
    public static String parseSqlDateformat(String dt) {
        String result = null;
        SimpleDateFormat sdfSource = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdfSource.parse(dt);
            result = sdfDestination.format(date);
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The inverse of parseSqlDateformat, from yyyy-MM-dd to dd/MM/yyyy, and it also returns null
     * on text that does not parse.
     */
    public static String parseAppDateformat(String dt) {
        String result = null;
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfDestination = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date = sdfSource.parse(dt);
            result = sdfDestination.format(date);
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

}
