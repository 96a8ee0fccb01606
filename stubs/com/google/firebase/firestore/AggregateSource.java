// Stand-in for Firebase Firestore (in-memory store): where a count is computed (always the one store).
package com.google.firebase.firestore;

public enum AggregateSource { SERVER }
