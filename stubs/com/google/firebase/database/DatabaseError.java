// Stand-in for Firebase Realtime Database, which is not served here: the error a read can end
// with. The in-memory tree never fails a read.
package com.google.firebase.database;

/**
 * Carries no code or message, unlike Firebase's DatabaseError.
 */
public class DatabaseError {
}
