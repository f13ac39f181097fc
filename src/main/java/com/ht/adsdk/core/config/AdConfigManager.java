/*
 * Keeps the SDK's settings in static fields and fills them in stages. loadMetaData reads the
 * manifest meta-data, and init/loadLocalState then reads device and app info and stored flags, and
 * builds adUnitConfig from a bundled asset. fetchRemoteConfig or fetchConfigFromCdn then fetches a
 * remote JSON config, and parseRemoteConfig merges it into that same adUnitConfig. loadMetaData
 * must run first, because loadAdUnitConfig reads channel and the getters and parseRemoteConfig
 * expect adUnitConfig to be set. Remote flags are written through AdInitHelper, and updateCity can
 * start a new remote fetch when the detected city changes.
 */
package com.ht.adsdk.core.config;

import toutiao.ToutiaoChannelReader;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ht.adsdk.core.api.enums.HttpMethod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.NetworkClient;

import network.RemoteConfigCallback;

import kuaishou.KuaishouChannelReader;

import utils.ListUtil;
import utils.DeviceUtil;
import app.ads.log.ServerHosts;
import utils.CryptoUtil;
import utils.AssetUtil;
import app.ads.log.AdLog;
import app.ads.log.JsonUtil;
import app.ads.log.AdInitHelper;
import app.ads.log.AdSdkStatus;

import callback.DoneCallback;

import androidx.annotation.NonNull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static and unsynchronized; the network callbacks in fetchRemoteConfig,
 * fetchConfigFromCdn and updateCity write these fields from whatever thread the client delivers
 * results on.
 */
public class AdConfigManager {
    public static final String TAG = "HT_AD_" + AdConfigManager.class.getSimpleName();

    // 启动配置
    public static String mainActivity;
    /**
     * Set from UMENG_CHANNEL and possibly replaced by updateChannel. loadAdUnitConfig uses it to
     * choose the asset, and fetchConfigFromCdn uses it in the CDN path.
     */
    public static String channel;
    public static String umengAppKey;
    /**
     * Parsed by getMetaLong from a string meta-data value, and used with channel to name the CDN
     * file.
     */
    public static Long htAppId;
    /**
     * getMetaInt returns 0 for a missing optional key, so an absent TT_APP_ID yields the string
     * "0", not null.
     */
    public static String ttAppId;
    public static String atAppKey;
    /**
     * True only when channel is exactly "dev"; set inside loadMetaData.
     */
    public static boolean isDevMode;
    /**
     * 0 when UNZIP_DATA_TYPE is absent, because getMetaInt reports a missing optional key as 0.
     */
    public static Integer unzipDataType;
    public static boolean forceAgreePrivacy = false;  // 是否强制同意隐私协议
    /**
     * Required: loadMetaData throws if COMPANY_CODE is missing or 0.
     */
    public static Integer companyCode;
    public static boolean keepAliveEnabled;
    public static boolean addOverlayByWm = false;
    public static String copyrightCode;
    public static String copyrightCompany;
    public static String privacyAlign;
    public static String privacyPos;
    /**
     * 0 when PRIVACY_MARGIN is absent.
     */
    public static Integer privacyMargin;
    public static boolean pauseBySchedule = false;
    public static boolean playMusic = false;
    /**
     * imei and androidId are empty strings after loadLocalState(ctx, true); only the non-callback
     * path reads them from DeviceUtil.
     */
    public static String imei;
    public static String androidId;
    /**
     * Only ever read from the stored KEY_OAID value here; null when nothing is stored.
     */
    public static String oaid;

    // 应用信息
    public static Integer versionCode;
    public static String versionName;
    public static String packageName;
    /**
     * Starts as the stored KEY_CITY value, and updateCity replaces it after a successful lookup.
     */
    public static String city;

    // 状态
    public static boolean isActive;
    /**
     * Recomputed by loadRegionFlag on every loadLocalState.
     */
    public static boolean isMainland;


    // 远程获取的配置
    public static boolean isAdSuppressed = false;
    /**
     * Starts true and stays true until parseRemoteConfig reads KEY_REVIEWING, which also defaults
     * to true. A failed fetchRemoteConfig call with reviewingOnFail set forces it back to true.
     */
    public static boolean isReviewing = true;  // 提审中
    /**
     * Set and stored by parseRemoteConfig; false when the remote config omits the key.
     */
    public static boolean skipAntiAddict = false;  // 是否跳过防沉迷


    // 远程配置（广告）
    public static AdUnitIdConfig adUnitConfig;

    // 后台配置参数
    public static String timestamp;
    /**
     * accessKey and timestamp come from the remote "ak" and "ts" keys, and are empty strings when
     * those keys are absent.
     */
    public static String accessKey;
    public static String pendingConfig;
    public static String htmlRouterPath;

    /**
     * Passes isCallback false, so the device identifiers are actually read.
     */
    public static void init(Context ctx) {
        loadLocalState(ctx, false);
    }


    /**
     * Rebuilds adUnitConfig from the bundled asset, which discards any remote overrides applied
     * earlier; call fetchRemoteConfig again afterwards if they are needed. channel must already be
     * set by loadMetaData.
     */
    public static void loadLocalState(Context ctx, boolean isCallback) {
        // load ad info
        adUnitConfig = loadAdUnitConfig(ctx);

        // Defaults to false when KEY_ACTIVE has never been stored.
        isActive = AdInitHelper.getBoolean(ctx, "KEY_ACTIVE", false);

        // private info
        if (isCallback) {
            // On the callback path the identifiers are blanked rather than read, so any earlier
            // values are overwritten with empty strings.
            imei = "";
            androidId = "";
        } else {
            imei = DeviceUtil.getImei(ctx);
            androidId = DeviceUtil.getAndroidId(ctx);
        }

        versionCode = DeviceUtil.getVersionCode(ctx);
        versionName = DeviceUtil.getVersionName(ctx);
        packageName = ctx.getPackageName();
        city = AdInitHelper.getString(ctx, "KEY_CITY", null);
        oaid = AdInitHelper.getString(ctx, "KEY_OAID", null);
        // Restores the stored KEY_TR_TOTAL counter, or 0 when nothing is stored.
        HTMonitor.trTotal = AdInitHelper.getLong(ctx, "KEY_TR_TOTAL", 0L);
        NetworkClient.getInstance().clearUrlPath();

        loadRegionFlag(ctx);
    }

    public static void loadRegionFlag(Context ctx) {
        isMainland = DeviceUtil.isMainland(ctx);
    }

    /**
     * Always returns a non-null config. If any step throws, the catch swallows it, so the result
     * keeps whatever was set before the failure and AdUnitIdConfig's own initial values for the
     * rest.
     */
    public static AdUnitIdConfig loadAdUnitConfig(Context ctx) {
        AdUnitIdConfig config = new AdUnitIdConfig();
        try {
            String conf = null;
            // Needs channel from loadMetaData. With the placeholder channel, the plain-text asset
            // is read. Otherwise the encrypted asset's branch runs; CryptoUtil decodes nothing, so
            // it throws and the catch below logs it.
            if (channel.equals("CHANNEL_PLACEHOLDER")) {
                // getConfigFileName(true) names the plain-text asset, and getConfigFileName(false)
                // names the encrypted one.
                conf = AssetUtil.readAssetString(ServerHosts.getConfigFileName(true), ctx);
            } else {
                byte[] confRaw = AssetUtil.readAssetBytes(ServerHosts.getConfigFileName(false), ctx);
                // The key is derived from the package name.
                String key = CryptoUtil.getKey(ctx.getPackageName());
                byte[] dec = CryptoUtil.decrypt(confRaw, key);
                conf = new String(dec, StandardCharsets.UTF_8);
            }
            // the config holds the app secret, so only its length is logged
            AdLog.debug(TAG, "parseConfig: length=" + conf.length());
            // Every lookup below uses an opt* call with a default, so a missing key never throws;
            // only unparseable text does.
            JSONObject htGameObj = new JSONObject(conf);
            config.setAppId(htGameObj.optString("appId", ""));
            config.setAppName(htGameObj.optString("appName", ""));
            config.setAppSecret(htGameObj.optString("appSecret", ""));
            // Defaults to 1 when the asset omits orientation.
            config.setOrientation(htGameObj.optInt("orientation", 1));
            config.setRotatable(htGameObj.optBoolean("rotatable", false));
            config.setBannerUnitId(htGameObj.optString("bannerUnitId", ""));
            config.setSplashUnitId(htGameObj.optString("splashUnitId", ""));
            config.setInsertUnitId(htGameObj.optString("insertUnitId", ""));
            config.setInterFullUnitId(htGameObj.optString("interFullUnitId", ""));
            config.setRewardUnitId(htGameObj.optString("rewardUnitId", ""));
            config.setFeedUnitId(htGameObj.optString("feedUnitId", ""));
            config.setSelfRenderUnitId(htGameObj.optString("selfRenderUnitId", ""));
            config.setSelfRender2UnitId(htGameObj.optString("selfRender2UnitId", ""));
            config.setBanner2UnitId(htGameObj.optString("banner2UnitId", ""));
            config.setNativeBannerUnitId(htGameObj.optString("nativeBannerUnitId", ""));
            config.setNativeBanner2UnitId(htGameObj.optString("nativeBanner2UnitId", ""));

            // Banner defaults are 640 by 100, a delay of 10, and refresh times of 30, 10 and 10
            // for banners 1 to 3.
            config.setBannerWidth(htGameObj.optDouble("bannerWidth", 640));
            config.setBannerHeight(htGameObj.optDouble("bannerHeight", 100));
            config.setBannerDelay(htGameObj.optInt("bannerDelay", 10));
            config.setBannerRefreshSecond(htGameObj.optInt("bannerRefreshSecond", 30));
            config.setBanner2RefreshSecond(htGameObj.optInt("banner2RefreshSecond", 10));
            config.setBanner3RefreshSecond(htGameObj.optInt("banner3RefreshSecond", 10));

            config.setBannerPos(htGameObj.optString("bannerPos", ""));
            config.setBannerAlign(htGameObj.optString("bannerAlign", AdUnitIdConfig.Align.CENTER.name()));
            config.setBannerMargin(htGameObj.optInt("bannerMargin", 0));
            config.setBannerFullScreen(htGameObj.optBoolean("bannerFullScreen", true));

            config.setBanner2Pos(htGameObj.optString("banner2Pos", ""));
            config.setBanner2Align(htGameObj.optString("banner2Align", AdUnitIdConfig.Align.CENTER.name()));
            config.setBanner2Margin(htGameObj.optInt("banner2Margin", 0));
            // These defaults read the banner values set just above, so the banner lines must stay
            // first. With bannerWidth 720 and no banner2Width, banner2Width becomes 720.
            config.setBanner2Width(htGameObj.optDouble("banner2Width", config.getBannerWidth()));
            config.setBanner2Height(htGameObj.optDouble("banner2Height", config.getBannerHeight()));
            config.setBanner2FullScreen(htGameObj.optBoolean("banner2FullScreen", config.getBannerFullScreen()));

            config.setBanner3Pos(htGameObj.optString("banner3Pos", ""));
            config.setBanner3Align(htGameObj.optString("banner3Align", AdUnitIdConfig.Align.CENTER.name()));
            config.setBanner3Margin(htGameObj.optInt("banner3Margin", 0));
            config.setBanner3Width(htGameObj.optDouble("banner3Width", config.getBannerWidth()));
            config.setBanner3Height(htGameObj.optDouble("banner3Height", config.getBannerHeight()));
            config.setBanner3FullScreen(htGameObj.optBoolean("banner3FullScreen", config.getBannerFullScreen()));

            // Both self-render slots default to TOP and LEFT with zero margins.
            config.setSelfRenderPos(htGameObj.optString("selfRenderPos", AdUnitIdConfig.Pos.TOP.name()));
            config.setSelfRenderAlign(htGameObj.optString("selfRenderAlign", AdUnitIdConfig.Align.LEFT.name()));
            config.setSelfRenderMarginX(htGameObj.optInt("selfRenderMarginX", 0));
            config.setSelfRenderMarginY(htGameObj.optInt("selfRenderMarginY", 0));

            config.setSelfRender2Pos(htGameObj.optString("selfRender2Pos", AdUnitIdConfig.Pos.TOP.name()));
            config.setSelfRender2Align(htGameObj.optString("selfRender2Align", AdUnitIdConfig.Align.LEFT.name()));
            config.setSelfRender2MarginX(htGameObj.optInt("selfRender2MarginX", 0));
            config.setSelfRender2MarginY(htGameObj.optInt("selfRender2MarginY", 0));

            // Defaults are size 75, alpha 1.0, and refresh times of 15 for the first slot and 60
            // for the second.
            config.setSelfRenderSize(htGameObj.optInt("selfRenderSize", 75));
            config.setSelfRenderAlpha(htGameObj.optDouble("selfRenderAlpha", 1.0));
            config.setSelfRenderRefreshSecond(htGameObj.optInt("selfRenderRefreshSecond", 15));
            config.setSelfRender2RefreshSecond(htGameObj.optInt("selfRender2RefreshSecond", 60));

            config.setSkipRewardCount(htGameObj.optInt("skipRewardCount", 0));

            // The feed defaults to CENTER with no margin.
            config.setFeedPos(htGameObj.optString("feedPos", AdUnitIdConfig.Pos.CENTER.name()));
            config.setFeedMargin(htGameObj.optInt("feedMargin", 0));
            // fillDefaultAdConfig sets feedAutoCloseSecond and the three banner refresh times
            // again from the same object with the same defaults, so the values end up the same.
            config.setFeedAutoCloseSecond(htGameObj.optDouble("feedAutoCloseSecond", 0));
            // optString returns a nested object's JSON text, which JsonUtil then parses again; an
            // absent or empty value leaves the scene config untouched.
            if (!TextUtils.isEmpty(htGameObj.optString("sceneConfig")))
                config.setSceneConfig(JsonUtil.parse(htGameObj.optString("sceneConfig")));
            // Runs on the same object, so the bundled file can also set the scheduling and ratio
            // values that remote configs later rewrite.
            fillDefaultAdConfig(config, htGameObj);
        } catch (Exception e) {
            // Reached for asset, decryption and JSON failures alike; the partly filled config is
            // still returned.
            AdLog.error(TAG, "htgm加载失败", e);
        }
        return config;
    }

    /**
     * Unlike applyUnitOverrides, this writes every key, and any key missing from defConfig gets
     * its hard-coded default. A remote config without timingInterPeriod therefore resets it to 90,
     * even if the bundled file set 120. It touches no unit IDs or layout values.
     */
    public static void fillDefaultAdConfig(AdUnitIdConfig config, JSONObject defConfig) {
        config.setShowSelfRender(defConfig.optBoolean("showSelfRender", false));
        config.setShowBanner2(defConfig.optBoolean("showBanner2", false));
        // Fixed defaults include a period of 90, a reward-insert count of 3 with ad type 7, and
        // close ratios of 68 and 50.
        config.setTimingInterPeriod(defConfig.optInt("timingInterPeriod", 90));
        config.setRewardTimingInsert(defConfig.optInt("rewardTimingInsert", 3));
        config.setRewardTimingInsertAdType(defConfig.optInt("rewardTimingInsertAdType", 7));
        config.setRewardFirstInsert(defConfig.optBoolean("rewardFirstInsert", false));
        config.setRewardFirstFullVideo(defConfig.optBoolean("rewardFirstFullVideo", false));
        config.setFullVideoTimesInsert(defConfig.optInt("fullVideoTimesInsert", 0));
        config.setFullVideoTimesInsertAdType(defConfig.optInt("fullVideoTimesInsertAdType", 1));
        config.setInsertCoolDownSecond(defConfig.optInt("insertCoolDownSecond", 0));
        config.setTimingAdModel(defConfig.optInt("timingAdModel", 3));
        config.setTimingAdType(defConfig.optInt("timingAdType", 2));
        config.setInsertAdType(defConfig.optInt("insertAdType", 4));
        config.setFullVideoAdType(defConfig.optInt("fullVideoAdType", 1));
        config.setEnterAdType(defConfig.optInt("enterAdType", 0));
        config.setAfterRewardAdType(defConfig.optInt("afterRewardAdType", 4));
        config.setSceneCoolDownSecond(defConfig.optInt("sceneCoolDownSecond", 0));
        config.setSceneRandomRatio(defConfig.optInt("sceneRandomRatio", 10));
        config.setFullVideoCloseAdRatio(defConfig.optInt("fullVideoCloseAdRatio", 68));
        config.setFullVideoCloseInsertRatio(defConfig.optInt("fullVideoCloseInsertRatio", 50));
        config.setFeedAutoCloseSecond(defConfig.optDouble("feedAutoCloseSecond", 0));
        config.setBannerRefreshSecond(defConfig.optInt("bannerRefreshSecond", 30));
        config.setBanner2RefreshSecond(defConfig.optInt("banner2RefreshSecond", 10));
        config.setBanner3RefreshSecond(defConfig.optInt("banner3RefreshSecond", 10));
    }

    /**
     * Changes only the keys present in unitConf and leaves the rest of dftConf as it is. The
     * exception is the banner2 and banner3 size and full-screen values.
     */
    public static void applyUnitOverrides(AdUnitIdConfig dftConf, JSONObject unitConf) {
        // The five main unit IDs change only while AdSdkStatus allows it; all other keys below are
        // applied without that gate.
        if (AdSdkStatus.isMainUnitOverrideEnabled()) {
            if (unitConf.has("bannerUnitId"))
                dftConf.setBannerUnitId(unitConf.optString("bannerUnitId"));
            if (unitConf.has("insertUnitId"))
                dftConf.setInsertUnitId(unitConf.optString("insertUnitId"));
            if (unitConf.has("interFullUnitId"))
                dftConf.setInterFullUnitId(unitConf.optString("interFullUnitId"));
            if (unitConf.has("rewardUnitId"))
                dftConf.setRewardUnitId(unitConf.optString("rewardUnitId"));
            if (unitConf.has("splashUnitId"))
                dftConf.setSplashUnitId(unitConf.optString("splashUnitId"));
        }
        // Feed, self-render, second-banner and native-banner IDs are overridden whenever the key
        // is present.
        if (unitConf.has("feedUnitId"))
            dftConf.setFeedUnitId(unitConf.optString("feedUnitId"));
        if (unitConf.has("selfRenderUnitId"))
            dftConf.setSelfRenderUnitId(unitConf.optString("selfRenderUnitId"));
        if (unitConf.has("selfRender2UnitId"))
            dftConf.setSelfRender2UnitId(unitConf.optString("selfRender2UnitId"));
        if (unitConf.has("banner2UnitId"))
            dftConf.setBanner2UnitId(unitConf.optString("banner2UnitId"));
        if (unitConf.has("nativeBannerUnitId"))
            dftConf.setNativeBannerUnitId(unitConf.optString("nativeBannerUnitId"));
        if (unitConf.has("nativeBanner2UnitId"))
            dftConf.setNativeBanner2UnitId(unitConf.optString("nativeBanner2UnitId"));

        // 广告参数
        if (unitConf.has("bannerWidth"))
            dftConf.setBannerWidth(unitConf.optDouble("bannerWidth"));
        if (unitConf.has("bannerHeight"))
            dftConf.setBannerHeight(unitConf.optDouble("bannerHeight"));
        // A present key replaces the value even if it is 0, because only has() is checked.
        if (unitConf.has("bannerDelay"))
            dftConf.setBannerDelay(unitConf.optInt("bannerDelay"));
        if (unitConf.has("bannerRefreshSecond"))
            dftConf.setBannerRefreshSecond(unitConf.optInt("bannerRefreshSecond"));
        if (unitConf.has("banner2RefreshSecond"))
            dftConf.setBanner2RefreshSecond(unitConf.optInt("banner2RefreshSecond"));
        if (unitConf.has("banner3RefreshSecond"))
            dftConf.setBanner3RefreshSecond(unitConf.optInt("banner3RefreshSecond"));

        if (unitConf.has("bannerPos"))
            dftConf.setBannerPos(unitConf.optString("bannerPos"));
        if (unitConf.has("bannerAlign"))
            dftConf.setBannerAlign(unitConf.optString("bannerAlign"));
        if (unitConf.has("bannerMargin"))
            dftConf.setBannerMargin(unitConf.optInt("bannerMargin"));
        if (unitConf.has("bannerFullScreen"))
            dftConf.setBannerFullScreen(unitConf.optBoolean("bannerFullScreen"));

        if (unitConf.has("banner2Pos"))
            dftConf.setBanner2Pos(unitConf.optString("banner2Pos"));
        if (unitConf.has("banner2Align"))
            dftConf.setBanner2Align(unitConf.optString("banner2Align"));
        if (unitConf.has("banner2Margin"))
            dftConf.setBanner2Margin(unitConf.optInt("banner2Margin"));
        // Unlike the other keys here, banner2 and banner3 width, height and full-screen are
        // rewritten even when the override omits them. The values then come from the config's
        // banner width, height and full-screen, so an override without banner2Width discards a
        // width set by the bundled file.
        if (unitConf.has("banner2Width"))
            dftConf.setBanner2Width(unitConf.optDouble("banner2Width"));
        else
            dftConf.setBanner2Width(dftConf.getBannerWidth());
        // bannerHeight was overridden earlier in this method, so this fallback uses the new
        // height. An override with bannerHeight 150 and no banner2Height gives banner2Height 150.
        if (unitConf.has("banner2Height"))
            dftConf.setBanner2Height(unitConf.optDouble("banner2Height"));
        else
            dftConf.setBanner2Height(dftConf.getBannerHeight());
        if (unitConf.has("banner2FullScreen"))
            dftConf.setBanner2FullScreen(unitConf.optBoolean("banner2FullScreen"));
        else
            dftConf.setBanner2FullScreen(dftConf.getBannerFullScreen());

        if (unitConf.has("banner3Pos"))
            dftConf.setBanner3Pos(unitConf.optString("banner3Pos"));
        if (unitConf.has("banner3Align"))
            dftConf.setBanner3Align(unitConf.optString("banner3Align"));
        if (unitConf.has("banner3Margin"))
            dftConf.setBanner3Margin(unitConf.optInt("banner3Margin"));
        // Same fallback as banner2: an absent banner3Width copies the current banner width.
        if (unitConf.has("banner3Width"))
            dftConf.setBanner3Width(unitConf.optDouble("banner3Width"));
        else
            dftConf.setBanner3Width(dftConf.getBannerWidth());
        if (unitConf.has("banner3Height"))
            dftConf.setBanner3Height(unitConf.optDouble("banner3Height"));
        else
            dftConf.setBanner3Height(dftConf.getBannerHeight());
        if (unitConf.has("banner3FullScreen"))
            dftConf.setBanner3FullScreen(unitConf.optBoolean("banner3FullScreen"));
        else
            dftConf.setBanner3FullScreen(dftConf.getBannerFullScreen());

        if (unitConf.has("selfRenderPos"))
            dftConf.setSelfRenderPos(unitConf.optString("selfRenderPos"));
        if (unitConf.has("selfRenderAlign"))
            dftConf.setSelfRenderAlign(unitConf.optString("selfRenderAlign"));
        if (unitConf.has("selfRenderMarginX"))
            dftConf.setSelfRenderMarginX(unitConf.optInt("selfRenderMarginX"));
        if (unitConf.has("selfRenderMarginY"))
            dftConf.setSelfRenderMarginY(unitConf.optInt("selfRenderMarginY"));
        // selfRenderSize, selfRenderAlpha and skipRewardCount have only one value each, and they
        // are applied here with the first self-render slot's keys.
        if (unitConf.has("selfRenderSize"))
            dftConf.setSelfRenderSize(unitConf.optInt("selfRenderSize"));
        if (unitConf.has("selfRenderAlpha"))
            dftConf.setSelfRenderAlpha(unitConf.optDouble("selfRenderAlpha"));
        if (unitConf.has("selfRenderRefreshSecond"))
            dftConf.setSelfRenderRefreshSecond(unitConf.optInt("selfRenderRefreshSecond"));
        if (unitConf.has("skipRewardCount"))
            dftConf.setSkipRewardCount(unitConf.optInt("skipRewardCount"));

        if (unitConf.has("selfRender2Pos"))
            dftConf.setSelfRender2Pos(unitConf.optString("selfRender2Pos"));
        if (unitConf.has("selfRender2Align"))
            dftConf.setSelfRender2Align(unitConf.optString("selfRender2Align"));
        if (unitConf.has("selfRender2MarginX"))
            dftConf.setSelfRender2MarginX(unitConf.optInt("selfRender2MarginX"));
        if (unitConf.has("selfRender2MarginY"))
            dftConf.setSelfRender2MarginY(unitConf.optInt("selfRender2MarginY"));
        // The second self-render slot has no size or alpha keys of its own.
        if (unitConf.has("selfRender2RefreshSecond"))
            dftConf.setSelfRender2RefreshSecond(unitConf.optInt("selfRender2RefreshSecond"));

        if (unitConf.has("feedPos"))
            dftConf.setFeedPos(unitConf.optString("feedPos"));
        if (unitConf.has("feedMargin"))
            dftConf.setFeedMargin(unitConf.optInt("feedMargin"));
        // This is applied after fillDefaultAdConfig in parseRemoteConfig, so a value here wins
        // over the top-level feedAutoCloseSecond.
        if (unitConf.has("feedAutoCloseSecond"))
            dftConf.setFeedAutoCloseSecond(unitConf.optDouble("feedAutoCloseSecond"));
    }

    /**
     * Posts an empty form to the config endpoint. On success the body goes through applyConfig,
     * which calls callback at its end. On failure, callback is called here, and isReviewing is
     * forced to true and stored only if reviewingOnFail is set. reviewingOnFail is unboxed, so it
     * must be non-null; callback may be null.
     */
    public static void fetchRemoteConfig(Context ctx, DoneCallback callback, Boolean reviewingOnFail) {
        String path = "/track/getConfig";
        Map<String, String> data = new HashMap<>();
        // The request carries no fields of its own; the map is empty.
        NetworkClient.getInstance().post(path, data, new RemoteConfigCallback() {
            @Override
            public void onSuccess(String extraConf) {
                applyConfig(ctx, callback, extraConf);
            }

            @Override
            public void onFailure(String msg) {
                Log.d(AdConfigManager.getTag(), "getRemoteConfig fail: " + msg);
                // With reviewingOnFail false, a failure leaves isReviewing and its stored value
                // unchanged.
                if (reviewingOnFail) {
                    AdConfigManager.isReviewing = true;
                    AdInitHelper.putBoolean(ctx, "KEY_REVIEWING", true);
                }
                if (callback != null)
                    callback.onDone();
            }
        });
    }

    /**
     * The single entry point that both the endpoint and the CDN paths use to turn a response body
     * into settings.
     */
    public static void applyConfig(Context ctx, DoneCallback callback, String conf) {
        parseRemoteConfig(ctx, callback, conf);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * MAIN_ACTIVITY, UMENG_APPKEY, UMENG_CHANNEL, HT_APP_ID and COMPANY_CODE are required, and a
     * missing one throws a RuntimeException. NumberFormatException from a malformed HT_APP_ID also
     * escapes, because only NameNotFoundException is caught.
     */
    public static void loadMetaData(Application ctx) {
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            mainActivity = getMetaStringNullable(ai.metaData, "MAIN_ACTIVITY", false);
            umengAppKey = getMetaStringNullable(ai.metaData, "UMENG_APPKEY", false);
            channel = getMetaStringNullable(ai.metaData, "UMENG_CHANNEL", false);

            htAppId = getMetaLong(ai.metaData, "HT_APP_ID", false);
            // TT_APP_ID is read as an int meta-data value, not a string.
            ttAppId = getMetaInt(ai.metaData, "TT_APP_ID", true).toString();
            atAppKey = getMetaStringNullable(ai.metaData, "AT_APPKEY", true);

            isDevMode = channel.equals("dev");
            unzipDataType = getMetaInt(ai.metaData, "UNZIP_DATA_TYPE", true);
            forceAgreePrivacy = getMetaBoolean(ai.metaData, "FORCE_AGREE_PRIVACY", false);
            companyCode = getMetaInt(ai.metaData, "COMPANY_CODE", false);
            addOverlayByWm = getMetaBoolean(ai.metaData, "ADD_OVERLAY_BY_WM", false);
            pauseBySchedule = getMetaBoolean(ai.metaData, "PAUSE_BY_SCHEDULE", false);
            copyrightCode = getMetaStringNullable(ai.metaData, "COPYRIGHT_CODE", true);
            copyrightCompany = getMetaStringNullable(ai.metaData, "COPYRIGHT_COMPANY", true);
            // Privacy defaults to RIGHT alignment at the TOP when the keys are absent.
            privacyAlign = getMetaStringOrDefault(ai.metaData, "PRIVACY_ALIGN", AdUnitIdConfig.Align.RIGHT.name());
            privacyPos = getMetaStringOrDefault(ai.metaData, "PRIVACY_POS", AdUnitIdConfig.Pos.TOP.name());
            privacyMargin = getMetaInt(ai.metaData, "PRIVACY_MARGIN", true);
            playMusic = getMetaBoolean(ai.metaData, "PLAY_MUSIC", false);
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package can normally be looked up, so this is turned into an unchecked
            // failure.
            throw new RuntimeException("getMetaString fail.", e);
        }
    }

    /**
     * A null def makes the key required.
     */
    public static String getMetaStringOrDefault(Bundle metaData, String key, String def) {
        String val = metaData.getString(key);
        if (val == null) {
            if (def == null)
                throw new RuntimeException("please set " + key);
            val = def;
        }
        return val;
    }

    /**
     * Bundle.getString returns null for a value the manifest stored as a number or boolean, so
     * such a value counts as missing and makes a required key throw.
     */
    public static String getMetaStringNullable(Bundle metaData, String key, boolean nullable) {
        String val = metaData.getString(key);
        if (val == null) {
            if (!nullable)
                throw new RuntimeException("please set " + key);
        }
        return val;
    }

    /**
     * A value of 0 is treated as missing, so an explicit 0 for a required key throws. An optional
     * missing key returns 0, never null, despite the Integer return type.
     */
    public static Integer getMetaInt(Bundle metaData, String key, boolean nullable) {
        int val = metaData.getInt(key, 0);
        if (val == 0) {
            if (!nullable)
                throw new RuntimeException("please set " + key);
        }
        return val;
    }

    /**
     * def is unboxed, so callers must pass a non-null Boolean.
     */
    public static boolean getMetaBoolean(Bundle metaData, String key, Boolean def) {
        return metaData.getBoolean(key, def);
    }

    /**
     * An optional missing key returns 0. Otherwise the first character is dropped and the rest
     * parsed, so "a1024" gives 1024, and a value with nothing numeric after the first character
     * throws NumberFormatException.
     */
    public static Long getMetaLong(Bundle metaData, String key, boolean nullable) {
        String id = metaData.getString(key);
        if (id == null) {
            if (!nullable)
                throw new RuntimeException("please set " + key);
            else
                return 0L;
        }
        // the value carries a one-character prefix before the number
        return Long.parseLong(id.substring(1));
    }

    /**
     * Insert IDs come before full-screen interstitial IDs. adUnitConfig must be loaded first, or
     * this throws NullPointerException.
     */
    public static String[] getInterAdIds() {
        List<String> ids = new ArrayList<>();
        ListUtil.addIds(ids, adUnitConfig.getInsertUnitId());
        ListUtil.addIds(ids, adUnitConfig.getInterFullUnitId());
        return ids.toArray(new String[0]);
    }

    public static String[] getRewardAdIds() {
        List<String> ids = new ArrayList<>();
        ListUtil.addIds(ids, adUnitConfig.getRewardUnitId());
        return ids.toArray(new String[0]);
    }

    public static String[] getSplashAdIds() {
        List<String> ids = new ArrayList<>();
        ListUtil.addIds(ids, adUnitConfig.getSplashUnitId());
        // The click-title value is appended after the splash unit ID in the same list.
        ListUtil.addIds(ids, adUnitConfig.getClickTitle());
        return ids.toArray(new String[0]);
    }

    public static String[] getFeedAdIds() {
        List<String> ids = new ArrayList<>();
        ListUtil.addIds(ids, adUnitConfig.getFeedUnitId());
        return ids.toArray(new String[0]);
    }

    /**
     * juliang and toutiao channels share one reader, and kuaishou channels use another. The
     * channel is replaced only when the reader returns a non-empty value. Later CDN paths use the
     * new channel, but adUnitConfig is not reloaded here.
     */
    public static void updateChannel(Context ctx) {
        if (channel.startsWith("juliang") || channel.startsWith("toutiao")) {
            String tChannel = ToutiaoChannelReader.readChannel(ctx);
            if (!TextUtils.isEmpty(tChannel)) {
                channel = tChannel;
                Log.d(TAG, "设置头条分包渠道号：" + tChannel);
            }
        } else if (channel.startsWith("kuaishou")) {
            String kChannel = KuaishouChannelReader.readChannel(ctx);
            if (!TextUtils.isEmpty(kChannel)) {
                channel = kChannel;
                Log.d(TAG, "设置快手分包渠道号：" + kChannel);
            }
        }
    }

    public static boolean isReviewingMode() {
        return isReviewing;
    }

    /**
     * adUnitConfig must already be loaded. Only JSONException from the extra-config block is
     * caught; any other exception skips the callback here. The CDN path catches that and calls the
     * callback itself.
     */
    public static void parseRemoteConfig(Context ctx, DoneCallback callback, String conf) {
        JSONObject json = JsonUtil.parse(conf);

        // A response that omits KEY_REVIEWING is treated as still reviewing.
        isReviewing = json.optBoolean("KEY_REVIEWING", true);
        skipAntiAddict = json.optBoolean("KEY_SKIP_ANTI_ADDICT", false);
        AdInitHelper.putBoolean(ctx, "KEY_REVIEWING", isReviewing);
        AdInitHelper.putBoolean(ctx, "KEY_SKIP_ANTI_ADDICT", skipAntiAddict);

        // True only when reviewing has ended and AdSdkStatus reports suppression enabled.
        isAdSuppressed = !isReviewing && AdSdkStatus.isAdSuppressEnabled();

        // updateConfig
        fillDefaultAdConfig(adUnitConfig, json);

        timestamp = json.optString("ts");
        accessKey = json.optString("ak");

        // extraConfig
        try {
            // An absent adExtraConfig is skipped, and the scene config below still applies.
            String unitExtra = json.has("adExtraConfig") ? json.getString("adExtraConfig") : "";
            // Overrides run after fillDefaultAdConfig, so a key found in both places ends with the
            // adExtraConfig value.
            if (!TextUtils.isEmpty(unitExtra)) {
                JSONObject unitExtraJson = JsonUtil.parse(unitExtra);
                applyUnitOverrides(adUnitConfig, unitExtraJson);
            }

            // Only a non-empty adSceneConfig is applied, so an absent key keeps the scene config
            // from the bundled asset.
            String sceneConfig = json.optString("adSceneConfig");
            if (!TextUtils.isEmpty(sceneConfig)) {
                JSONObject sceneConfigJson = JsonUtil.parse(sceneConfig);
                adUnitConfig.setSceneConfig(sceneConfigJson);
            }
        } catch (JSONException e) {
            Log.d(AdConfigManager.getTag(), "getExtraConfig fail: " + conf);
        }

        // Runs whether or not the extra config parsed.
        if (callback != null)
            callback.onDone();
    }

    /**
     * Looks up the city asynchronously at a URL taken from the ht.city.url system property or a
     * built-in default. Failures are only logged. The city is read from data.city, and an empty
     * value changes nothing.
     */
    public static void updateCity(Context ctx, boolean isCallback) {
        final String cityApi = System.getProperty("ht.city.url", "https://api.bilibili.com/x/web-interface/zone");
        Request cityReq = new Request.Builder().url(cityApi).get().build();
        NetworkClient.getInstance().getHttpClient().newCall(cityReq).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                AdLog.error(getTag(), "updateCity fail.", e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A missing body or missing data object ends the callback silently.
                if (response.body() != null) {
                    JSONObject cityObj = JsonUtil.parse(response.body().string());
                    JSONObject cityData = cityObj.optJSONObject("data");
                    if (cityData != null) {
                        String cur = cityData.optString("city");
                        AdLog.debug(getTag(), "city: " + cur);
                        if (TextUtils.isEmpty(cur))
                            return;
                        // The previous value defaults to an empty string, so the first city ever
                        // stored counts as a change and, on the callback path, triggers a refetch.
                        String old = AdInitHelper.getString(ctx, "KEY_CITY", "");
                        AdInitHelper.putString(ctx, "KEY_CITY", cur);
                        city = cur;
                        // The refetch passes a no-op callback and reviewingOnFail false, so a
                        // failure there leaves isReviewing as it was.
                        if (!cur.equals(old) && isCallback) {  // 只有 city 发生了变化，才会去刷新
                            fetchRemoteConfig(ctx, () -> {
                            }, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same as fetchRemoteConfig, but a failure never forces reviewing mode.
     */
    public static void fetchRemoteConfigSimple(Context ctx, DoneCallback callback) {
        fetchRemoteConfig(ctx, callback, false);
    }

    /**
     * Builds the file name from channel and htAppId, so channel "dev" with htAppId 1024 requests
     * "/gmconfig/dev_1024.json". callback must be non-null, because every branch calls it without
     * a check. Failures here never change isReviewing.
     */
    public static void fetchConfigFromCdn(Context ctx, DoneCallback callback) {
        String path = "/gmconfig/" + AdConfigManager.channel + "_" + AdConfigManager.htAppId + ".json";
        http.HttpRequest request = new http.HttpRequest(HttpMethod.GET, path);
        NetworkClient.getInstance().execute(request, new http.HttpCallback() {

            @Override
            public void onResponse(http.HttpRequest request, http.HttpResponse response) {
                try {
                    // Any status other than 200 ends with the callback and keeps the current
                    // settings.
                    if (response.getCode() != 200) {
                        AdLog.log("updateRemoteConfigAsyncByCdn fail, code=" + response.getCode());
                        callback.onDone();
                    } else {
                        if (response.getBody() != null) {
                            // The body bytes are decoded with the platform default charset.
                            applyConfig(ctx, callback, new String(response.getBody()));
                        } else {
                            AdLog.log("updateRemoteConfigAsyncByCdn fail, body is null");
                            callback.onDone();
                        }
                    }
                } catch (Throwable e) {
                    // This also catches errors thrown from parseRemoteConfig, so the callback
                    // still runs when parsing fails.
                    AdLog.logError("unknown error", e);
                    callback.onDone();
                }
            }

            @Override
            public void onFailure(http.HttpRequest request, Exception e) {
                AdLog.logError("updateRemoteConfigAsyncByCdn fail", e);
                callback.onDone();
            }
        });
    }
}
