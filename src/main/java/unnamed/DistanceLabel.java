/*
 * Slider change listener that writes the chosen distance into a TextView.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.material.slider.Slider;

import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.util.Locale;

public final class DistanceLabel implements Slider.OnChangeListener {
    public final TextView label;

    public DistanceLabel(TextView textView) {
        this.label = textView;
    }

    @Override
    public final void onValueChange(Slider slider, float f, boolean fromUser) {
        onSliderChange(slider, f);
    }

    public final void onSliderChange(Slider slider, float f) {
        int i = SettingsActivity.NO_ACTION;
        TextView textView = this.label;
        // A value of 500 or more shows a fixed whole-world label instead of a number.
        if (f >= 500.0f) {
            textView.setText("500+ km (Whole World)");
            return;
        }
        // Below 500 the value is rounded and formatted with the default locale's grouping; for
        // example, 249.5 becomes "250 km".
        textView.setText(String.format(Locale.getDefault(), "%,d km", Integer.valueOf(Math.round(f))));
    }
}
