/*
 * Stand-in for Firebase Authentication (not served by any registry here, and sign-in services are
 * not rebuilt). Nobody is signed in unless a test's own call to setCurrentUser signs a user in.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * For tests only: signs the given user in, or signs out with null.
     */
    public void setCurrentUser(FirebaseUser user) {
        currentUser = user;
    }
}
