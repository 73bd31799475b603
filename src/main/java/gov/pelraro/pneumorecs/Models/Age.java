package gov.pelraro.pneumorecs.Models;

/**
 * An age split into parts, as DateHelper.calculateAge counts them.
 */
public class Age {
    public int years;
    public int months;
    public int weeks;
    public int days;

    public Age(int years, int months, int weeks, int days) {
        this.years = years;
        this.months = months;
        this.weeks = weeks;
        this.days = days;
    }
}
