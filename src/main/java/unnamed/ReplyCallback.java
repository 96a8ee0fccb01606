package unnamed;

/** Receives the text of a picked suggestion row (MultiTypeAdapter's suggestion mode). */
public interface ReplyCallback {
    void onReply(String text);
}
