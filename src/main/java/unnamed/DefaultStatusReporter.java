package unnamed;

import com.skrr.ness.ads.AdErrors;

public class DefaultStatusReporter extends AdParamsFiller implements StatusReporter {

    @Override
    public void reportSuccess(AdRequest2 request, AdUnit callback) {
        ReportMessage message = lookupTracker(StringCodec.decode(""));
        writeAdParams(message, request, callback);
    }

    @Override
    public void reportError(AdRequest2 request, AdErrors errors, AdUnit callback) {
        ReportMessage message = lookupTracker(StringCodec.decode(""))
                .putNumber(StringCodec.decode(""),errors.getCode())
                .putString(StringCodec.decode(""),errors.toString());
        writeAdParams(message, request, callback);
        // An error of the whole request (no unit) ends it: its owner hears the failure.
        if (callback == null && request != null) {
            request.getStatus().reset();
            request.getAnalytics().onAdLoadFailed();
        }
    }

    private static ReportMessage lookupTracker(String plannerClassName) {
        return EventTracker.getInstance().createMessage(plannerClassName);
    }
}
