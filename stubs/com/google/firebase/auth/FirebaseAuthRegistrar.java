// Stand-in for Firebase Auth's component registrar (library insides merged into VoiceMessagePlayer); plain.
package com.google.firebase.auth;

import unnamed.QualifiedType;
import unnamed.UserRepository;

public class FirebaseAuthRegistrar {
    /** The FirebaseAuth component the container asks for. */
    public static FirebaseAuth _lambda$getComponents$0(QualifiedType backgroundExecutor, QualifiedType blockingExecutor, QualifiedType lightweightExecutor, QualifiedType scheduledExecutor, QualifiedType uiExecutor, UserRepository container) {
        return FirebaseAuth.getInstance();
    }
}
