/* Stand-in for Firebase iid Registrar (not served): the instance-id component it registers. */
package com.google.firebase.iid;

public final class Registrar {

    /** The instance-id component handed to other Firebase parts. */
    public static final class YoMGQS {
        final FirebaseInstanceId instanceId;

        public YoMGQS(FirebaseInstanceId instanceId) {
            this.instanceId = instanceId;
        }
    }
}
