package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int size) {
        super(MessageFormatter.format(index, size, "Unpaired surrogate at index ", ""));
    }
}
