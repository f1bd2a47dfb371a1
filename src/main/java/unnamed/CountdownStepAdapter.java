/*
 * Adapts a cm instance to the CountdownStep interface by forwarding both calls to the same-named
 * methods of the wrapped object.
 */
package unnamed;

import com.applovin.impl.adview.cm;

public class CountdownStepAdapter implements CountdownStep {

    final cm countdownHost;

    public CountdownStepAdapter(cm countdownHost) {
        this.countdownHost = countdownHost;
    }

    @Override
    public void handleCountdownStep() {
        this.countdownHost.handleCountdownStep();
    }

    @Override
    public boolean shouldContinueFullLengthVideoCountdown() {
        return this.countdownHost.shouldContinueFullLengthVideoCountdown();
    }
}
