// Stand-in for a library's message with a label (library insides merged into LabeledMessage); plain.
package unnamed;

public class BaseMessage {
    public final String message;
    public final String label;

    public BaseMessage(String message, String label) {
        this.message = message;
        this.label = label;
    }
}
