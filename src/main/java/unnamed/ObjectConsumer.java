package unnamed;

public interface ObjectConsumer {
    void accept(Object value);
}
