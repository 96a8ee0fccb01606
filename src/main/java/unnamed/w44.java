/*
 * Declares one method that returns a ViewModelStore.
 */
package unnamed;

public interface w44 {
    androidx.lifecycle.ViewModelStore getViewModelStore();
}
