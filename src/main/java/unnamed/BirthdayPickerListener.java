package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belrotro.sangfy.ui.profile.EditProfileActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Edit profile's birthday dialog: the picked date goes into the dialog's pending value (saved by
 * its Done button) and is shown with the age it gives.
 */
public final class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
    public final EditProfileActivity activity;
    public final String[] sessionDate;
    public final TextView dateView;
    public final TextView ageView;

    public BirthdayPickerListener(EditProfileActivity activity, String[] sessionDate, TextView dateView, TextView ageView) {
        this.activity = activity;
        this.sessionDate = sessionDate;
        this.dateView = dateView;
        this.ageView = ageView;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month, dayOfMonth);
        // The same format EditProfileActivity.formatAge parses.
        String text = new SimpleDateFormat("MMMM d, yyyy", Locale.US).format(date.getTime());
        sessionDate[0] = text;
        if (dateView != null) dateView.setText(text);
        if (ageView != null) ageView.setText(EditProfileActivity.formatAge(text));
    }
}
