// Stand-in for Firestore's status-to-exception helper (library insides merged into MultiDispatchAdapter); plain: gRPC codes the Firestore stand-in knows, else UNKNOWN.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestoreException;

public final class ErrorMapper {
    public static FirebaseFirestoreException toException(ErrorInfo info) {
        FirebaseFirestoreException.Code code;
        switch (info.code) {
            case 1: code = FirebaseFirestoreException.Code.CANCELLED; break;
            case 3: code = FirebaseFirestoreException.Code.INVALID_ARGUMENT; break;
            case 5: code = FirebaseFirestoreException.Code.NOT_FOUND; break;
            case 10: code = FirebaseFirestoreException.Code.ABORTED; break;
            default: code = FirebaseFirestoreException.Code.UNKNOWN; break;
        }
        return new FirebaseFirestoreException(info.description, code, info.cause);
    }
}
