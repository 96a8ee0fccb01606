// Stand-in for Firebase Firestore (in-memory store): where a read comes from (all reads use the one store).
package com.google.firebase.firestore;

public enum Source { DEFAULT, SERVER, CACHE }
