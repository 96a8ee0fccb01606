package unnamed;

import java.util.List;

/** Receives the profile visitors read from users/{uid}/profile_visitors, or why the read failed. */
public interface BatchWriter {
    void onSuccess(List visitors);

    void onError(String message);
}
