/*
 * Click handler tied to one EditText, where the action code picks the text written into it.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Actions 0 and 1 clear the field; the others fill in a preset amount.
 */
public final class PresetClickListener implements View.OnClickListener {

	public final int action;
	public final EditText input;

	public PresetClickListener(EditText input, int action) {
		this.action = action;
		this.input = input;
	}

	@Override
	public final void onClick(View view) {
		EditText target = input;
		switch (action) {
			case 0:
				target.setText("");
				return;
			case 1:
				// Only action 1 tolerates a null field.
				if (target != null) {
					target.setText("");
				}
				return;
			case 2:
				target.setText("10000");
				return;
			case 3:
				target.setText("20000");
				return;
			case 4:
				target.setText("50000");
				return;
			default:
				// Any action above 4, and any negative action, writes "100000".
				target.setText("100000");
				return;
		}
	}
}
