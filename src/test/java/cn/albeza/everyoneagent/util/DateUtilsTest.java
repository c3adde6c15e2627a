/*
 * Checks DateUtils' day offsets and month bounds against the current clock, and what its parsers
 * return for text that does not fit the pattern.
 */
package cn.albeza.everyoneagent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

/** The date rules that the period tabs and the filters rest on. */
public class DateUtilsTest {

    @Test
    public void offsetsCountWholeDaysBackAndForward() throws Exception {
        String today = DateUtils.getDateByOffset(0, 0);
        assertEquals(DateUtils.formatNow("yyyy-MM-dd"), today);
        // The first argument picks the direction: 1 with 7 lands seven days back and 2 with 30
        // thirty days ahead, as the signs -7 and 30 show.
        assertEquals(-7, DateUtils.daysBetween(DateUtils.parseDay(today),
                DateUtils.parseDay(DateUtils.getDateByOffset(1, 7))));
        assertEquals(30, DateUtils.daysBetween(DateUtils.parseDay(today),
                DateUtils.parseDay(DateUtils.getDateByOffset(2, 30))));
    }

    @Test
    public void monthBoundsAndUnparseableText() {
        Calendar c = Calendar.getInstance();
        assertEquals(DateUtils.formatNow("yyyy-MM") + "-01", DateUtils.firstDayOfMonth());
        // getActualMaximum gives the current month's length, e.g. 30 in April.
        assertEquals(DateUtils.formatNow("yyyy-MM") + "-" + c.getActualMaximum(Calendar.DATE),
                DateUtils.lastDayOfMonth());
        // Slashes don't match the dashed pattern, so parseDate returns null and parseToMillis
        // returns 0.
        assertNull(DateUtils.parseDate("2026/12/16", "yyyy-MM-dd"));
        assertEquals(0, DateUtils.parseToMillis("not a date", "yyyy-MM-dd"));
    }
}
