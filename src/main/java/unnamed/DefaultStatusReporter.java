package unnamed;

import com.skrr.ness.ads.AdErrors;

public class DefaultStatusReporter extends AdParamsFiller implements StatusReporter {

    @Override
    public void dispatch(AdRequest2 request, TrackingCallback callback) {
        ReportMessage message = lookupTracker(StringCodec.decode(""));
        writeAdParams(message, request, callback);
    }

    @Override
    public void dispatchWithAttributes(AdRequest2 request, AdErrors errors, TrackingCallback callback) {
        ReportMessage message = lookupTracker(StringCodec.decode(""))
                .putNumber(StringCodec.decode(""),errors.getCode())
                .putString(StringCodec.decode(""),errors.toString());
        writeAdParams(message, request, callback);
    }

    private static ReportMessage lookupTracker(String plannerClassName) {
        return EventTracker.getInstance().createMessage(plannerClassName);
    }
}
