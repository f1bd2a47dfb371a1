package unnamed;

import com.mintegral.msdk.out.MtgNativeHandler;
import com.skrr.ness.data.AdStyle;

/** A loaded Mintegral native ad: its handler and texts. */
public class MintegralAdInfo extends BaseAdHolder<MtgNativeHandler> {
    /**
     * MintegralAdapter shows the title as the summary text and the description as the tips text.
     */
    public String title;
    public String description;

    public MintegralAdInfo(MtgNativeHandler handler) {
        this.adStyle = AdStyle.mtg_native;
        this.ad = handler;
    }
}
