/*
 * Abstract base that owns the app's ad controllers, wires them into the Activity lifecycle, and
 * starts the third-party SDKs. setup must run first: it stores the Application that
 * initThirdParty, canInit and unregisterLifecycle all read, and it registers an
 * AdLifecycleCallbacks built from the subclass's factory and splash request. startAds, when the
 * SDK is enabled, starts monitoring and a repeating timer that calls the subclass's onTimerTick.
 * pauseAds, resumeAds and destroyAds pass the call on to each controller field that is not null,
 * and then to the background-music manager.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.ads.log.AdConfigChecker;
import app.ads.log.AdInitHelper;
import app.ads.log.AdLog;
import app.ads.log.AdSdkStatus;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.HTMonitor;
import com.umeng.commonsdk.UMConfigure;

import java.util.Timer;
import java.util.TimerTask;

import app.ads.controller.AdUnit;
import app.ads.controller.FeedAdController;
import app.ads.controller.GameAdController;
import app.ads.controller.InterstitialAdController;
import app.ads.controller.NativeAdController;
import app.ads.controller.RewardAdController;
import app.ads.controller.RewardAdUnit;
import app.ads.controller.SplashAdController;
import app.ads.controller.TextAdController;
import app.ads.controller.VideoAdController;

import app.ads.listener.AdEventListener;

import ads.tracker.AdTracker;

public abstract class AdBase
{
    /**
     * getSimpleName is taken from AdBase.class rather than getClass(), so the tag is
     * "HT_AD_AdBase" in every subclass.
     */
    public static final String TAG = "HT_AD_" + AdBase.class.getSimpleName();

    //应用
    public Application application;

    //事件回调
    public AdEventListener callback;
    //生命周期监听
    public AdLifecycleCallbacks lifecycleCallbacks;

    /**
     * The controller fields stay null until a subclass assigns them, so every lifecycle method
     * below checks each one for null first.
     */
    public InterstitialAdController interstitialAd;
    public InterstitialAdController popupAd;
    public AdUnit pushAd;
    public AdUnit appOpenAd;
    public RewardAdUnit unifiedAd;

    public GameAdController gameAd;
    public TextAdController textAd;
    public RewardAdController rewardAd;
    public SplashAdController splashAd;
    public SplashAdController bannerAd;
    public NativeAdController nativeAd;
    public FeedAdController feedAd;
    public VideoAdController videoAd;
    public VideoAdController floatAd;

    /**
     * Holds the result of AdConfigChecker.check, which setup stores.
     */
    public boolean isInitialized;

    /**
     * Created by startTimer and cleared by cancelTimer.
     */
    public Timer timer;
    public TimerTask timerTask;


    /**
     * 启动定时器
     */
    public void startTimer()
    {
        // Each call replaces both fields, so cancelTimer can only reach the timer most recently
        // stored here.
        timer = new Timer();
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                // java.util.Timer calls run on its own background thread, so onTimerTick runs off
                // the UI thread.
                onTimerTick();
            }
        };
        // The first tick comes 5000 ms after the call, and later ticks follow every 5000 ms with
        // fixed delay.
        timer.schedule(timerTask, 1000 * 5, 1000 * 5);
    }

    /**
     * 定时器触发
     */
    public abstract void onTimerTick();


    /**
     * Called once, inside setup, and passed to AdLifecycleCallbacks.
     */
    public abstract AdLifecycleCallbacks.AdFactory createAdFactory();

    public abstract AdLifecycleCallbacks.AdSplashRequest createSplashRequest();






    /**
     * 友盟及广告配置初始化
     */
    public void initThirdParty(Context context, boolean allowWriteLOG)
    {
        // The context parameter is not used; every call reads application, so setup must run
        // before this method or it throws a NullPointerException.
        AdInitHelper.prepare(application.getApplicationContext());

        HTMonitor.initStartTime = System.currentTimeMillis();
        // The local state must be loaded before UMConfigure.init, which reads umengAppKey and
        // channel from AdConfigManager.
        AdConfigManager.loadLocalState(application.getApplicationContext(), allowWriteLOG);
        UMConfigure.init(application.getApplicationContext(), AdConfigManager.umengAppKey,
                AdConfigManager.channel, UMConfigure.DEVICE_TYPE_PHONE, "");

        AdInitHelper.applyInitPolicy(application.getApplicationContext());
    }

    /**
     * 设置
     *
     * @param application
     * @param callback
     */
    public void setup(Application application, AdEventListener callback)
    {
        this.application = application;
        this.callback = callback;
        //监听
        this.lifecycleCallbacks = new AdLifecycleCallbacks(AdConfigManager.mainActivity,
                createAdFactory(), createSplashRequest());
        //渠道
        AdConfigManager.updateChannel(application.getApplicationContext());

        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        //广告统计
        AdTracker.getInstance().setApplication(application);

        // The value depends on application, so this step has to follow the assignment above.
        isInitialized = AdConfigChecker.check(application);
        //友盟预初始化
        UMConfigure.preInit(application.getApplicationContext(), AdConfigManager.umengAppKey,
                AdConfigManager.channel);
    }

    //初始化
    public void initSdk(Application application)
    {
        //读取metadata
        AdConfigManager.loadMetaData(application);
    }


    /**
     * When the SDK is disabled, no timer is created and onTimerTick never runs.
     */
    public void startAds(Activity activity)
    {
        if(!AdSdkStatus.isEnabled())
            return;
        //开始监控
        HTMonitor.start();
        //启动定时器
        startTimer();
        //背景音乐
        com.ht.adsdk.core.music.BackgroundMusicManager.getInstance().start(activity);
    }


    /**
     * Only the splash, banner, native, video and float controllers are paused; the interstitial,
     * reward and other units are left as they are.
     */
    public void pauseAds(Activity activity)
    {
        if(splashAd != null)
        {
            splashAd.pause();
        }
        if(bannerAd != null)
        {
            bannerAd.pause();
        }
        if(nativeAd != null)
        {
            nativeAd.pause();
        }
        if(videoAd != null)
        {
            videoAd.pause();
        }
        if(floatAd != null)
        {
            floatAd.pause();
        }
        //暂停背景音乐
        com.ht.adsdk.core.music.BackgroundMusicManager.getInstance().pause();
    }

    /**
     * Resumes the same five controllers that pauseAds pauses, plus the background music.
     */
    public void resumeAds(Activity activity)
    {
        if(splashAd != null)
        {
            splashAd.resume();
        }
        if(bannerAd != null)
        {
            bannerAd.resume();
        }
        if(nativeAd != null)
        {
            nativeAd.resume();
        }
        if(videoAd != null)
        {
            videoAd.resume();
        }
        if(floatAd != null)
        {
            floatAd.resume();
        }
        //恢复背景音乐
        com.ht.adsdk.core.music.BackgroundMusicManager.getInstance().resume();
    }


    /**
     * Returns true for any activity unless a subclass overrides it.
     */
    public boolean shouldShowAd(Activity activity)
    {
        return true;
    }

    /**
     * Destroys each controller that is not null, then stops the timer and releases the music. The
     * fields keep their references afterwards, so the getters still return the destroyed objects.
     */
    public void destroyAds(Activity activity)
    {
        if(interstitialAd != null)
        {
            interstitialAd.destroy();
        }
        if(popupAd != null)
        {
            popupAd.destroy();
        }
        if(pushAd != null)
        {
            pushAd.destroy();
        }
        if(appOpenAd != null)
        {
            appOpenAd.destroy();
        }
        if(unifiedAd != null)
        {
            unifiedAd.destroy();
        }
        if(gameAd != null)
        {
            gameAd.destroy();
        }
        if(textAd != null)
        {
            textAd.destroy();
        }
        if(rewardAd != null)
        {
            rewardAd.destroy();
        }
        if(splashAd != null)
        {
            splashAd.destroy();
        }
        if(bannerAd != null)
        {
            bannerAd.destroy();
        }
        if(nativeAd != null)
        {
            nativeAd.destroy();
        }
        if(feedAd != null)
        {
            feedAd.destroy();
        }
        if(videoAd != null)
        {
            videoAd.destroy();
        }
        if(floatAd != null)
        {
            floatAd.destroy();
        }
        cancelTimer();
        //释放背景音乐
        com.ht.adsdk.core.music.BackgroundMusicManager.getInstance().release();
    }

    /**
     * The task is cancelled before its timer, and both fields are set to null, so a repeated call
     * does nothing.
     */
    public void cancelTimer()
    {
        //定时任务
        if(timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Forwarded only when setup was given a non-null listener.
     */
    public void onActivityShown(Activity activity)
    {
        if(callback != null)
        {
            callback.onActivityShown(activity);
        }
    }
    public void onActivityHidden(Activity activity)
    {
        if(callback != null)
        {
            callback.onActivityHidden(activity);
        }
    }


    /**
     * Needs setup to have run, since application and lifecycleCallbacks are both set there.
     */
    public void unregisterLifecycle()
    {
        application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }


    /**
     * Always passes false for allowWriteLOG.
     */
    public void initAd(Context context)
    {
        initThirdParty(context, false);
    }


    public Application getApplication()
    {
        return application;
    }

    public SplashAdController getSplashAd()
    {
        return splashAd;
    }


    public AdEventListener getCallback()
    {
        return callback;
    }

    public InterstitialAdController getInterstitialAd()
    {
        return interstitialAd;
    }

    public InterstitialAdController getPopupAd()
    {
        return popupAd;
    }

    public AdUnit getAppOpenAd()
    {
        return appOpenAd;
    }

    public RewardAdUnit getUnifiedAd()
    {
        return unifiedAd;
    }

    public GameAdController getGameAd()
    {
        return gameAd;
    }

    public TextAdController getTextAd()
    {
        return textAd;
    }

    public RewardAdController getRewardAd()
    {
        return rewardAd;
    }

    public SplashAdController getBannerAd()
    {
        return bannerAd;
    }

    public NativeAdController getNativeAd()
    {
        return nativeAd;
    }

    public FeedAdController getFeedAd()
    {
        return feedAd;
    }

    public VideoAdController getVideoAd()
    {
        return videoAd;
    }

    public VideoAdController getFloatAd()
    {
        return floatAd;
    }

    /**
     * Returns false when the SDK is disabled. When initialization is restricted, it also returns
     * false if the channel is "toutiao" or starts with "bytedance", so "bytedance_cn" returns
     * false and "huawei" returns true. AdConfigManager.channel must not be null on the restricted
     * path, because startsWith is called on it.
     */
    public boolean canInit()
    {
        if(!AdSdkStatus.isEnabled())
            return false;
        if(AdInitHelper.isRestricted(application.getApplicationContext()))
        {
            if("toutiao".equals(AdConfigManager.channel) || AdConfigManager.channel.startsWith("bytedance"))
            {
                AdLog.log("ad not init, channel: " + AdConfigManager.channel);
                return false;
            }
        }
        return true;
    }


    public AdUnit getPushAd()
    {
        return pushAd;
    }
}
