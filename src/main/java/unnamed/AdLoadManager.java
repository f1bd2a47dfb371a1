package unnamed;

import android.content.Context;

import com.skrr.ness.ads.AdErrors;

public class AdLoadManager implements AdLoadListener {
    private AdCache adCache;
    private StatusReporter statusReporter;
    //当前的请求
    private AdRequest2 currentRequest;
    //当前的广告单元
    private AdUnit currentUnit;

    public AdLoadManager(Context context) {
        SdkInitializer2.INSTANCE.init(context);
        adCache = new DefaultAdCache();
        statusReporter = new DefaultStatusReporter();
    }

    public void loadAd(AdRequest2 request) {
        currentRequest = request;
        //去缓存中看看有没有可用的广告对象
        CacheEntry cacheEntry = adCache.getEntry(request, true);
        //如果拿到了可用的CacheEntry,就读取其中的广告参数信息
        //获取下一个可用广告
        if (cacheEntry != null) {
            //如果拿到一个空缓存,说明后台对应的ID已经下线
            if (cacheEntry.isEmpty()) {
                //告诉客户端加载失败
                statusReporter.reportError(currentRequest, AdErrors.LOAD_FAILED, null);
                AppLogger.debug("LoadManager", "上次拿到控制信息为空，可能后台已经下架，一段时间内不再请求..");
            } else {
                AppLogger.debug("LoadManager", "使用缓存..");
                tryNextAd(cacheEntry);
            }
        } else {
            AppLogger.debug("LoadManager", "请求新数据..");
            //异步请求广告控制数据
            adCache.requestAds(request.getUnitInfo(), request, this);
        }

    }

    /**
     * 每调用一次，就获取下一个广告ID，全部轮询完后返回无广告
     */
    private void tryNextAd(final CacheEntry cacheEntry) {

        //检查广告id是否已全部轮询完
        boolean expired = cacheEntry.isExpired();
        if (expired) {
            //重置广告状态
            currentRequest.getStatus().reset();
            //返回no fill
            statusReporter.reportError(currentRequest, AdErrors.NO_FILL, null);
            AppLogger.warn("LoadManager", "全部广告id轮询完了，无广告回调");
            return;
        }

        //获取下一个广告对应的id
        final AdUnit unit = adCache.selectUnit(cacheEntry);
        if (unit == null) {
            currentRequest.getStatus().reset();
            return;
        }
        if (this.currentRequest == null) {
            return;
        }

        currentUnit = unit;
        //检查客户端sdk是否支持该广告的样式
        boolean isSupportUnit = adCache.contains(this.currentRequest.getPlatform(), unit.getInfo());
        //检查是否有广告样式重复
        boolean isDuplicate = isSupportUnit && adCache.contains(this.currentRequest.getPlacement(), unit.getInfo());
        //如果客户端sdk不支持该广告样式，就跳过它
        if (!isSupportUnit || isDuplicate) {
            AppLogger.debug("LoadManager", "客户端不支持的广告样式:" + unit.getId());
            tryNextAd(cacheEntry);
            return;
        }
        //开始加载支持的下一个广告ID
        AppLogger.debug("LoadManager", "开始加载支持的下一个广告id:" + unit.getId() + "  unitID:" + unit.getUnitId());
        AdLoader2 adLoader = null;
        if (unit.getInfo().isFbAd()) {
            adLoader = new FacebookAdLoader(unit);
        } else if (unit.getInfo().isAdmobAd()) {
            adLoader = new GoogleAdsLoader(unit);
        } else if (unit.getInfo().isMopubAd()) {
            adLoader = new MoPubAdLoader(unit);
        } else if (unit.getInfo().isMtg()) {
            adLoader = new MintegralAdLoader(unit);
        } else if (unit.getInfo().isApplovin()) {
            adLoader = new ApplovinAdLoader(unit);
        } else if (unit.getInfo().isVungle()) {
            adLoader = new VungleAdLoader(unit);
        } else if (unit.getInfo().isUnityAd()) {
            adLoader = new UnityAdLoader(unit);
        } else if (!unit.getInfo().isUPLTVRewardsVedio() && unit.getInfo().isAwkAd()) {
            adLoader = new AwkAdLoader(unit);
        }
        if (adLoader == null) {
            tryNextAd(cacheEntry);
            return;
        }
        //开始加载广告数组中的当前id
        adLoader.loadAd(currentRequest, new Callback2() {
            @Override
            public void dispatch() {
                //成功获取广告
                statusReporter.reportSuccess(currentRequest, unit);
            }

            @Override
            public void dispatchTo(AdErrors errorType) {
                //失败获取广告,再检查下一个
                tryNextAd(cacheEntry);
                if (errorType != null) {
                    statusReporter.reportError(currentRequest, errorType, unit);
                }
            }
        });
    }

    @Override
    public void onSuccess(AdRequest2 request, CacheEntry cacheEntry) {
        //加入缓存
        adCache.put(request, cacheEntry);
        //开始轮询获取广告ID
        tryNextAd(cacheEntry);
    }

    @Override
    public void onFailure(String reason, AdErrors errorType) {
        AppLogger.debug("LoadManager", "控制信息获取失败-->" + reason);
        //告知客户端广告加载失败
        statusReporter.reportError(currentRequest, errorType, currentUnit);
        AppLogger.warn("LoadManager", "网络数据为空，尝试使用本地缓存....");
        //网络请求失败，尝试使用本地缓存
        CacheEntry cacheEntry = adCache.getEntry(currentRequest, false);
        if (cacheEntry != null) {
            tryNextAd(cacheEntry);
        }
    }
}
