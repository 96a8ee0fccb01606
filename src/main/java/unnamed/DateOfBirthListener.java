/*
 * Handles the registration date picker. It stores the chosen date on RegisterActivity as a
 * Calendar and as formatted text, and works out the age in full years. It then fills the status
 * line, coloured green at 18 or over and red below.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Registration step 3 date picker: keeps the date of birth and the age, and shows whether it is 18+. */
public final class DateOfBirthListener implements DatePickerDialog.OnDateSetListener {
    public final RegisterActivity activity;

    public DateOfBirthListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar dob = Calendar.getInstance();
        // clear drops the current time fields, so the stored Calendar is midnight of the chosen
        // day rather than carrying the current time.
        dob.clear();
        dob.set(year, month, dayOfMonth);
        activity.dateOfBirth = dob;

        // Full years: one less while this year's birthday is still ahead.
        Calendar today = Calendar.getInstance();
        // The picker's month is zero-based like Calendar.MONTH, so the two compare directly: for a
        // birth on 10 June 2000 (month 5) and a current date of 1 March 2024 (month 2), 2024 -
        // 2000 gives 24, then 23 because March comes before June.
        int age = today.get(Calendar.YEAR) - year;
        if (today.get(Calendar.MONTH) < month
                || (today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) < dayOfMonth)) {
            age--;
        }

        // Locale.US keeps English month names in the stored text whatever the device language is.
        String text = new SimpleDateFormat("MMMM d, yyyy", Locale.US).format(dob.getTime());
        activity.registrationData.setDateOfBirth(text);
        activity.registrationData.setCalculatedAge(age);
        if (activity.dobValueText != null) activity.dobValueText.setText(text);
        if (activity.ageStatusText != null) {
            boolean adult = age >= 18;
            activity.ageStatusText.setText(adult ? "Age: " + age + " ✓" : "You must be 18 or older to create an account");
            activity.ageStatusText.setTextColor(ContextCompat.getColor(activity,
                    adult ? R.color.online_green : R.color.badge_red));
        }
    }
}
