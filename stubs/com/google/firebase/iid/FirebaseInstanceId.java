// Stand-in for Firebase Instance ID's FirebaseInstanceId (the members its token continuation calls, by their shipped names).
package com.google.firebase.iid;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.RpcClient;
import unnamed.StoredToken;
import unnamed.TokenRequestDeduplicator;

public class FirebaseInstanceId {
    public final Executor a = Executors.newSingleThreadExecutor();
    public final RpcClient d = new RpcClient();
    public final TokenRequestDeduplicator e = new TokenRequestDeduplicator();
    private final String id = UUID.randomUUID().toString();
    private final java.util.HashMap tokens = new java.util.HashMap();

    /** The instance id. */
    public String f() {
        return this.id;
    }

    /** The stored token for a sender and scope, or null. */
    public synchronized StoredToken i(String senderId, String scope) {
        return (StoredToken) this.tokens.get(senderId + "|" + scope);
    }

    /** Whether a stored token needs a new one. */
    public boolean l(StoredToken token) {
        return token == null;
    }

    public synchronized void saveToken(String senderId, String scope, String token) {
        this.tokens.put(senderId + "|" + scope, new StoredToken(token));
    }
}
