package unnamed;

import com.applovin.mediation.AppLovinMediatedAdInfo;
import com.applovin.mediation.AppLovinMediationDisplayListener;
import com.applovin.mediation.AppLovinMediationErrorCode;

import java.util.Map;

class MediationDisplayForwarder implements AppLovinMediationDisplayListener
{
  MediationDisplayForwarder(AdHolder adHolder)
  {
    owner = adHolder;
    
  }
  
  final AdHolder owner;
  
  @Override
  public void adClicked(AppLovinMediatedAdInfo info)
  {
    owner.listener.c(owner.ad);
  }
  
  @Override
  public void adDisplayed(AppLovinMediatedAdInfo info)
  {
    owner.listener.a(owner.ad);
  }
  
  @Override
  public void adHidden(AppLovinMediatedAdInfo info)
  {
    owner.listener.b(owner.ad);
  }
  
  @Override
  public void failedToDisplayAd(AppLovinMediatedAdInfo info, AppLovinMediationErrorCode errorCode)
  {
    owner.listener.b(owner.ad);
  }
  
  @Override
  public void rewardRejected(AppLovinMediatedAdInfo info, Map<String, String> response)
  {
    owner.listener.b(response, owner.ad);
  }
  
  @Override
  public void rewardVerified(AppLovinMediatedAdInfo info, Map<String, String> response)
  {
    owner.listener.a(response, owner.ad);
  }
}
