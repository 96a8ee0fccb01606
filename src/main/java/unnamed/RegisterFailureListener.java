/*
 * A failure callback for the registration activity, whose kind, fixed at construction, selects one
 * recovery. Most kinds restore the UI after a failed lookup or write: they re-enable a continue
 * button, show an error, empty the suggestions list or fall back to default interests. Kinds 1, 2
 * and 5 instead move the flow to step 2, so a failure there still lets registration go on.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class RegisterFailureListener implements OnFailureListener {
    public final int kind;
    public final RegisterActivity activity;

    public RegisterFailureListener(RegisterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exc) {
        RegisterActivity registerActivity = this.activity;
        int index = 0;
        switch (this.kind) {
            case 0:
                Pattern interestsPattern = RegisterActivity.USERNAME_PATTERN;
                registerActivity.getClass();
                exc.getMessage();
                ArrayList interests = registerActivity.pendingInterests;
                // Defaults are used only when nothing was collected before the failure; a
                // non-empty list is rendered as it stands.
                if (interests.isEmpty()) {
                    String[] defaults = new String[]{"Gaming", "Music", "Movies", "TV Shows", "Coding", "Technology", "Android", "Programming", "Photography", "Travel", "Fitness", "Sports", "Football", "Cricket", "Books", "Reading", "Art", "Design", "Fashion", "Food", "Cooking", "Dance", "Writing", "Business", "Startups", "Education", "Science", "Nature", "Cars", "Anime", "Memes"};
                    // The bound 31 equals the defaults array length, and the contains check skips
                    // any entry already present.
                    while (index < 31) {
                        String interest = defaults[index];
                        if (!interests.contains(interest)) {
                            interests.add(interest);
                        }
                        index++;
                    }
                }
                registerActivity.renderInterestChips(interests);
                return;
            case 1:
                Pattern linkPattern = RegisterActivity.USERNAME_PATTERN;
                registerActivity.getClass();
                // This kind carries on with setup despite the failure, loading interests and
                // suggestion data before showing step 2.
                Toast.makeText(registerActivity, "Google account linked! Please complete your profile. ✨", Toast.LENGTH_SHORT).show();
                registerActivity.loadInterests();
                registerActivity.loadSuggestionData();
                registerActivity.showStep(2);
                return;
            case 2:
                Pattern linkFailurePattern = RegisterActivity.USERNAME_PATTERN;
                registerActivity.getClass();
                // The exception text is shown in a long toast, then the flow moves to step 2
                // without retrying the link.
                Toast.makeText(registerActivity, "Failed to link account: " + exc.getMessage(), Toast.LENGTH_LONG).show();
                registerActivity.showStep(2);
                return;
            case 3:
                // Re-enabling the step-6 button and restoring its label lets the user try again
                // after the duplicate email notice.
                registerActivity.step6ContinueButton.setEnabled(true);
                registerActivity.step6ContinueButton.setText(R.string.txt_continue);
                Toast.makeText(registerActivity, "An account with this email already exists in Authentication. Please use your existing password or log in.", Toast.LENGTH_LONG).show();
                return;
            case 4:
                registerActivity.usernameCheckProgress.setVisibility(View.GONE);
                // The username is marked invalid so that a failed check never counts as available,
                // and the error is shown in the badge red colour.
                registerActivity.usernameValid = false;
                registerActivity.usernameStatusText.setText("Error checking username. Try again.");
                registerActivity.usernameStatusText.setTextColor(ContextCompat.getColor(registerActivity, R.color.badge_red));
                return;
            case 5:
                Pattern retryPattern = RegisterActivity.USERNAME_PATTERN;
                // This kind only navigates to step 2 and does not read the exception.
                registerActivity.showStep(2);
                return;
            case 6:
                registerActivity.suggestedUsersProgress.setVisibility(View.GONE);
                MultiModeAdapter multiModeAdapter = registerActivity.suggestedUsersAdapter;
                ArrayList emptyList = new ArrayList();
                // The adapter's filteredItems list is emptied in place, and adding the empty list
                // afterwards leaves it empty, so the adapter shows no rows after
                // notifyDataSetChanged.
                ArrayList filteredItems = (ArrayList) multiModeAdapter.filteredItems;
                filteredItems.clear();
                filteredItems.addAll(emptyList);
                multiModeAdapter.notifyDataSetChanged();
                View view = registerActivity.noSuggestedUsersText;
                // Either view may be null, so each is checked before its visibility is changed.
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                // Hiding the recycler leaves only the empty-state text visible.
                View recyclerView = registerActivity.suggestedUsersRecycler;
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                return;
            // This branch handles kind 7 and any other unlisted kind. It re-enables step 1 and
            // flags the email field as well as showing a toast, so the error stays on the field
            // after the toast disappears.
            default:
                registerActivity.step1ContinueButton.setEnabled(true);
                registerActivity.step1ContinueButton.setText("Continue");
                registerActivity.emailInput.setError("This email is already registered in database. Please log in.");
                Toast.makeText(registerActivity, "This email is already registered in database. Please log in.", Toast.LENGTH_LONG).show();
                return;
        }
    }
}
