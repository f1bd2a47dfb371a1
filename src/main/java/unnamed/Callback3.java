/*
 * A single no-argument callback with no result, invoked through run().
 */
package unnamed;

interface Callback3 {
    void run();
}
