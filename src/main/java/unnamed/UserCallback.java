package unnamed;

import com.belrotro.sangfy.models.User;

/** Receives a profile loaded by UserRepository.loadUser (null when none was found). */
public interface UserCallback {
    void onUserLoaded(User user);
}
