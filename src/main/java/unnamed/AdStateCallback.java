/*
 * Callback for an ad's lifecycle: dismissal, current AdState lookup, and errors.
 */
package unnamed;

interface AdStateCallback {
    void dismiss();

    AdState getAdState();

    void onError();
}
