/* Stand-in for Play Services DeferredLifecycleHelper (play-services-base, not served): runs lifecycle steps once the delegate exists. */
package com.google.android.gms.dynamic;

public abstract class DeferredLifecycleHelper<T extends LifecycleDelegate> {
    private T delegate;

    public static LifecycleDelegate zzb(DeferredLifecycleHelper<?> helper) {
        return helper.delegate;
    }

    /** A lifecycle step: its state number and what it does with the delegate. */
    public interface YoMGQS {
        int YoMGQS();

        void YoMGQS(LifecycleDelegate delegate);
    }
}
