/*
 * Plain JUnit checks, with no Android runner, of StringUtil's number generation and date
 * conversions.
 */
package dev.isdev.bukugajikaryawan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtilTest {
    private final String today = new SimpleDateFormat("yyMMdd").format(new Date());

    @Test
    public void numbersCountOnFromTheLastOne() {
        // Empty and null both start a prefix plus today's yyMMdd plus 001.
        assertEquals("M" + today + "001", StringUtil.generateNoGaji(""));
        assertEquals("M" + today + "001", StringUtil.generateNoGaji(null));
        assertEquals("P" + today + "010", StringUtil.generateNoPegawai("P" + today + "009"));
        // 999 steps to 1000, growing past three digits, while 009 to 010 keeps its padding.
        assertEquals("A" + today + "1000", StringUtil.generateNoTransaksi("A" + today + "999"));
    }

    @Test
    public void datesConvertBetweenScreenAndStore() {
        assertEquals("2026-03-05", StringUtil.parseSqlDateformat("05/03/2026"));
        assertEquals("05/03/2026", StringUtil.parseAppDateformat("2026-03-05"));
        // Input in the other format returns null rather than throwing.
        assertNull(StringUtil.parseSqlDateformat("2026-03-05"));
        assertNull(StringUtil.parseAppDateformat("bukan tanggal"));
    }
}
