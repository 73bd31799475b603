/*
 * Checks DateHelper's age count and the age crumb built from it. The newborn crumb is read through
 * the UI via bornAgo. calculateAge is compared directly with java.time's Period for birth dates
 * that force months and years to be borrowed. date() turns a LocalDate into the Date that
 * DateHelper takes.
 */
package gov.pelraro.pneumorecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.pelraro.pneumorecs.Models.Age;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Date;

import org.junit.Test;

public class DateHelperTest extends AppTest {
    static Date date(LocalDate day) {
        // Midnight in the default zone, so DateHelper sees the birth date as the local start of
        // that day.
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** The Age crumb of the newborn recommendation, for a child born days before today. */
    static String newbornCrumb(int days) {
        return crumbs(bornAgo(0, 0, days)).get(1);
    }

    @Test
    public void ageCrumbCountsWeeksAndDaysAcrossTheMonthBoundary() {
        // 27 days splits as 3 weeks of 7 plus 6 days; the newborn crumb drops the zero week part
        // in the 1 day case.
        assertEquals("3 weeks, 6 days", newbornCrumb(27));
        assertEquals("1 week, 1 day", newbornCrumb(8));
        assertEquals("1 day", newbornCrumb(1));
    }

    @Test
    public void ageCrumbNamesYearsAndMonthsInTheSingularAtOne() {
        LocalDate today = LocalDate.now();
        // 13 months back on day 1 gives 1 year and 1 month plus whatever days remain, so only the
        // first two parts are asserted.
        String crumb = DateHelper.getAgeBreadCrumb(date(today.minusMonths(13).withDayOfMonth(1)));
        assertTrue(crumb, crumb.startsWith("1 year, 1 month, "));
        // From one year on, the crumb keeps the zero parts.
        assertEquals("2 years, 0 months, 0 weeks, 0 days", DateHelper.getAgeBreadCrumb(date(today.minusYears(2))));
    }

    /** Years, months, weeks and days match java.time's count, whichever parts are borrowed. */
    @Test
    public void calculateAgeBorrowsMonthsAndYears() {
        LocalDate today = LocalDate.now();
        // 1, 11, 13 and 40 months back give 0, 0, 1 and 3 years. Day 1 and day 28 put the birth
        // day before or after today's day of month, so borrowing is exercised on most days.
        for (int monthsBack : new int[]{1, 11, 13, 40}) {
            for (int day : new int[]{1, 28}) {
                LocalDate birth = today.minusMonths(monthsBack).withDayOfMonth(day);
                Period period = Period.between(birth, today);
                Age age = DateHelper.calculateAge(date(birth));
                String what = birth + " to " + today;
                assertEquals(what, period.getYears(), age.years);
                assertEquals(what, period.getMonths(), age.months);
                // Period's leftover days are split into weeks and days; for example, 17 days gives
                // 2 weeks and 3 days.
                assertEquals(what, period.getDays() / 7, age.weeks);
                assertEquals(what, period.getDays() % 7, age.days);
            }
        }
    }
}
