/*
 * Pins observable rules of FramePubFun and nearby helpers with worked inputs. They cover paging
 * arithmetic, date differences and formats, random numbers and ids, request text normalisation,
 * SQL list quoting and clob reading. MyStartStampModel marking and DbTypeEnum values are checked
 * as well. Results that depend on the time zone run inside inShanghai.
 */
package com.caldanor.frame.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.caldanor.frame.enums.DbTypeEnum;
import com.caldanor.frame.model.MyStartStampModel;
import com.caldanor.frame.model.Pager;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Supplier;

import javax.sql.rowset.serial.SerialClob;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class FramePubFunTest {

    @Test
    void pagingRules() throws Exception {
        // Page 3 of size 20 starts at record (3 - 1) * 20 = 40; a page or size of 0 is rejected
        // when copying.
        Pager pager = PagerPropertyUtils.copy("{\"nowPage\":3,\"pageSize\":20}");
        assertEquals(40, FramePubFun.getPager_StartRecord(pager.getNowPage(), pager.getPageSize()));
        assertThrows(Exception.class, () -> PagerPropertyUtils.copy("{\"nowPage\":0,\"pageSize\":20}"));
        assertThrows(Exception.class, () -> PagerPropertyUtils.copy("{\"nowPage\":1,\"pageSize\":0}"));

        // Page count rounds up: 45 records at 20 per page need 3 pages, 40 need exactly 2, none
        // need 0.
        assertEquals(3, FramePubFun.getPager_PageCount(45, 20));
        assertEquals(2, FramePubFun.getPager_PageCount(40, 20));
        assertEquals(0, FramePubFun.getPager_PageCount(0, 20));
        assertThrows(Exception.class, () -> FramePubFun.getPager_PageCount(-1, 20));
        // The reverse maps start record 40 to page 40 / 20 + 1 = 3, and record 0 to page 1.
        assertEquals(3, FramePubFun.getPager_NowPage(40, 20));
        assertEquals(1, FramePubFun.getPager_NowPage(0, 20));
        assertThrows(Exception.class, () -> FramePubFun.getPager_NowPage(-1, 20));
    }

    @Test
    void dateRules() throws Exception {
        // One day, hour, minute and second apart; the end text uses T as its separator and still
        // parses.
        assertEquals("1天1小时1分1秒", FramePubFun.getDateBetweenString("2024-01-01 00:00:00", "2024-01-02T01:01:01"));
        assertNull(FramePubFun.getDateBetweenString("bad", "2024-01-02 01:01:01"));
        // (86400 + 3600 + 60 + 1) * 1000 = 90061000; unparseable text gives 0 here but null from
        // the string form.
        assertEquals(90061000L, FramePubFun.getDateBetweenLong("2024-01-01 00:00:00", "2024-01-02 01:01:01"));
        assertEquals(0L, FramePubFun.getDateBetweenLong("bad", "2024-01-02 01:01:01"));
        // Zero gives "0", while 500 milliseconds gives all four units at zero.
        assertEquals("0", FramePubFun.getDateBetweenString(0));
        assertEquals("0天0小时0分0秒", FramePubFun.getDateBetweenString(500));
        // The monitor form drops leading zero units and is empty below one second.
        assertEquals("1小时0分0秒", FramePubFun.getDateBetweenStringForMonitor(3600000));
        assertEquals("1分1秒", FramePubFun.getDateBetweenStringForMonitor(61000));
        assertEquals("", FramePubFun.getDateBetweenStringForMonitor(500));
        Timestamp begin = new Timestamp(1000000);
        // Minutes truncate toward zero: 90 seconds early gives -1, 150 seconds late gives 2, equal
        // times give an empty string.
        assertEquals("-1", FramePubFun.getDateBetweenMinutes(0, begin, new Timestamp(1000000 - 90000)));
        assertEquals("2", FramePubFun.getDateBetweenMinutes(0, begin, new Timestamp(1000000 + 150000)));
        assertEquals("", FramePubFun.getDateBetweenMinutes(0, begin, begin));
        assertEquals("2024-01-02 12:30:00",
                FramePubFun.getSdf_normal().format(FramePubFun.getSdf_PhoneEnglish().parse("Tue Jan 02 2024 12:30:00")));

        // Epoch 0 in Asia/Shanghai, UTC+8, is 8 * 3600000 = 28800000; non-numeric or blank input
        // gives null.
        assertEquals(28800000L, inShanghai(() -> FramePubFun.convertUTCToLocalTimeLong("0")));
        assertNull(FramePubFun.convertUTCToLocalTimeLong("abc"));
        assertNull(FramePubFun.convertUTCToLocalTimeLong(" "));
    }

    @Test
    void numberAndIdRules() {
        assertTrue(FramePubFun.regularPositiveInteger("120"));
        assertFalse(FramePubFun.regularPositiveInteger("012"));
        assertFalse(FramePubFun.regularPositiveInteger(" "));
        // Random digits run from 1 to 9; length 0 gives 4 digits and 20 gives 10.
        assertTrue(FramePubFun.getRandom(0).matches("[1-9]{4}"));
        assertTrue(FramePubFun.getRandom(20).matches("[1-9]{10}"));
        // A four-digit suffix stays as the id's last four digits; a shorter one like 12 comes out
        // between 1111 and 9999.
        assertEquals(1234L, FramePubFun.getObjectId(1234L) % 10000);
        long replaced = FramePubFun.getObjectId(12L) % 10000;
        assertTrue(replaced >= 1111 && replaced <= 9999);
        long id = FramePubFun.getObjectId() % 1000;
        assertTrue(id >= 111 && id <= 999);
        assertTrue(FramePubFun.getStartStampLong() / 10000 <= System.currentTimeMillis());
        assertEquals("12.5", FramePubFun.trimEndZero("12.500"));
        assertEquals("11", FramePubFun.trimEndZero("11.0"));
        assertEquals("100", FramePubFun.trimEndZero("100"));
    }

    @Test
    void textRules() throws Exception {
        // Request text is trimmed, NULL in capitals and undefined become empty, and non-strings go
        // through toString.
        assertEquals("", FramePubFun.parseReqParameter(" NULL "));
        assertEquals("", FramePubFun.parseReqParameter((Object) "undefined"));
        assertEquals("a", FramePubFun.parseReqParameter(" a "));
        assertEquals("5", FramePubFun.parseReqParameter((Object) 5));
        // isBlankOrNull treats null as blank but not undefined; the OrUndefined variant ignores
        // case.
        assertTrue(FramePubFun.isBlankOrNull("null"));
        assertFalse(FramePubFun.isBlankOrNull("undefined"));
        assertTrue(FramePubFun.isBlankOrNullOrUndefined((Object) "Undefined"));
        assertFalse(FramePubFun.isNotBlankAndNull((Object) null));
        assertTrue(FramePubFun.isBlank((Object) " "));
        // Timestamp 0 prints as 08:00 in Shanghai, a plain Date gives no Timestamp, and a null
        // number reads as "0".
        assertEquals("1970-01-01 08:00:00", inShanghai(() -> FramePubFun.objToString(new Timestamp(0))));
        assertNull(FramePubFun.objToTimestamp(new Date()));
        assertEquals("0", FramePubFun.objToNumber(null));
        assertTrue(FramePubFun.judgeAuditResult("N"));
        assertFalse(FramePubFun.judgeAuditResult("y"));
        assertEquals("a:b", FramePubFun.getMobilePhone("a:b,c"));
        assertEquals("a", FramePubFun.getMobilePhone("a:b"));
        assertEquals("", FramePubFun.getMobilePhone("null"));
        // Split on commas, empty and null items dropped, each quoted and inner quotes doubled: b'c
        // becomes 'b''c'.
        assertEquals("'a','b''c'", FramePubFun.get_query_param("a,,null,b'c"));
        assertEquals("", FramePubFun.get_query_param("undefined"));
        assertEquals("ab", FramePubFun.append("a", "b"));
        // Gives the last character of text; empty text gives an empty string and a non-text
        // argument throws.
        assertEquals("b", FramePubFun.getLastChar(new StringBuilder("ab")));
        assertEquals("", FramePubFun.getLastChar(""));
        assertThrows(Exception.class, () -> FramePubFun.getLastChar(1));
        assertTrue(FramePubFun.isUrlContainsQuestionMark("/a?b=1"));
        assertFalse(FramePubFun.isUrlContainsQuestionMark(null));
        assertTrue(FramePubFun.isCollectionBlank(Collections.emptyList()));
        assertTrue(FramePubFun.isCollectionNotBlank(List.of(1)));
        // Each clob line is followed by one space, so "a\nb" reads as "a b ", and a null clob
        // gives an empty result.
        assertEquals("a b ", FramePubFun.getStringFromClob(null, new SerialClob("a\nb".toCharArray())).toString());
        assertEquals("", FramePubFun.getStringFromClob(null, null).toString());
        assertTrue(JSON.toJSONString(Collections.singletonMap("t", new Timestamp(0)), FramePubFun.getJsonSerializeConfig())
                .matches("\\{\"t\":\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\"}"));

        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("a", "1", "2");
        assertEquals("1", FramePubFun.getRequestParameterMap(request, true).get("a"));
    }

    /**
     * The default zone is JVM-wide, so it is restored in finally.
     */
    private static <T> T inShanghai(Supplier<T> call) {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return call.get();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    void cloneAndMarkAddsOneMarkToACopy() {
        // Each clone_and_mark appends a four-digit mark and === to a copy's text, leaving the
        // source unchanged and startStamp_1 at 5.
        MyStartStampModel model = new MyStartStampModel(5L);
        MyStartStampModel once = model.clone_and_mark();
        MyStartStampModel twice = once.clone_and_mark();
        assertEquals("5===", model.toString());
        assertTrue(once.toString().matches("5===[1-9]{4}==="));
        assertTrue(twice.toString().startsWith(once.toString()));
        assertTrue(twice.toString().matches("5===[1-9]{4}===[1-9]{4}==="));
        assertEquals(5L, twice.getStartStamp_1());
    }

    @Test
    void displayNameFallsBackToMsg() {
        // MYSQL's display name is MYSQL, and ORACLE's type is empty.
        assertEquals("MYSQL", DbTypeEnum.MYSQL.getDisplayName());
        assertEquals("", DbTypeEnum.ORACLE.getType());
    }
}
