/*
 * Picker that gives the same answer on every convert call and ignores its input. Kind 0 returns
 * the stored PickerResults, and kind 1 wraps the stored ErrorInfo with PickerResults.withError on
 * each call.
 */
package unnamed;

public final class ResultPicker extends RequestConverter {

    public final int kind;
    public final Object payload;

    public ResultPicker(ErrorInfo error) {
        super();
        this.kind = 1;
        this.payload = error;
    }

    /** Kind 0 with a given result every time (gRPC's FixedResultPicker). */
    public ResultPicker(PickerResults result) {
        super();
        this.kind = 0;
        this.payload = result;
    }

    /**
     * Builds an INTERNAL error carrying the description and the given cause. It is stored as a
     * fixed kind 0 result whose last constructor argument is true.
     */
    public ResultPicker(Throwable panicWhat) {
        super();
        this.kind = 0;
        ErrorInfo panicErr =
                ErrorInfo.INTERNAL.withDescription("Panic! This is a bug!").withCause(panicWhat);
        PickerResults pickerResult = PickerResults.NO_RESULT;
        BottomSheetFactory.checkArgument(!panicErr.isOk(), "drop status shouldn't be OK");
        this.payload = new PickerResults(null, null, panicErr, true);
    }

    @Override
    public final PickerResults convert(PickerInput args) {
        switch (this.kind) {
            case 0:
                return (PickerResults) this.payload;
            default:
                return PickerResults.withError((ErrorInfo) this.payload);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // Fixed results and panic results both print under the "panicPickResult" label;
                // the error kind uses the superclass text.
                ConfigHolder helper = new ConfigHolder(ResultPicker.class.getSimpleName());
                helper.add((PickerResults) this.payload, "panicPickResult");
                return helper.toString();

            default:
                return super.toString();
        }
    }

}
