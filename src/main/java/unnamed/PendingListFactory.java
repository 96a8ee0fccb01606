package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/** Makes the waiter list of one uid for UserRepository.loadUser. */
public final class PendingListFactory implements Function {
    @Override
    public Object apply(Object uid) {
        return new CopyOnWriteArrayList();
    }
}
