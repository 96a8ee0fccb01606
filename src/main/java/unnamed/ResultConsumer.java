/*
 * Receives a TypefaceResult and routes it by mode. Mode 0 passes it to an AgoraConfig target; any
 * other mode treats the target as a String key, takes the list of waiting consumers stored under
 * that key in RequestRegistry.pending and hands the result to each.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class ResultConsumer implements Consumer {
    public final int mode;
    public final Object target;

    public ResultConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void accept(Object obj) {

        switch (mode) {
            case 0:
                TypefaceResult result = (TypefaceResult) obj;
                // A null result is replaced with result code -3 so onResult never receives null.
                if (result == null) result = new TypefaceResult(null, -3);
                ((AgoraConfig) target).onResult(result);
                break;
            default:
                TypefaceResult userResult = (TypefaceResult) obj;
                ArrayList users = null;
                // Lookup and removal happen together under RequestRegistry.lock, so a key's
                // waiting list is taken by at most one delivery; a missing entry means nothing is
                // waiting and the method returns.
                synchronized (RequestRegistry.lock) {
                    SimpleArrayMap handlerMap = RequestRegistry.pending;
                    users = (ArrayList) handlerMap.getOrDefault((String) target, null);
                    if (users == null) return;
                    handlerMap.remove((String) target);
                }
                // The waiting callbacks are notified outside the lock.
                for (int i = 0; i < users.size(); i++) {
                    ((Consumer) users.get(i)).accept(userResult);
                }
        }

    }
}
