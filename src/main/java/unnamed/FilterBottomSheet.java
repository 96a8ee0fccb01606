/*
 * Builds and shows a new filter sheet on every call. The four incoming values are copied into the
 * chosen array, which the pill callbacks overwrite. rows, options and chosen share the same index
 * order: pronoun, orientation, distance, age. Nothing reaches the caller until Apply; closing the
 * sheet dismisses it without calling back.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.belrotro.sangfy.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Discover's filter sheet (dialog_filter_discover): one row of pills each for pronouns,
 * orientation, distance and age. Reset puts every row back to "All"; Apply hands the four choices
 * to the callback and closes the sheet.
 */
public final class FilterBottomSheet {

    /**
     * Receives the four picks exactly as the pill labels read.
     */
    public interface FilterCallback {
        void onApply(String pronoun, String orientation, String distance, String age);
    }

    private FilterBottomSheet() {
    }

    public static void show(DiscoverFragment fragment, String pronoun, String orientation, String distance, String age, FilterCallback callback) {
        // A detached fragment has no context, so no sheet is shown.
        if (fragment.getContext() == null) return;
        BottomSheetDialog dialog = BottomSheetFactory.createSheet(fragment.requireContext());
        View view = fragment.getLayoutInflater().inflate(R.layout.dialog_filter_discover, null);
        dialog.setContentView(view);
        dialog.setOnShowListener(new BottomSheetShowListener(dialog.getContext()));

        String[] identities = {"All", "She/Her", "He/Him", "They/Them", "She/They"};
        String[] orientations = {"All", "\ud83d\udc6b Straight",
                "\ud83d\udc68\u200d\u2764\ufe0f\u200d\ud83d\udc68 Gay",
                "\ud83d\udc69\u200d\u2764\ufe0f\u200d\ud83d\udc69 Lesbian", "\ud83d\udc96 Bisexual",
                "\ud83c\udf08 Queer", "\ud83e\ude77 Pansexual", "\ud83d\udda4 Asexual"};
        String[] distances = {"All", "< 5 km", "< 25 km", "< 100 km", "< 500 km", "< 2500 km", "< 15000 km"};
        String[] ages = {"All", "18-22", "23-26"};
        // Mutable copy that the lambdas write into; Apply reads the latest picks from here, and
        // the parameters stay untouched.
        String[] chosen = {pronoun, orientation, distance, age};
        LinearLayout[] rows = {
                view.findViewById(R.id.containerIdentityChips), view.findViewById(R.id.containerOrientationChips),
                view.findViewById(R.id.containerDistanceChips), view.findViewById(R.id.containerAgeChips)};
        String[][] options = {identities, orientations, distances, ages};
        for (int i = 0; i < rows.length; i++) {
            // The lambda cannot capture the changing loop variable, so it captures this copy
            // instead.
            int row = i;
            // Each row's callback stores its pick at that row's index; tapping "< 25 km", for
            // example, sets chosen[2].
            fragment.populatePills(rows[i], options[i], chosen[i], value -> chosen[row] = value);
        }

        View close = view.findViewById(R.id.btnCloseFilterDialog);
        // Closing drops any picks made in the sheet.
        if (close != null) close.setOnClickListener(v -> dialog.dismiss());
        View reset = view.findViewById(R.id.btnResetFilters);
        if (reset != null) reset.setOnClickListener(v -> {
            for (int i = 0; i < rows.length; i++) {
                int row = i;
                // Reset only changes the sheet; the callback hears nothing until Apply.
                chosen[i] = "All";
                // Rebuilding the row with "All" also re-registers its callback, so later taps are
                // still recorded.
                fragment.populatePills(rows[i], options[i], "All", value -> chosen[row] = value);
            }
        });
        View apply = view.findViewById(R.id.btnApplyFilters);
        if (apply != null) apply.setOnClickListener(v -> {
            // The callback runs before the dismiss, while the sheet is still showing.
            callback.onApply(chosen[0], chosen[1], chosen[2], chosen[3]);
            dialog.dismiss();
        });
        dialog.show();
    }
}
