package unnamed;

import android.text.TextUtils;

import com.skrr.ness.data.AdStyle;

public class AdParamsFiller extends BaseAdReporter {

    protected void writeAdParams(ReportMessage message, AdRequest2 adRequest, AdUnit adUnit){

        if (adRequest != null){
            message.putNumber(StringDecoder2.decode(""), adRequest.getType())
                    .putString(StringDecoder2.decode(""), adRequest.getPlacementId())
                    .putString(StringDecoder2.decode(""), adRequest.getRequestId())
                    .putString(StringDecoder2.decode(""), adRequest.getSessionId());
        }
        if (adUnit != null){
            message.putNumber(StringDecoder2.decode(""), adUnit.getSourceId())
                    .putString(StringDecoder2.decode(""), adUnit.getWeight())
                    .putString(StringDecoder2.decode(""), adUnit.getName());
        }
        if (adRequest != null && adRequest.getDuration() > 0){
            message.putNumber(StringDecoder2.decode(""), adRequest.getDuration());
        }
        if(adRequest!= null && adRequest.style != null){
            if (!TextUtils.isEmpty(AdStyle.getBannerName(adRequest.style))){
                message.putString(StringDecoder2.decode(""), AdStyle.getBannerName(adRequest.style));
            }
        }
        message.save();
    }
}
