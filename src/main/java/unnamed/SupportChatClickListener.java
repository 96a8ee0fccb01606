/*
 * Opens the support-ticket bottom sheet from the AI support chat. All chips share one
 * ReportChipListener and one single-element array that holds the chosen category. The submit
 * listener reads that same array when it is tapped, so a chip selection reaches the submit without
 * any other shared field. The close button dismisses the same dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.support.AiSupportChatActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Kind 0: the AI support chat's "Raise Support Ticket" chip. Opens the ticket form (a category
 * chip and the details); its submit is ClickActionListener case 0.
 */
public final class SupportChatClickListener implements View.OnClickListener {
    public final AiSupportChatActivity activity;
    public final int kind;

    public SupportChatClickListener(AiSupportChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Every kind takes the default branch, so the kind value does not change what opens.
        switch (kind) {
            default:
                BottomSheetDialog dialog = BottomSheetFactory.create(activity);
                // Inflated without a parent because setContentView then places the view inside the
                // sheet dialog.
                View view = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_support_ticket, null);
                dialog.setContentView(view);

                // The order of this array decides the default: its first entry, the account chip,
                // starts selected.
                TextView[] chips = {
                        view.findViewById(R.id.chipTicketAccount),
                        view.findViewById(R.id.chipTicketBug),
                        view.findViewById(R.id.chipTicketCalls),
                        view.findViewById(R.id.chipTicketChats),
                        view.findViewById(R.id.chipTicketRewards),
                        view.findViewById(R.id.chipTicketOther)};
                // The first chip's category stays selected until another chip is tapped.
                String[] selectedCategory = {chips[0].getText().toString()};
                ReportChipListener chipListener = new ReportChipListener(chips, selectedCategory);
                for (TextView chip : chips) {
                    chip.setOnClickListener(chipListener);
                }
                // Only the first chip's background is set active here; the other chips keep their
                // layout background until the chip listener changes them.
                chips[0].setBackgroundResource(R.drawable.bg_pill_active);

                EditText details = view.findViewById(R.id.etTicketDetails);
                View submit = view.findViewById(R.id.btnSubmitTicket);
                // The submit listener gets the array object itself, not its current value, so a
                // later chip tap changes the category that is submitted.
                submit.setOnClickListener(new ClickActionListener(activity, details, submit, selectedCategory, dialog, 0));
                view.findViewById(R.id.btnCloseTicketSheet).setOnClickListener(new DialogDismissListener3(dialog, 3));
                dialog.show();
        }
    }
}
