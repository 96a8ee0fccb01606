package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

/** Small shared helpers: key-value maps, reads from the default Firestore, messages with a number. */
public final class ConfigUtils {

    /** Reads the binder a Play services call answered with and wraps it; null stays null. */
    public static ServiceInterface asInterface(android.os.Parcel reply) throws android.os.RemoteException {
        android.os.IBinder binder = reply.readStrongBinder();
        reply.recycle();
        if (binder == null) {
            return null;
        }
        String descriptor = binder.getInterfaceDescriptor();
        android.os.IInterface local = binder.queryLocalInterface(descriptor);
        return local instanceof ServiceInterface ? (ServiceInterface) local : new ClientProxy(binder, descriptor);
    }

    public static HashMap<String, Object> mapOf(Object... keysAndValues) {
        return FirestoreQueries.mapOf(keysAndValues);
    }

    public static HashMap<String, Object> hashMapOf(Object... keysAndValues) {
        return mapOf(keysAndValues);
    }

    /** Reads collection/id of the default Firestore from the given source. */
    public static Task<DocumentSnapshot> fetchDocument(int source, String collection, String id) {
        return FirebaseFirestore.getInstance().collection(collection).document(id).get();
    }

    public static Task<DocumentSnapshot> getDocument(int source, String collection, String id) {
        return fetchDocument(source, collection, id);
    }

    public static Task<DocumentSnapshot> getConfig(int source, String collection, String id) {
        return fetchDocument(source, collection, id);
    }

    public static Task<DocumentSnapshot> loadDocument(int source, String collection, String id) {
        return fetchDocument(source, collection, id);
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** The message followed by the number. */
    public static String concat(long value, String message) {
        return message + value;
    }

    public static String formatMessage(long value, String message) {
        return concat(value, message);
    }

    public static String appendInt(long value, String message) {
        return concat(value, message);
    }

    /** The name of a value kind, by its number. */
    public static String kindName(int kind) {
        return String.valueOf(kind);
    }
}
