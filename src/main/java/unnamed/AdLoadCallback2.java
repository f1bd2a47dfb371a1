package unnamed;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

class AdLoadCallback2 implements AppLovinAdLoadListener
{
  AdLoadCallback2(AdLoader adLoader, String zoneId)
  {
    owner = adLoader;
    this.zoneId = zoneId;
    
  }
  

 
  final AdLoader owner;
  final String zoneId;
  
  @Override
  public void adReceived(AppLovinAd ad)
  {
    owner.trackReceivedAd(ad);
    owner.showAndRender(ad, zoneId);
  }
  
  @Override
  public void failedToReceiveAd(int errorCode)
  {
    owner.handleFailedToReceive(errorCode);
  }
}
