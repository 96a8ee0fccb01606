/*
 * Drives the exposed-dropdown end icon of a text input layout. It requires an
 * AutoCompleteTextView, attaches touch and dismiss listeners to it, and opens or closes the popup
 * in response to icon clicks, touches and accessibility events. setUp must run before setEditText,
 * onEditorChanged, onAccessibilityEvent or setDropdownOpen, because it creates the two animators
 * and the accessibility manager those methods dereference. dropdownOpen holds the intended popup
 * state. ignoreNextEvent and lastTouchTime keep a single gesture from toggling twice, since
 * toggleDropdown swallows one call that arrives within 300 ms of the recorded time. Non-editable
 * fields are presented to accessibility services as a Spinner.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.belrotro.sangfy.R;

import java.util.WeakHashMap;

public final class DropdownMenuEndIconDelegate extends EndIconDelegate {

    /**
     * Both durations are in milliseconds and read the same theme attribute, so they differ only in
     * their fallbacks: 67 for showing and 50 for hiding.
     */
    public final int showDuration;
    public final int hideDuration;
    public final TimeInterpolator easingInterpolator;
    public final RunnableClickListener clickListener;
    public final DropdownFocusListener focusListener;
    public final DropdownTouchExplorationListener accessibilityDelegate;
    public AccessibilityManager accessibilityManager;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;
    /**
     * Set after a toggle; the next toggleDropdown within 300 ms only clears it instead of
     * toggling.
     */
    public boolean ignoreNextEvent;
    public boolean dropdownOpen;
    public boolean dropdownEnabled;
    /**
     * Starts at Long.MAX_VALUE, so the first toggleDropdown computes a negative elapsed time,
     * treats it as stale and clears ignoreNextEvent.
     */
    public long lastTouchTime;
    public AutoCompleteTextView autoCompleteTextView;

    public DropdownMenuEndIconDelegate(final TextInputLayoutHost textInputLayoutHost) {
        super(textInputLayoutHost);
        clickListener = new RunnableClickListener(this, 1);
        focusListener = new DropdownFocusListener(this, 2);
        accessibilityDelegate = new DropdownTouchExplorationListener(this, 10);
        lastTouchTime = Long.MAX_VALUE;
        showDuration = ThemeUtils.resolveInt(textInputLayoutHost.getContext(), R.attr.motionDurationShort3, 67);
        hideDuration = ThemeUtils.resolveInt(textInputLayoutHost.getContext(), R.attr.motionDurationShort3, 50);
        easingInterpolator = ThemeUtils.resolveInterpolator(textInputLayoutHost.getContext(), R.attr.motionEasingLinearInterpolator, com.google.android.material.animation.AnimationUtils.LINEAR_INTERPOLATOR);
    }

    @Override
    public final void onEditorChanged() {
        // Under touch exploration, the popup of an editable field that has lost focus is
        // dismissed. The follow-up runnable is posted to the view's queue, so it runs after the
        // current call returns.
        if (accessibilityManager.isTouchExplorationEnabled() && Preconditions2.isEditable(autoCompleteTextView) && !editText.hasFocus()) {
            this.autoCompleteTextView.dismissDropDown();
        }
        autoCompleteTextView.post(new TaskRunnable2(this, 22));
    }

    @Override
    public final int getIconContentDescription() {
        return R.string.exposed_dropdown_menu_content_description;
    }

    @Override
    public final int getIconDrawable() {
        return R.drawable.mtrl_dropdown_arrow;
    }

    @Override
    public final DropdownTouchExplorationListener getAccessibilityDelegate() {
        return this.accessibilityDelegate;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getFocusChangeListener() {
        return focusListener;
    }

    @Override
    public final boolean isIconSupported(final int n) {
        // Every icon mode except 0 is accepted.
        return n != 0;
    }

    @Override
    public final boolean isDropdownEnabled() {
        return dropdownEnabled;
    }

    @Override
    public final boolean isDropdownOpen() {
        return dropdownOpen;
    }

    @Override
    public final void setEditText(final EditText editText) {
        // Any other EditText type is rejected before a listener is attached or a field is
        // assigned.
        if (!(editText instanceof AutoCompleteTextView)) {
            throw new RuntimeException("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
        }

        this.autoCompleteTextView = (AutoCompleteTextView) editText;
        autoCompleteTextView.setOnTouchListener(new ViewTouchHandler(this, 0));
        autoCompleteTextView.setOnDismissListener(new DropdownDismissListener(this));
        autoCompleteTextView.setThreshold(0);
        final TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.setErrorIconDrawable(null);
        // A non-editable field under touch exploration is hidden from accessibility.
        if (!Preconditions2.isEditable(editText) && accessibilityManager.isTouchExplorationEnabled()) {
            final WeakHashMap viewMap = ViewCompat.viewPropertyAnimators;
            this.editText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        textInputLayout.setEndIconVisible(true);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfoCompat nodeInfo) {
        // Unless the field is editable, accessibility services see a Spinner rather than a text
        // field. Hint text is cleared whenever the node reports it as showing.
        if (!Preconditions2.isEditable(autoCompleteTextView)) {
            nodeInfo.setClassName(Spinner.class.getName());
        }
        if (nodeInfo.isShowingHintText()) {
            nodeInfo.setHintText(null);
        }
    }

    @Override
    public final void onAccessibilityEvent(final AccessibilityEvent accessibilityEvent) {
        if (accessibilityManager.isEnabled() && !Preconditions2.isEditable(autoCompleteTextView)) {
            // b is true when an event of type 32768 or 8 arrives while dropdownOpen says open but
            // no popup is showing, meaning the recorded state is stale.
            final boolean b = (accessibilityEvent.getEventType() == 32768 || accessibilityEvent.getEventType() == 8) && dropdownOpen && !autoCompleteTextView.isPopupShowing();
            if (accessibilityEvent.getEventType() == 1 || b) {
                this.toggleDropdown();
                // Marks the toggle just made and stamps its time, so a click handler calling
                // toggleDropdown within 300 ms does not immediately undo it.
                this.ignoreNextEvent = true;
                this.lastTouchTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void setUp() {
        final int n = 0;
        // Fade-in runs 0 to 1 over showDuration and fade-out runs 1 to 0 over hideDuration, both
        // with the same easing. Only fade-out gets an end listener.
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        final TimeInterpolator easingInterpolator = this.easingInterpolator;
        ofFloat.setInterpolator(easingInterpolator);
        ofFloat.setDuration(showDuration);
        ofFloat.addUpdateListener(new DropdownAnimatorUpdate(this, 1));
        this.fadeInAnimator = ofFloat;

        final ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, n);
        ofFloat2.setInterpolator(easingInterpolator);
        ofFloat2.setDuration(hideDuration);
        ofFloat2.addUpdateListener(new DropdownAnimatorUpdate(this, 1));
        this.fadeOutAnimator = ofFloat2;
        ofFloat2.addListener(new DropdownAnimatorListener(this, 4));
        // Obtained here rather than in the constructor, so any accessibility check made before
        // setUp meets a null manager.
        this.accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
    }

    @Override
    public final void tearDown() {
        final AutoCompleteTextView autoCompleteTextView = this.autoCompleteTextView;
        // Null when setEditText was never called, so there are no listeners to remove.
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setOnTouchListener(null);
            this.autoCompleteTextView.setOnDismissListener(null);
        }
    }

    public final void setDropdownOpen(final boolean dropdownOpen) {
        // The animators are touched only on an actual state change, so repeating the current state
        // does not restart an animation.
        if (this.dropdownOpen != dropdownOpen) {
            this.dropdownOpen = dropdownOpen;
            fadeInAnimator.cancel();
            fadeOutAnimator.start();
        }
    }

    public final void toggleDropdown() {
        if (this.autoCompleteTextView == null) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // Example: with lastTouchTime 1,000 and now 1,200, n is 200, so a pending ignoreNextEvent
        // swallows this call and is cleared. At now 1,400, n is 400, the flag is cleared first and
        // the toggle goes ahead. A negative n also counts as stale.
        final long n = currentTimeMillis - this.lastTouchTime;
        // Events more than 300 ms after the last touch are not treated as part of it
        final boolean b = n < 0L || n > 300L;
        if (b) {
            this.ignoreNextEvent = false;
        }
        if (!this.ignoreNextEvent) {
            this.setDropdownOpen(!this.dropdownOpen);
            if (this.dropdownOpen) {
                // Focus is requested before the popup is shown.
                this.autoCompleteTextView.requestFocus();
                this.autoCompleteTextView.showDropDown();
            } else {
                this.autoCompleteTextView.dismissDropDown();
            }
        } else {
            this.ignoreNextEvent = false;
        }
    }
}
