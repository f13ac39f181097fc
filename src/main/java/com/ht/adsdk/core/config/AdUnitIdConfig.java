/*
 * Holds one ad configuration as nullable boxed values grouped by placement kind: unit ids, ratios,
 * limits, flags, banner and self-render layout, scene settings, timing settings, and two nested
 * JSONObject values. HTMonitor reaches a shared instance through AdConfigManager.adUnitConfig and
 * calls its getters on every use rather than caching them, so a setter called between two
 * HTMonitor calls changes the next decision. HTMonitor.start runs startCoolDown, which arms the
 * elapsed-seconds clock from sceneCoolDownSecond. updateElapsed keeps reading that field, and
 * shouldShowAd reads timingAdModel and timingInterPeriod on each tick. The nested constant groups
 * and enums sit beside the fields, and no code in this class links them to any field.
 */
package com.ht.adsdk.core.config;

import org.json.JSONObject;

/**
 * Plain holder with public fields and matching accessors. Neither the fields nor the accessors
 * validate or copy anything. Every field is a boxed type and stays null until set. HTMonitor
 * unboxes timingAdModel, timingInterPeriod and sceneCoolDownSecond through
 * AdConfigManager.adUnitConfig, so those three must be set before its methods run, or a
 * NullPointerException follows.
 */
public class AdUnitIdConfig {


    /**
     * Comparing two Integer values with == compares references, and only small values that
     * Integer.valueOf caches reliably compare equal that way. HTMonitor avoids this by comparing
     * against int literals, which unboxes, or by calling equals.
     */
    public Integer version;
    public String placementName;
    public String placementDesc;
    public String placementTitle;
    public String extraInfo;
    public Integer eventType;
    public Integer eventCount;
    public Integer eventRatio;
    public Integer adSlotType;
    /**
     * No check keeps adSlotIndex below adSlotCount or either one non-negative; any int, or null,
     * is stored as given.
     */
    public Integer adSlotIndex;
    public Integer adSlotCount;
    public Integer adSlotWeight;
    public String sceneName;
    public Integer weight;
    public Integer priority;
    public Double ecpm;
    public Integer maxRetry;
    public Integer rank;
    public Integer timeoutMs;
    public Double sceneRatio;
    public Integer retryCount;
    /**
     * No check ties minDelay to maxDelay, so a minimum above the maximum is stored as given.
     */
    public Integer minDelay;
    public Integer maxDelay;

    /**
     * This field is independent of bannerUnitId, feedUnitId, splashUnitId and the other *UnitId
     * fields further down. No setter copies one into the other, so code that reads one name never
     * sees a value written under the other.
     */
    public String bannerId;
    public String drawId;
    public String expressId;
    public String feedId;
    public String interstitialId;
    public String nativeId;
    public String rewardVideoId;
    public String splashId;

    public String drawTitle;
    public String drawDesc;

    /**
     * Any double is stored as given, including a negative value or NaN, and no code here checks a
     * range.
     */
    public Double drawRatio;
    public Double nativeRatio;
    public Double feedRatio;
    public Double bannerRatio;
    public Double splashRatio;
    public Double rewardRatio;

    /**
     * Null and 0 are different states in these limit fields, and nothing in this class maps one to
     * the other.
     */
    public Integer drawLimit;
    public Integer nativeLimit;
    public Integer rewardLimit;
    public Integer interstitialLimit;

    /**
     * These flags have three states: null, TRUE and FALSE. A test such as if (getSplashEnabled())
     * unboxes and throws on null, while Boolean.TRUE.equals(getSplashEnabled()) treats null as
     * false.
     */
    public Boolean splashEnabled;
    public Boolean drawEnabled;
    public Boolean nativeEnabled;

    public Integer bannerInterval;
    public Integer rewardInterval;
    public Integer feedInterval;
    public Integer cacheSize;
    public Integer ttl;


    public String pageId;
    public String pageName;
    public String pageTitle;
    public String pageSubtitle;
    public String pageTag;
    public Integer pageCount;
    public Integer pageSize;

    public String pageUrl;
    public String pageKey;
    public Integer pageLimit;

    public Integer clickCount;
    public String clickName;
    public String clickTitle;
    public Boolean clickEnabled;
    public Integer clickInterval;
    public String clickUrl;
    public Integer clickLimit;

    public Integer impressionCount;
    public Integer impressionLimit;
    public Boolean impressionEnabled;
    public Boolean autoRefresh;
    public Boolean debugEnabled;
    public Boolean testEnabled;
    /**
     * The setter stores the caller's JSONObject reference, so later puts on that same object
     * change what getExtraJson returns.
     */
    public JSONObject extraJson;

    /**
     * Like appName, appSecret, several banner2, banner3 and self-render fields, and the
     * reward-timing fields below, this field has a setter but no getter, so it can be read only
     * through the public field.
     */
    public Integer afterRewardAdType;
    public String appId;
    public String appName;
    public String appSecret;
    /**
     * This is held as a String even though Align lists LEFT, RIGHT and CENTER. Nothing in this
     * class converts between the two, and Align.valueOf throws IllegalArgumentException for any
     * text that is not exactly one of those names, lower case included.
     */
    public String banner2Align;
    public Boolean banner2FullScreen;
    public Double banner2Height;
    public Integer banner2Margin;
    /**
     * This is a String, not a Pos, so any text is accepted. Pos.valueOf would reject anything
     * except TOP, BOTTOM or CENTER written exactly.
     */
    public String banner2Pos;
    public Integer banner2RefreshSecond;
    public String banner2UnitId;
    public Double banner2Width;
    public String banner3Align;
    public Boolean banner3FullScreen;
    public Double banner3Height;
    public Integer banner3Margin;
    public String banner3Pos;
    public Integer banner3RefreshSecond;
    public Double banner3Width;
    public String bannerAlign;
    public Integer bannerDelay;
    public Boolean bannerFullScreen;
    public Double bannerHeight;
    public Integer bannerMargin;
    public String bannerPos;
    public Integer bannerRefreshSecond;
    public String bannerUnitId;
    public Double bannerWidth;
    public Integer enterAdType;
    /**
     * Unlike the Integer second fields, this one is a Double, so a fractional value such as 2.5
     * seconds is kept here.
     */
    public Double feedAutoCloseSecond;
    public Integer feedMargin;
    public String feedPos;
    public String feedUnitId;
    public Integer fullVideoAdType;
    /**
     * This ratio is an Integer, unlike drawRatio and the other Double ratios, so it holds only
     * whole numbers, and 0.5 cannot be expressed.
     */
    public Integer fullVideoCloseAdRatio;
    public Integer fullVideoCloseInsertRatio;
    public Integer fullVideoTimesInsert;
    public Integer fullVideoTimesInsertAdType;
    public Integer insertAdType;
    /**
     * This field is separate from sceneCoolDownSecond. HTMonitor's cool-down clock reads only the
     * scene field, so this value has no effect on elapsedSeconds.
     */
    public Integer insertCoolDownSecond;
    public String insertUnitId;
    public String interFullUnitId;
    public String nativeBanner2UnitId;
    public String nativeBannerUnitId;
    public Integer orientation;
    public Boolean rewardFirstFullVideo;
    public Boolean rewardFirstInsert;
    public Integer rewardTimingInsert;
    public Integer rewardTimingInsertAdType;
    public String rewardUnitId;
    public Boolean rotatable;
    /**
     * The getter returns this same JSONObject reference, so edits made through the returned object
     * change the stored scene config for every later reader.
     */
    public JSONObject sceneConfig;
    /**
     * HTMonitor.startCoolDown arms its clock only when this value is above 0. It sets lastTickTime
     * to now and elapsedSeconds to -5, and updateElapsed(true) then adds whole seconds. With 10
     * set, start followed by updateElapsed(true) 7.4 s later gives elapsedSeconds 2 and moves
     * lastTickTime on by 7000 ms. With 0 or less, lastTickTime is left as it was, which is 0 on a
     * fresh start, and updateElapsed never counts.
     */
    public Integer sceneCoolDownSecond;
    /**
     * This is an Integer, while sceneRatio above is a Double. They are separate fields, and
     * neither setter updates the other.
     */
    public Integer sceneRandomRatio;
    public String selfRender2Align;
    public Integer selfRender2MarginX;
    public Integer selfRender2MarginY;
    public String selfRender2Pos;
    public Integer selfRender2RefreshSecond;
    public String selfRender2UnitId;
    public String selfRenderAlign;
    public Double selfRenderAlpha;
    public Integer selfRenderMarginX;
    public Integer selfRenderMarginY;
    public String selfRenderPos;
    public Integer selfRenderRefreshSecond;
    public Integer selfRenderSize;
    public String selfRenderUnitId;
    public Boolean showBanner2;
    public Boolean showSelfRender;
    public Integer skipRewardCount;
    public String splashUnitId;
    /**
     * The model of HTMonitor.shouldShowAd, which branches on 1, 2 and 3 only; any other value
     * makes it always return false.
     */
    public Integer timingAdModel;
    /**
     * HTMonitor.shouldShowAd picks its branch from timingAdModel alone and never reads this field,
     * so changing it leaves the show timing unchanged.
     */
    public Integer timingAdType;
    /**
     * HTMonitor multiplies it by 1000 and treats it as seconds. That product is int arithmetic,
     * so values above 2147483 overflow before any long division happens. For models 1 and 3 the
     * show interval is timingInterPeriod*1000/5000, truncated. So 12 gives 2 and 30 gives 6.
     * Anything below 5 gives 1, a show on every tick. Model 2 instead waits timingInterPeriod*1000
     * ms since the last tracked event.
     */
    public Integer timingInterPeriod;

    /**
     * The accessors and the public fields share the same storage, so a direct field write is
     * returned by the getter at once, and the reverse holds too.
     */
    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public Integer getClickLimit() {
        return clickLimit;
    }

    public void setClickLimit(Integer clickLimit) {
        this.clickLimit = clickLimit;
    }

    public Double getNativeRatio() {
        return nativeRatio;
    }

    public void setNativeRatio(Double nativeRatio) {
        this.nativeRatio = nativeRatio;
    }

    public Integer getNativeLimit() {
        return nativeLimit;
    }

    public void setNativeLimit(Integer nativeLimit) {
        this.nativeLimit = nativeLimit;
    }

    public Boolean getNativeEnabled() {
        return nativeEnabled;
    }

    public void setNativeEnabled(Boolean nativeEnabled) {
        this.nativeEnabled = nativeEnabled;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public String getRewardVideoId() {
        return rewardVideoId;
    }

    public void setRewardVideoId(String rewardVideoId) {
        this.rewardVideoId = rewardVideoId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getSplashId() {
        return splashId;
    }

    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }

    public Double getBannerRatio() {
        return bannerRatio;
    }

    public void setBannerRatio(Double bannerRatio) {
        this.bannerRatio = bannerRatio;
    }

    public Double getFeedRatio() {
        return feedRatio;
    }

    public void setFeedRatio(Double feedRatio) {
        this.feedRatio = feedRatio;
    }

    public Double getDrawRatio() {
        return drawRatio;
    }

    public void setDrawRatio(Double drawRatio) {
        this.drawRatio = drawRatio;
    }

    public Double getSplashRatio() {
        return splashRatio;
    }

    public void setSplashRatio(Double splashRatio) {
        this.splashRatio = splashRatio;
    }

    public Double getRewardRatio() {
        return rewardRatio;
    }

    public void setRewardRatio(Double rewardRatio) {
        this.rewardRatio = rewardRatio;
    }

    public Integer getDrawLimit() {
        return drawLimit;
    }

    public void setDrawLimit(Integer drawLimit) {
        this.drawLimit = drawLimit;
    }

    public String getDrawTitle() {
        return drawTitle;
    }

    public void setDrawTitle(String drawTitle) {
        this.drawTitle = drawTitle;
    }

    public String getDrawDesc() {
        return drawDesc;
    }

    public void setDrawDesc(String drawDesc) {
        this.drawDesc = drawDesc;
    }

    public Boolean getDrawEnabled() {
        return drawEnabled;
    }

    public void setDrawEnabled(Boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
    }

    public Integer getRewardLimit() {
        return rewardLimit;
    }

    public void setRewardLimit(Integer rewardLimit) {
        this.rewardLimit = rewardLimit;
    }

    public Integer getInterstitialLimit() {
        return interstitialLimit;
    }

    public void setInterstitialLimit(Integer interstitialLimit) {
        this.interstitialLimit = interstitialLimit;
    }

    public Boolean getSplashEnabled() {
        return splashEnabled;
    }

    public void setSplashEnabled(Boolean splashEnabled) {
        this.splashEnabled = splashEnabled;
    }

    public Integer getMinDelay() {
        return minDelay;
    }

    public void setMinDelay(Integer minDelay) {
        this.minDelay = minDelay;
    }

    public Integer getMaxDelay() {
        return maxDelay;
    }

    public void setMaxDelay(Integer maxDelay) {
        this.maxDelay = maxDelay;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Double getEcpm() {
        return ecpm;
    }

    public void setEcpm(Double ecpm) {
        this.ecpm = ecpm;
    }

    public Integer getMaxRetry() {
        return maxRetry;
    }

    public void setMaxRetry(Integer maxRetry) {
        this.maxRetry = maxRetry;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getTimeoutMs() {
        return timeoutMs;
    }

    public void setTimeoutMs(Integer timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public Integer getFeedInterval() {
        return feedInterval;
    }

    public void setFeedInterval(Integer feedInterval) {
        this.feedInterval = feedInterval;
    }

    public Integer getPageLimit() {
        return pageLimit;
    }

    public void setPageLimit(Integer pageLimit) {
        this.pageLimit = pageLimit;
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public Integer getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(Integer cacheSize) {
        this.cacheSize = cacheSize;
    }

    public Integer getBannerInterval() {
        return bannerInterval;
    }

    public void setBannerInterval(Integer bannerInterval) {
        this.bannerInterval = bannerInterval;
    }

    public Integer getRewardInterval() {
        return rewardInterval;
    }

    public void setRewardInterval(Integer rewardInterval) {
        this.rewardInterval = rewardInterval;
    }

    public Boolean getAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(Boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public Integer getTtl() {
        return ttl;
    }

    public void setTtl(Integer ttl) {
        this.ttl = ttl;
    }

    public Integer getAdSlotWeight() {
        return adSlotWeight;
    }

    public void setAdSlotWeight(Integer adSlotWeight) {
        this.adSlotWeight = adSlotWeight;
    }

    public Integer getAdSlotType() {
        return adSlotType;
    }

    public void setAdSlotType(Integer adSlotType) {
        this.adSlotType = adSlotType;
    }

    public Integer getAdSlotIndex() {
        return adSlotIndex;
    }

    public void setAdSlotIndex(Integer adSlotIndex) {
        this.adSlotIndex = adSlotIndex;
    }

    public Boolean getTestEnabled() {
        return testEnabled;
    }

    public void setTestEnabled(Boolean testEnabled) {
        this.testEnabled = testEnabled;
    }

    public Integer getClickInterval() {
        return clickInterval;
    }

    public void setClickInterval(Integer clickInterval) {
        this.clickInterval = clickInterval;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public Boolean getClickEnabled() {
        return clickEnabled;
    }

    public void setClickEnabled(Boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public String getPageSubtitle() {
        return pageSubtitle;
    }

    public void setPageSubtitle(String pageSubtitle) {
        this.pageSubtitle = pageSubtitle;
    }

    public String getClickName() {
        return clickName;
    }

    public void setClickName(String clickName) {
        this.clickName = clickName;
    }

    public String getClickTitle() {
        return clickTitle;
    }

    public void setClickTitle(String clickTitle) {
        this.clickTitle = clickTitle;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public Boolean getImpressionEnabled() {
        return impressionEnabled;
    }

    public void setImpressionEnabled(Boolean impressionEnabled) {
        this.impressionEnabled = impressionEnabled;
    }

    public Integer getClickCount() {
        return clickCount;
    }

    public void setClickCount(Integer clickCount) {
        this.clickCount = clickCount;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getImpressionLimit() {
        return impressionLimit;
    }

    public void setImpressionLimit(Integer impressionLimit) {
        this.impressionLimit = impressionLimit;
    }

    public Integer getImpressionCount() {
        return impressionCount;
    }

    public void setImpressionCount(Integer impressionCount) {
        this.impressionCount = impressionCount;
    }

    public Boolean getDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(Boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getPlacementName() {
        return placementName;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementDesc() {
        return placementDesc;
    }

    public void setPlacementDesc(String placementDesc) {
        this.placementDesc = placementDesc;
    }

    public String getPlacementTitle() {
        return placementTitle;
    }

    public void setPlacementTitle(String placementTitle) {
        this.placementTitle = placementTitle;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Integer getEventType() {
        return eventType;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public Integer getEventCount() {
        return eventCount;
    }

    public void setEventCount(Integer eventCount) {
        this.eventCount = eventCount;
    }

    public Integer getEventRatio() {
        return eventRatio;
    }

    public void setEventRatio(Integer eventRatio) {
        this.eventRatio = eventRatio;
    }

    public Integer getAdSlotCount() {
        return adSlotCount;
    }

    public void setAdSlotCount(Integer adSlotCount) {
        this.adSlotCount = adSlotCount;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public Double getSceneRatio() {
        return sceneRatio;
    }

    public void setSceneRatio(Double sceneRatio) {
        this.sceneRatio = sceneRatio;
    }

    public void setAfterRewardAdType(Integer afterRewardAdType) {
        this.afterRewardAdType = afterRewardAdType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getBanner2Align() {
        return banner2Align;
    }

    public void setBanner2Align(String banner2Align) {
        this.banner2Align = banner2Align;
    }

    public void setBanner2FullScreen(Boolean banner2FullScreen) {
        this.banner2FullScreen = banner2FullScreen;
    }

    public void setBanner2Height(Double banner2Height) {
        this.banner2Height = banner2Height;
    }

    public Integer getBanner2Margin() {
        return banner2Margin;
    }

    public void setBanner2Margin(Integer banner2Margin) {
        this.banner2Margin = banner2Margin;
    }

    public String getBanner2Pos() {
        return banner2Pos;
    }

    public void setBanner2Pos(String banner2Pos) {
        this.banner2Pos = banner2Pos;
    }

    public void setBanner2RefreshSecond(Integer banner2RefreshSecond) {
        this.banner2RefreshSecond = banner2RefreshSecond;
    }

    public String getBanner2UnitId() {
        return banner2UnitId;
    }

    public void setBanner2UnitId(String banner2UnitId) {
        this.banner2UnitId = banner2UnitId;
    }

    public void setBanner2Width(Double banner2Width) {
        this.banner2Width = banner2Width;
    }

    public void setBanner3Align(String banner3Align) {
        this.banner3Align = banner3Align;
    }

    public void setBanner3FullScreen(Boolean banner3FullScreen) {
        this.banner3FullScreen = banner3FullScreen;
    }

    public void setBanner3Height(Double banner3Height) {
        this.banner3Height = banner3Height;
    }

    public void setBanner3Margin(Integer banner3Margin) {
        this.banner3Margin = banner3Margin;
    }

    public void setBanner3Pos(String banner3Pos) {
        this.banner3Pos = banner3Pos;
    }

    public void setBanner3RefreshSecond(Integer banner3RefreshSecond) {
        this.banner3RefreshSecond = banner3RefreshSecond;
    }

    public void setBanner3Width(Double banner3Width) {
        this.banner3Width = banner3Width;
    }

    public void setBannerAlign(String bannerAlign) {
        this.bannerAlign = bannerAlign;
    }

    public Integer getBannerDelay() {
        return bannerDelay;
    }

    public void setBannerDelay(Integer bannerDelay) {
        this.bannerDelay = bannerDelay;
    }

    public Boolean getBannerFullScreen() {
        return bannerFullScreen;
    }

    public void setBannerFullScreen(Boolean bannerFullScreen) {
        this.bannerFullScreen = bannerFullScreen;
    }

    public Double getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(Double bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public void setBannerMargin(Integer bannerMargin) {
        this.bannerMargin = bannerMargin;
    }

    public void setBannerPos(String bannerPos) {
        this.bannerPos = bannerPos;
    }

    public void setBannerRefreshSecond(Integer bannerRefreshSecond) {
        this.bannerRefreshSecond = bannerRefreshSecond;
    }

    public void setBannerUnitId(String bannerUnitId) {
        this.bannerUnitId = bannerUnitId;
    }

    public Double getBannerWidth() {
        return bannerWidth;
    }

    public void setBannerWidth(Double bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public Integer getEnterAdType() {
        return enterAdType;
    }

    public void setEnterAdType(Integer enterAdType) {
        this.enterAdType = enterAdType;
    }

    public void setFeedAutoCloseSecond(Double feedAutoCloseSecond) {
        this.feedAutoCloseSecond = feedAutoCloseSecond;
    }

    public Integer getFeedMargin() {
        return feedMargin;
    }

    public void setFeedMargin(Integer feedMargin) {
        this.feedMargin = feedMargin;
    }

    public String getFeedPos() {
        return feedPos;
    }

    public void setFeedPos(String feedPos) {
        this.feedPos = feedPos;
    }

    public String getFeedUnitId() {
        return feedUnitId;
    }

    public void setFeedUnitId(String feedUnitId) {
        this.feedUnitId = feedUnitId;
    }

    public Integer getFullVideoAdType() {
        return fullVideoAdType;
    }

    public void setFullVideoAdType(Integer fullVideoAdType) {
        this.fullVideoAdType = fullVideoAdType;
    }

    public void setFullVideoCloseAdRatio(Integer fullVideoCloseAdRatio) {
        this.fullVideoCloseAdRatio = fullVideoCloseAdRatio;
    }

    public void setFullVideoCloseInsertRatio(Integer fullVideoCloseInsertRatio) {
        this.fullVideoCloseInsertRatio = fullVideoCloseInsertRatio;
    }

    public Integer getFullVideoTimesInsert() {
        return fullVideoTimesInsert;
    }

    public void setFullVideoTimesInsert(Integer fullVideoTimesInsert) {
        this.fullVideoTimesInsert = fullVideoTimesInsert;
    }

    public Integer getFullVideoTimesInsertAdType() {
        return fullVideoTimesInsertAdType;
    }

    public void setFullVideoTimesInsertAdType(Integer fullVideoTimesInsertAdType) {
        this.fullVideoTimesInsertAdType = fullVideoTimesInsertAdType;
    }

    public Integer getInsertAdType() {
        return insertAdType;
    }

    public void setInsertAdType(Integer insertAdType) {
        this.insertAdType = insertAdType;
    }

    public Integer getInsertCoolDownSecond() {
        return insertCoolDownSecond;
    }

    public void setInsertCoolDownSecond(Integer insertCoolDownSecond) {
        this.insertCoolDownSecond = insertCoolDownSecond;
    }

    public String getInsertUnitId() {
        return insertUnitId;
    }

    public void setInsertUnitId(String insertUnitId) {
        this.insertUnitId = insertUnitId;
    }

    public String getInterFullUnitId() {
        return interFullUnitId;
    }

    public void setInterFullUnitId(String interFullUnitId) {
        this.interFullUnitId = interFullUnitId;
    }

    public void setNativeBanner2UnitId(String nativeBanner2UnitId) {
        this.nativeBanner2UnitId = nativeBanner2UnitId;
    }

    public void setNativeBannerUnitId(String nativeBannerUnitId) {
        this.nativeBannerUnitId = nativeBannerUnitId;
    }

    public Integer getOrientation() {
        return orientation;
    }

    public void setOrientation(Integer orientation) {
        this.orientation = orientation;
    }

    public Boolean getRewardFirstFullVideo() {
        return rewardFirstFullVideo;
    }

    public void setRewardFirstFullVideo(Boolean rewardFirstFullVideo) {
        this.rewardFirstFullVideo = rewardFirstFullVideo;
    }

    public Boolean getRewardFirstInsert() {
        return rewardFirstInsert;
    }

    public void setRewardFirstInsert(Boolean rewardFirstInsert) {
        this.rewardFirstInsert = rewardFirstInsert;
    }

    public void setRewardTimingInsert(Integer rewardTimingInsert) {
        this.rewardTimingInsert = rewardTimingInsert;
    }

    public void setRewardTimingInsertAdType(Integer rewardTimingInsertAdType) {
        this.rewardTimingInsertAdType = rewardTimingInsertAdType;
    }

    public String getRewardUnitId() {
        return rewardUnitId;
    }

    public void setRewardUnitId(String rewardUnitId) {
        this.rewardUnitId = rewardUnitId;
    }

    public void setRotatable(Boolean rotatable) {
        this.rotatable = rotatable;
    }

    public JSONObject getSceneConfig() {
        return sceneConfig;
    }

    public void setSceneConfig(JSONObject sceneConfig) {
        this.sceneConfig = sceneConfig;
    }

    /**
     * HTMonitor compares this result with > 0 in both startCoolDown and updateElapsed, unboxing it
     * each time.
     */
    public Integer getSceneCoolDownSecond() {
        return sceneCoolDownSecond;
    }

    /**
     * Setting a positive value after start has run with 0 does not begin counting. Only
     * startCoolDown sets lastTickTime from 0, and updateElapsed requires it to be above 0, so
     * start or startCoolDown must run again. Setting 0 while the clock is armed freezes
     * elapsedSeconds at its last value, because updateElapsed checks this field on every call.
     */
    public void setSceneCoolDownSecond(Integer sceneCoolDownSecond) {
        this.sceneCoolDownSecond = sceneCoolDownSecond;
    }

    public void setSceneRandomRatio(Integer sceneRandomRatio) {
        this.sceneRandomRatio = sceneRandomRatio;
    }

    public void setSelfRender2Align(String selfRender2Align) {
        this.selfRender2Align = selfRender2Align;
    }

    public void setSelfRender2MarginX(Integer selfRender2MarginX) {
        this.selfRender2MarginX = selfRender2MarginX;
    }

    public void setSelfRender2MarginY(Integer selfRender2MarginY) {
        this.selfRender2MarginY = selfRender2MarginY;
    }

    public void setSelfRender2Pos(String selfRender2Pos) {
        this.selfRender2Pos = selfRender2Pos;
    }

    public void setSelfRender2RefreshSecond(Integer selfRender2RefreshSecond) {
        this.selfRender2RefreshSecond = selfRender2RefreshSecond;
    }

    public void setSelfRender2UnitId(String selfRender2UnitId) {
        this.selfRender2UnitId = selfRender2UnitId;
    }

    public String getSelfRenderAlign() {
        return selfRenderAlign;
    }

    public void setSelfRenderAlign(String selfRenderAlign) {
        this.selfRenderAlign = selfRenderAlign;
    }

    public void setSelfRenderAlpha(Double selfRenderAlpha) {
        this.selfRenderAlpha = selfRenderAlpha;
    }

    public void setSelfRenderMarginX(Integer selfRenderMarginX) {
        this.selfRenderMarginX = selfRenderMarginX;
    }

    public Integer getSelfRenderMarginY() {
        return selfRenderMarginY;
    }

    public void setSelfRenderMarginY(Integer selfRenderMarginY) {
        this.selfRenderMarginY = selfRenderMarginY;
    }

    public String getSelfRenderPos() {
        return selfRenderPos;
    }

    public void setSelfRenderPos(String selfRenderPos) {
        this.selfRenderPos = selfRenderPos;
    }

    public Integer getSelfRenderRefreshSecond() {
        return selfRenderRefreshSecond;
    }

    public void setSelfRenderRefreshSecond(Integer selfRenderRefreshSecond) {
        this.selfRenderRefreshSecond = selfRenderRefreshSecond;
    }

    public void setSelfRenderSize(Integer selfRenderSize) {
        this.selfRenderSize = selfRenderSize;
    }

    public String getSelfRenderUnitId() {
        return selfRenderUnitId;
    }

    public void setSelfRenderUnitId(String selfRenderUnitId) {
        this.selfRenderUnitId = selfRenderUnitId;
    }

    public Boolean getShowBanner2() {
        return showBanner2;
    }

    public void setShowBanner2(Boolean showBanner2) {
        this.showBanner2 = showBanner2;
    }

    public Boolean getShowSelfRender() {
        return showSelfRender;
    }

    public void setShowSelfRender(Boolean showSelfRender) {
        this.showSelfRender = showSelfRender;
    }

    public Integer getSkipRewardCount() {
        return skipRewardCount;
    }

    public void setSkipRewardCount(Integer skipRewardCount) {
        this.skipRewardCount = skipRewardCount;
    }

    public String getSplashUnitId() {
        return splashUnitId;
    }

    public void setSplashUnitId(String splashUnitId) {
        this.splashUnitId = splashUnitId;
    }

    /**
     * shouldShowAd tests model 3 with equals and models 1 and 2 with ==, which unboxes. Both throw
     * when this returns null, because equals is called on the null reference itself.
     */
    public Integer getTimingAdModel() {
        return timingAdModel;
    }

    /**
     * The change takes effect on the next shouldShowAd call. Switching between 1 and 3 changes the
     * first show: with timingInterPeriod 0 and showCount 0, model 1 passes the gate, since 0 is
     * not below 0, and returns true when pendingShows is 0. Model 3 returns false because it
     * requires showCount above 0.
     */
    public void setTimingAdModel(Integer timingAdModel) {
        this.timingAdModel = timingAdModel;
    }

    public Integer getTimingAdType() {
        return timingAdType;
    }

    public void setTimingAdType(Integer timingAdType) {
        this.timingAdType = timingAdType;
    }

    /**
     * shouldShowAd calls this up to three times per call and unboxes it each time. With 12 under
     * model 1, the gate needs showCount 3, because 3*5000 = 15000 is not below 12000, while 2*5000
     * = 10000 is. The interval is 12000/5000 = 2, so 3 % 2 fails and the first show comes at 4,
     * then 6 and 8. Model 3 has no gate and shows at 2, 4 and 6.
     */
    public Integer getTimingInterPeriod() {
        return timingInterPeriod;
    }

    /**
     * A negative value such as -5 passes the model 1 gate at once, because no showCount*5000 is
     * below -5000, and it clamps the interval to 1. The model 2 elapsed-time test is also met
     * immediately, so every tick with pendingShows at 0 qualifies.
     */
    public void setTimingInterPeriod(Integer timingInterPeriod) {
        this.timingInterPeriod = timingInterPeriod;
    }

    /**
     * Interface fields are implicitly public static final, so these int constants are inlined into
     * calling code at compile time, and changing a value here takes effect only where callers are
     * recompiled. The sequence has no 3 and no 5.
     */
    public interface SceneItem{
        int ITEM_0 = 0;
        int ITEM_1 = 1;
        int ITEM_2 = 2;
        int ITEM_4 = 4;
        int ITEM_6 = 6;
        int ITEM_7 = 7;
        int ITEM_8 = 8;
        int ITEM_9 = 9;
        int ITEM_10 = 10;
        int ITEM_11 = 11;
        int ITEM_12 = 12;
        int ITEM_13 = 13;
        int ITEM_14 = 14;
        int ITEM_15 = 15;
        int ITEM_16 = 16;
        int ITEM_17 = 17;
        int ITEM_18 = 18;
        int ITEM_19 = 19;
        int ITEM_20 = 20;
        int ITEM_21 = 21;
        int ITEM_22 = 22;

    }

    /**
     * These are plain ints rather than an enum, so any int fits wherever one is expected, and a
     * value outside 0 to 3 is not rejected by the type.
     */
    public interface SceneState{
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
        int STATE_3 = 3;

    }


    /**
     * Align and Pos both declare CENTER, but they are separate enum types, so Align.CENTER never
     * equals Pos.CENTER and neither can stand in for the other.
     */
    public enum Align { LEFT, RIGHT, CENTER }

    /**
     * valueOf on this enum is case-sensitive, so "top" throws IllegalArgumentException, while
     * "TOP" maps to TOP.
     */
    public enum Pos { TOP, BOTTOM, CENTER }



}
