package unnamed;

import org.json.JSONObject;

public class AdConfig implements JsonParsable {
    /**
     * 广告展示的优先级
     */
    public int priority;
    /**
     * 广告请求失败时的重试次数
     */
    public int retryCount;
    /**
     * 广告是否可用：参数值为 1 代表广告开启
     */
    public int adEnabled;
    /**
     * 广告是否能展示，参数为 1 代表广告可展示
     */
    public int showAds;
    /**
     * 广告是否自动刷新，参数为 1 代表自动刷新
     */
    public int refreshInterval;
    /**
     * 广告最大请求次数
     */
    public int maxLoadCount;
    /**
     * 广告加载超时时间
     */
    public int timeout;
    /**
     * 广告缓存过期时间
     */
    public int cacheDuration;
    /**
     * 广告的 placementid
     */
    public String placement;
    /**
     * 广告来源标记
     */
    public String adSource;
    /**
     * 控制版本
     */
    public int configVersion;
    /**
     * 版本号
     */
    public String versionName;
    /**
     * 包名
     */
    public String packageName;
    /**
     * icon的地址
     */
    public String iconUrl;
    /**
     * 广告大图的地址
     */
    public String imageUrl;
    /**
     * 广告点击地址
     */
    public String clickUrl;
    /**
     * 广告按钮文案
     */
    public String actionText;
    /**
     * 广告的标题
     */
    public String title;
    /**
     * 广告的描述
     */
    public String description;
    /**
     * 广告的落地页地址
     */
    public String landingUrl;

    /**
     * @return 返回上层广告配置是否可用
     */
    public boolean isShowAds() {
        return (showAds == 1);
    }

    /**
     * @return 返回广告内部标记
     */
    public String getSourceName() {
        String sourceName = adSource;
        try {
            if (sourceName.contains(StringDecoder.decode(""))) {
                sourceName = sourceName.substring(sourceName.indexOf(StringDecoder.decode("")) + StringDecoder.decode("").length());
                int index = sourceName.indexOf(StringDecoder.decode(""));
                if (index < 0) {
                    index = sourceName.indexOf(StringDecoder.decode(""));
                }
                sourceName = sourceName.substring(0, index);
            }
        } catch (Exception e) {
        }
        return sourceName;
    }

    /**
     * @return 返回广告平台对广告开关的配置(true=开,false=关)
     */
    public boolean isAdEnabled() {
        return (adEnabled == 1);
    }

    /**
     * @return 返回广告能否自刷新
     */
    public boolean isRefreshEnabled() {
        return (refreshInterval == 1);
    }

    private JSONObject rawJson;

    @Override
    public void parseJSON(JSONObject json) {
        if (json == null) {
            return;
        }
        rawJson = json;
        priority = json.optInt(StringDecoder.decode("").trim(), 0);
        retryCount = json.optInt(StringDecoder.decode("").trim(), 0);
        adEnabled = json.optInt(StringDecoder.decode("").trim(), 0);
        showAds = json.optInt(StringDecoder.decode("").trim(), 0);
        refreshInterval = json.optInt(StringDecoder.decode("").trim(), 0);
        maxLoadCount = json.optInt(StringDecoder.decode("").trim(), 0);
        timeout = json.optInt(StringDecoder.decode("").trim(), 1);
        cacheDuration = json.optInt(StringDecoder.decode("").trim(), 1);

        placement = json.optString(StringDecoder.decode("").trim(), "");
        adSource = json.optString(StringDecoder.decode("").trim(), "");
        versionName = json.optString(StringDecoder.decode("").trim(), "");
        packageName = json.optString(StringDecoder.decode("").trim(), "");
        iconUrl = json.optString(StringDecoder.decode("").trim(), "");
        imageUrl = json.optString(StringDecoder.decode("").trim(), "");
        clickUrl = json.optString(StringDecoder.decode("").trim(), "");
        actionText = json.optString(StringDecoder.decode("").trim(), "");
        title = json.optString(StringDecoder.decode("").trim(), "");
        description = json.optString(StringDecoder.decode("").trim(), "");
        landingUrl = json.optString(StringDecoder.decode("").trim(), "");
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode("")).append(priority)
                .append(StringDecoder.decode("")).append(retryCount)
                .append(StringDecoder.decode("")).append(adEnabled)
                .append(StringDecoder.decode("")).append(showAds)
                .append(StringDecoder.decode("")).append(refreshInterval)
                .append(StringDecoder.decode("")).append(maxLoadCount)
                .append(StringDecoder.decode("")).append(timeout)
                .append(StringDecoder.decode("")).append(cacheDuration)
                .append(StringDecoder.decode("")).append(placement)
                .append(StringDecoder.decode("")).append(adSource)
                .append(StringDecoder.decode("")).append(versionName)
                .append(StringDecoder.decode("")).append(packageName)
                .append(StringDecoder.decode("")).append(iconUrl)
                .append(StringDecoder.decode("")).append(imageUrl)
                .append(StringDecoder.decode("")).append(clickUrl)
                .append(StringDecoder.decode("")).append(actionText)
                .append(StringDecoder.decode("")).append(title)
                .append(StringDecoder.decode("")).append(description)
                .append(StringDecoder.decode("")).append(landingUrl);
        return builder.toString();
    }
}
