package unnamed;

public interface PlayerFactory {
    Player create(ExtractorInput2 input, long length);

    default void release() {}
}
