package unnamed;

import android.text.TextUtils;

import com.skrr.ness.data.AdStyle;

public class AdParamsFiller extends BaseAdReporter {

    protected void writeAdParams(ReportMessage message, AdRequest2 adRequest, AdUnit adUnit){

        if (adRequest != null){
            message.putNumber(StringDecoder2.transform(""), adRequest.getType())
                    .putString(StringDecoder2.transform(""), adRequest.getPlacementId())
                    .putString(StringDecoder2.transform(""), adRequest.getRequestId())
                    .putString(StringDecoder2.transform(""), adRequest.getSessionId());
        }
        if (adUnit != null){
            message.putNumber(StringDecoder2.transform(""), adUnit.getSourceId())
                    .putString(StringDecoder2.transform(""), adUnit.getWeight())
                    .putString(StringDecoder2.transform(""), adUnit.getName());
        }
        if (adRequest != null && adRequest.getDuration() > 0){
            message.putNumber(StringDecoder2.transform(""), adRequest.getDuration());
        }
        if(adRequest!= null && adRequest.style != null){
            if (!TextUtils.isEmpty(AdStyle.getBannerName(adRequest.style))){
                message.putString(StringDecoder2.transform(""), AdStyle.getBannerName(adRequest.style));
            }
        }
        message.save();
    }
}
