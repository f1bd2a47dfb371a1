/* Stand-in for Firebase FirebaseInstanceId (not served); the code only names its class. */
package com.google.firebase.iid;

public class FirebaseInstanceId {
}
