/*
 * A BaseMessage subclass that passes its message and label on unchanged.
 */
package unnamed;

public final class LabeledMessage extends BaseMessage {

    public LabeledMessage(String message, String label) {
        super(message, label);
    }
}
