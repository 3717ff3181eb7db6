/*
 * Stand-in for Firebase Authentication's signed-in user. The app only tests whether there is one.
 */
package com.google.firebase.auth;

public class FirebaseUser {
}
