package unnamed;

import com.google.firebase.Timestamp;

/** One row of a story's viewers list: the viewer and when they viewed it. */
public final class ViewerItem {
    public String userId;
    public String name;
    public String username;
    public String avatarUrl;
    public boolean verified;
    public Timestamp viewedAt;
}
