/*
 * Age arithmetic from a birth date up to now. Four helpers count whole elapsed days, weeks, months
 * or years with Joda-Time. calculateAge splits the span into years, months, weeks and days with
 * Calendar fields, borrowing from the larger unit when a field would go negative. getAgeBreadCrumb
 * turns that Age into text, dropping leading units that are zero.
 */
package gov.pelraro.pneumorecs;

import gov.pelraro.pneumorecs.Models.Age;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.Years;

public class DateHelper {
    /**
     * Counts whole days between the date and now, truncating any part day; a date after now gives
     * a negative count.
     */
    public static int daysFromDate(Date date) {
        return Days.daysBetween(new DateTime(date), new DateTime()).getDays();
    }

    public static int weeksFromDate(Date date) {
        return Weeks.weeksBetween(new DateTime(date), new DateTime()).getWeeks();
    }

    public static int monthsFromDate(Date date) {
        return Months.monthsBetween(new DateTime(date), new DateTime()).getMonths();
    }

    public static int yearsFromDate(Date date) {
        return Years.yearsBetween(new DateTime(date), new DateTime()).getYears();
    }

    /**
     * Subtracts field by field and borrows: a negative month difference takes a year, and a
     * negative day difference takes a month.
     */
    public static Age calculateAge(Date birthdate) {
        Calendar dob = Calendar.getInstance();
        dob.setTime(birthdate);
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        Calendar dobClone = (Calendar) dob.clone();
        Calendar todayClone = (Calendar) today.clone();
        // If the birth date lies after today the two are swapped, so the span is measured forward
        // and no field goes negative overall.
        if (dobClone.getTimeInMillis() > todayClone.getTimeInMillis()) {
            dobClone = (Calendar) today.clone();
            todayClone = (Calendar) dob.clone();
        }
        int fromDay = dobClone.get(Calendar.DAY_OF_MONTH);
        int fromMonth = dobClone.get(Calendar.MONTH);
        int fromYear = dobClone.get(Calendar.YEAR);
        int toDay = todayClone.get(Calendar.DAY_OF_MONTH);
        int toMonth = todayClone.get(Calendar.MONTH);
        int toYear = todayClone.get(Calendar.YEAR);
        int weeks = 0;
        int years = toYear - fromYear;
        int months = toMonth - fromMonth;
        // For example, a birth month of 10 (0-based) and today's month of 2 give months -8, so
        // years drops by one and months becomes 4.
        if (months < 0) {
            years--;
            months += 12;
        }
        int difference = toDay - fromDay;
        // Borrow a month's days when today's day of month is earlier than the birth day. The days
        // are those of the month before today's: toMonth is 0-based and daysInMonth counts from 1.
        if (difference < 0) {
            // With no month left to borrow, a year is taken and months becomes 11.
            if (months > 0) {
                months--;
                difference += daysInMonth(toMonth == 0 ? 12 : toMonth, toYear);
            } else {
                years--;
                difference += daysInMonth(toMonth == 0 ? 12 : toMonth, toYear);
                months = 11;
            }
        }
        // The days split into whole weeks and a remainder kept in difference; 17 days gives 2 weeks
        // and 3 days. Below 7, the week count stays 0.
        if (difference >= 7) {
            weeks = difference / 7;
            difference %= 7;
        }
        // Age takes years, months, weeks and days in that order.
        return new Age(years, months, weeks, difference);
    }

    /**
     * Takes a 1-based month; February gets 29 days whenever the year is divisible by 4.
     */
    public static int daysInMonth(int month, int year) {
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            return 31;
        }
        if (month != 2) {
            return 30;
        }
        if (year % 4 == 0) {
            return 29;
        }
        return 28;
    }

    /**
     * For example, Age(0, 2, 1, 3) gives "2 months, 1 week, 3 days"; only a count of exactly 1
     * takes the singular, so 0 reads "0 days".
     */
    public static String getAgeBreadCrumb(Date birthdate) {
        Age age = calculateAge(birthdate);
        String years = age.years == 1 ? " year" : " years";
        String months = age.months == 1 ? " month" : " months";
        String weeks = age.weeks == 1 ? " week" : " weeks";
        String days = age.days == 1 ? " day" : " days";
        // The largest nonzero unit decides where the text starts; zero units after it still
        // appear, such as "1 year, 0 months, 2 weeks, 5 days".
        if (age.years > 0) {
            return age.years + years + ", " + age.months + months + ", " + age.weeks + weeks + ", " + age.days + days;
        } else if (age.months > 0) {
            return age.months + months + ", " + age.weeks + weeks + ", " + age.days + days;
        } else if (age.weeks > 0) {
            return age.weeks + weeks + ", " + age.days + days;
        } else {
            return age.days + days;
        }
    }
}
