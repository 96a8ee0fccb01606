package unnamed;

/**
 * One row of the send-post sheet: a chat (conversationId), a person (peerId) or, with neither, the
 * fallback id used as the conversation id. The subtitle ("@handle" or "Group") is also what a
 * search matches as username.
 */
public final class RecipientItem {
    public final String fallbackId;
    public final String conversationId;
    public final String peerId;
    public final String name;
    public final String subtitle;
    public final String username;
    public final String photoUrl;
    public final boolean isApp;
    public final boolean verified;
    public boolean sent;

    public RecipientItem(String fallbackId, String conversationId, String peerId, String name, String subtitle, String photoUrl, boolean isApp, boolean verified) {
        this.fallbackId = fallbackId;
        this.conversationId = conversationId;
        this.peerId = peerId;
        this.name = name;
        this.subtitle = subtitle;
        this.username = subtitle;
        this.photoUrl = photoUrl;
        this.isApp = isApp;
        this.verified = verified;
    }
}
