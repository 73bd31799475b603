/*
 * Lets the user pick a birth date no later than today and, on Continue, opens the screen for that
 * age range. The listener turns the picker's fields into a Date, stores it in the inherited date
 * field and in the static birthdate, and gets the whole days, months and years since then from
 * DateHelper. The first branch that matches wins: up to 42 days goes straight to
 * RecommendationActivity with an age breadcrumb and an endpoint name, and each later branch passes
 * the Date under "Date" to an age-group activity.
 */
package gov.pelraro.pneumorecs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import gov.pelraro.pneumorecs.Age12monthsTo23months.Age12monthsTo23monthsActivity;
import gov.pelraro.pneumorecs.Age19yearsTo64years.Age19yearsTo64yearsActivity;
import gov.pelraro.pneumorecs.Age24monthsTo59months.Age24monthsTo59monthsActivity;
import gov.pelraro.pneumorecs.Age60monthsTo18years.Age60monthsTo18yearsActivity;
import gov.pelraro.pneumorecs.Age65yearsOrMore.Age65yearsOrMoreActivity;
import gov.pelraro.pneumorecs.Age7monthsTo11months.Age7monthsTo11monthsActivity;
import gov.pelraro.pneumorecs.Age7weeksTo6months.Age7weeksTo6monthsActivity;

import java.util.Calendar;
import java.util.Date;

public class BirthdayActivity extends PneumococcalBaseActivity {
    /**
     * Static, so other screens can read the last birth date chosen; it is overwritten each time
     * Continue is tapped.
     */
    public static Date birthdate;
    /**
     * Six weeks in days; the test below is inclusive, so an age of exactly 42 days still takes the
     * first branch.
     */
    private static int kNumDaysInSixWeeks = 42;
    Button mContinueButton;
    DatePicker mDatePicker;

    class ContinueClickListener implements View.OnClickListener {
        public void onClick(View view) {
            Calendar cal = Calendar.getInstance();
            // The picker's month is 0-based like Calendar's; set replaces only year, month and
            // day, so the Date keeps the current time of day.
            cal.set(BirthdayActivity.this.mDatePicker.getYear(), BirthdayActivity.this.mDatePicker.getMonth(), BirthdayActivity.this.mDatePicker.getDayOfMonth());
            BirthdayActivity.this.date = cal.getTime();
            BirthdayActivity.birthdate = BirthdayActivity.this.date;
            int daysFromDate = DateHelper.daysFromDate(BirthdayActivity.this.date);
            int yearsFromDate = DateHelper.yearsFromDate(BirthdayActivity.this.date);
            int monthsFromDate = DateHelper.monthsFromDate(BirthdayActivity.this.date);
            Intent intent = null;
            // For example, a birth 30 days ago gives daysFromDate 30, which is at most 42, so the
            // recommendation screen opens.
            if (daysFromDate <= BirthdayActivity.kNumDaysInSixWeeks) {
                intent = new Intent(BirthdayActivity.this, RecommendationActivity.class);
                intent.putExtra("breadCrumbTitle", "Age");
                intent.putExtra("breadCrumbText", DateHelper.getAgeBreadCrumb(BirthdayActivity.this.date));
                intent.putExtra("endpoint", "endpoint-001.json");
            } else if (monthsFromDate <= 6) {
                intent = new Intent(BirthdayActivity.this, Age7weeksTo6monthsActivity.class);
                intent.putExtra("Date", BirthdayActivity.this.date);
            } else if (monthsFromDate >= 7 && monthsFromDate <= 11) {
                intent = new Intent(BirthdayActivity.this, Age7monthsTo11monthsActivity.class);
                intent.putExtra("Date", BirthdayActivity.this.date);
            } else if (monthsFromDate >= 12 && monthsFromDate <= 23) {
                intent = new Intent(BirthdayActivity.this, Age12monthsTo23monthsActivity.class);
                intent.putExtra("Date", BirthdayActivity.this.date);
            } else if (monthsFromDate >= 24 && monthsFromDate <= 59) {
                intent = new Intent(BirthdayActivity.this, Age24monthsTo59monthsActivity.class);
                intent.putExtra("Date", BirthdayActivity.this.date);
            } else if (monthsFromDate >= 60 && yearsFromDate <= 18) {
                intent = new Intent(BirthdayActivity.this, Age60monthsTo18yearsActivity.class);
                intent.putExtra("Date", BirthdayActivity.this.date);
            } else if (yearsFromDate >= 19 && yearsFromDate <= 49) {
                intent = new Intent(BirthdayActivity.this, Age19yearsTo64yearsActivity.class);
                intent.putExtra("Date", BirthdayActivity.this.date);
            } else if (yearsFromDate >= 50) {
                intent = new Intent(BirthdayActivity.this, Age65yearsOrMoreActivity.class);
                intent.putExtra("Date", BirthdayActivity.this.date);
            }
            if (intent != null) {
                BirthdayActivity.this.startActivity(intent);
                BirthdayActivity.this.overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
            }
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_birthday);
        setTitle("PneumoRecs VaxAdvisor");
        this.mDatePicker = findViewById(R.id.datePicker);
        // A max date of now keeps future dates out of the picker.
        this.mDatePicker.setMaxDate(new Date().getTime());
        this.mContinueButton = findViewById(R.id.continue_button);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // MONTH is 0-based, as the picker takes it, so the picker opens on today.
        this.mDatePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        this.mContinueButton.setOnClickListener(new ContinueClickListener());
    }
}
