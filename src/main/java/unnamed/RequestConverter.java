/*
 * Abstract step that converts a PickerInput into PickerResults, leaving the mapping to subclasses.
 */
package unnamed;

public abstract class RequestConverter {
    public abstract PickerResults convert(PickerInput input);
}
