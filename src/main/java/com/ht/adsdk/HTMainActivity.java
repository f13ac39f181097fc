/*
 * Runs the launch flow: privacy consent, mediation SDK start, remote config fetch, a storage
 * permission check, an optional data unzip on a worker thread, and finally the splash ad from the
 * parent class. Steps that touch views go through handler, a main-looper Handler whose codes are
 * dispatched by handleMessage. AdConfigManager.unzipDataType picks the path: 0 goes straight to
 * the splash ad, other values go through the unzip, and 1 or 4 ask once more for storage
 * permission if it was denied. The boolean passed from prepareSdk to checkPermissionsAndStart
 * tells whether consent was just given.
 */
package com.ht.adsdk;

import app.splash.SplashActivityBase;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ht.adsdk.core.CoreResources;
import com.ht.adsdk.core.config.AdConfigManager;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.gamecenter.sdk.Client;

import java.util.Objects;

import network.NetworkClient;

import app.ads.log.AdLog;
import app.ads.log.AdInitHelper;
import util.PrivacyDialog;
import util.DataUnzipper;

import app.ads.AdManager;

public class HTMainActivity extends SplashActivityBase implements PrivacyDialog.PrivacyListener {
	public static final String LOG_TAG = "HT_AD_" + HTMainActivity.class.getSimpleName();
	public ViewGroup permissionIntroView;
	public ViewGroup progressContainer;
	public Handler handler;
	/**
	 * Counts failed mediation init attempts; onFailed keeps retrying only while this is below 3.
	 */
	public int initRetryCount = 0;
	/**
	 * Refreshed from AdInitHelper in checkPermissionsAndStart; when true, a denied result does not
	 * bring up the rationale dialog.
	 */
	public boolean storagePermissionGranted;
	@Override
	public void initViews() {
		super.initViews();
		// Bound to the main looper so the unzip thread can post its result and views are changed
		// only on the UI thread.
		handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(@NonNull Message msg) {
				return HTMainActivity.this.handleMessage(msg);
			}
		});
		permissionIntroView = findViewById(CoreResources.Id.com_ht_adsdk_main_permission_intro);
		progressContainer = findViewById(CoreResources.Id.com_ht_adsdk_main_progressbar_container);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launch into a task that already has a root closes this copy, so the flow does not run
		// twice.
		if (!isTaskRoot()) {
			finish();
			return;
		}
		// The layout must be set before initViews, which looks up views in it.
		setContentView(CoreResources.Layout.com_ht_adsdk_activity_main);

		// initViews must be called before loadSplashAd, otherwise NPE will occur.
		initViews();

		NetworkClient.getInstance().init();

		final boolean privacyAccepted = AdInitHelper.isPrivacyAccepted(getApplicationContext());
		// Without stored consent the dialog's onPrivacyAgreed continues the flow with
		// prepareSdk(true); with stored consent it continues directly with false.
		if (!privacyAccepted) {
			AdConfigManager.updateCity(getApplicationContext(), false);
			PrivacyDialog.show(this, this);
		} else {
			AdConfigManager.updateCity(getApplicationContext(), true);
			prepareSdk(false);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// 申请权限次数+1
		long reqPermitTime = AdInitHelper.getLong(getApplicationContext(), "KEY_REQ_PERMIT_TIMES", 0L);
		// The counter is saved before any checks, so it reads 1 on the first result ever and the
		// rationale below is offered only then.
		reqPermitTime++;
		AdInitHelper.putLong(getApplicationContext(), "KEY_REQ_PERMIT_TIMES", reqPermitTime);

		if (requestCode == PERMISSION_REQUEST_CODE) {
			// Type 0 needs no unzip, so the permission answer does not matter and the splash ad
			// loads.
			if (AdConfigManager.unzipDataType == 0) {
				loadSplashAd();
			} else {
				if (AdConfigManager.unzipDataType == 1
						|| AdConfigManager.unzipDataType == 4) {
					for (int i = 0; i < permissions.length; i++) {
						// A denied write permission on the first request, with no stored grant,
						// shows the rationale and stops; in all other cases the unzip starts
						// whatever was answered.
						if (Objects.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)
								&& grantResults[i] != PackageManager.PERMISSION_GRANTED
								&& !this.storagePermissionGranted && reqPermitTime <= 1L) {
							showPermissionRationale(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
							return;
						}
					}
				}
				handler.sendEmptyMessage(HANDLE_MSG_PREPARED_AD);
			}
		}
	}

	public static void onComplete() {
	}

	/**
	 * preInit runs before mediation init, and the consent flag is passed on through initMiSdk and
	 * initAds.
	 */
	public final void prepareSdk(boolean cn) {
		AdManager.getInstance().preInit(getApplicationContext());

		initMiSdk(cn);
	}

	public final void initAds(final boolean userGrantCn) {
		try {
			// A failure here is only logged, so the config fetch still runs and its completion
			// calls checkPermissionsAndStart.
			AdConfigManager.pendingConfig = Client.i(getApplicationContext());
		} catch (Exception e) {
			AdLog.error(LOG_TAG, "get adChannel fail.", e);
		}
		AdConfigManager.fetchRemoteConfigSimple(getApplicationContext(), () -> HTMainActivity.this.checkPermissionsAndStart(userGrantCn));
	}

	/**
	 * Message codes for handleMessage; each one is sent through handler.
	 */
	private static final int HANDLE_MSG_UNZIP_DONE = 11;
	private static final int HANDLE_MSG_SHOW_INIT_FAIL = 13;
	private static final int HANDLE_MSG_CONSENT_PERMISSION = 20;
	private static final int HANDLE_MSG_PREPARED_AD = 21;
	private static final int HANDLE_MSG_CONSENT_STORAGE = 22;

	/**
	 * Returns true for every code, unknown ones included, so the Handler consumes all messages.
	 */
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
			case HANDLE_MSG_UNZIP_DONE:
				progressContainer.setVisibility(View.GONE);
				AdInitHelper.putBoolean(getApplicationContext(), "KEY_UNZIP_DATA", true);
				// onComplete does nothing, so the splash ad loads without waiting for this second
				// fetch.
				AdConfigManager.fetchRemoteConfigSimple(getApplicationContext(), HTMainActivity::onComplete);
				loadSplashAd();
				break;
			case HANDLE_MSG_SHOW_INIT_FAIL:
				Toast.makeText(this, "初始化失败，请重新打开游戏", Toast.LENGTH_SHORT).show();
				break;
			case HANDLE_MSG_CONSENT_PERMISSION:
				permissionIntroView.setVisibility(View.VISIBLE);
				break;
			case HANDLE_MSG_PREPARED_AD:
				startUnzip();
				break;
			case HANDLE_MSG_CONSENT_STORAGE:
				showStorageRationale(this);
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * The progress bar is shown on the UI thread, then the unzip runs on a new thread so the
	 * screen stays responsive.
	 */
	public final void startUnzip() {
		progressContainer.setVisibility(View.VISIBLE);
		new Thread(this::unzipData).start();
	}

	/**
	 * The status is ignored, so any result hides the progress bar and goes on to the splash ad.
	 */
	private void unzipData() {
		// 解压完成后通知主线程
		DataUnzipper.unzip(this, AdConfigManager.unzipDataType, status -> handler.sendEmptyMessage(HANDLE_MSG_UNZIP_DONE));
	}

	@Override
	public void onPrivacyAgreed() {
		// Consent is saved before init, so the next launch takes the stored-consent branch of
		// onCreate.
		AdInitHelper.putBoolean(getApplicationContext(), "KEY_PRIVACY", true);
		prepareSdk(true);
	}

	private static final int PERMISSION_REQUEST_CODE = 100;

	private void checkPermissionsAndStart(final boolean grantedCn) {
		final Context appContext = getApplicationContext();
		final String[] permissions = new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};
		this.storagePermissionGranted = AdInitHelper.isStoragePermissionGranted(appContext);
		// With fresh consent and a non-zero type, a missing permission leads straight to the unzip
		// without asking; if the permission is held, or the type is 0, it falls through to the
		// splash ad with no unzip.
		if (grantedCn) {
			if (AdConfigManager.unzipDataType != 0) {
				if (!hasAllPermissions(this, permissions)) {
					handler.sendEmptyMessage(HANDLE_MSG_PREPARED_AD);
					return;
				}
			}
		} else {
			// With stored consent, the unzip runs only for a non-zero type whose data is not yet
			// unzipped. If the stored flag is false, a permission request is made and the unzip
			// waits for onRequestPermissionsResult; if no request was needed, it starts at once.
			if (AdConfigManager.unzipDataType != 0
					&& !AdInitHelper.isDataUnzipped(appContext)) {
				if (!storagePermissionGranted) {
					if (!requestPermissionsIfNeeded(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
						handler.sendEmptyMessage(HANDLE_MSG_PREPARED_AD);
					}
				} else {
					handler.sendEmptyMessage(HANDLE_MSG_PREPARED_AD);
				}
				return;
			}
		}
		loadSplashAd();
	}

	/**
	 * An empty array returns true.
	 */
	public final boolean hasAllPermissions(Activity activity, String[] permissions) {
		for (String permission : permissions) {
			if (!hasPermission(activity, permission))
				return false;
		}
		return true;
	}

	public final boolean hasPermission(Context context, String permission) {
		// Below API 23 permissions are granted at install, so true is returned; a null context
		// counts as not granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		}
		return true;
	}

	/**
	 * Returns true only when a runtime request was sent; the intro view is shown alongside it, and
	 * the answer arrives in onRequestPermissionsResult with code 100.
	 */
	public final boolean requestPermissionsIfNeeded(final Activity activity, final String[] permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasAllPermissions(activity, permissions)) {
			this.handler.sendEmptyMessage(HANDLE_MSG_CONSENT_PERMISSION);
			activity.requestPermissions(permissions, PERMISSION_REQUEST_CODE);
			return true;
		}
		return false;
	}

	public final void initMiSdk(boolean grantedCn) {
		AdManager.getInstance().initMediation(getApplicationContext(), new IMediationConfigInitListener() {
			private void retryInit(boolean grantedCn) {
				startMiInit(HTMainActivity.this, grantedCn);
			}

			@Override
			public void onFailed(int code) {
				AdLog.warn(getLogTag(), "mi init fail.code=" + code);
				// The count is 0, 1 and 2 on the first three failures, so each of these schedules
				// a retry 3000 ms later; the fourth failure, at count 3, moves on to initAds
				// anyway.
				if (getInitRetryCount(HTMainActivity.this) < 3) {
					new Handler(Looper.getMainLooper()).postDelayed(
							() -> retryInit(grantedCn), 3000);
					incrementInitRetry(HTMainActivity.this);
					return;
				}
				AdLog.warn(getLogTag(), "mi init fail, force finish");
				startInitAds(HTMainActivity.this, grantedCn);
			}

			@Override
			public void onSuccess() {
				Log.d(getLogTag(), "mi init success.");
				// Success and the final failure both continue with the same consent flag.
				startInitAds(HTMainActivity.this, grantedCn);
			}
		});
	}

	public static String getLogTag() {
		return LOG_TAG;
	}

	/**
	 * These static helpers let the anonymous listener reach the activity's members.
	 */
	public static void startMiInit(HTMainActivity activity, boolean grantedCn) {
		activity.initMiSdk(grantedCn);
	}

	public static int getInitRetryCount(HTMainActivity activity) {
		return activity.initRetryCount;
	}

	public static int incrementInitRetry(HTMainActivity activity) {
		return ++activity.initRetryCount;
	}

	public static Handler getHandler(HTMainActivity activity) {
		return activity.handler;
	}

	public static void startInitAds(HTMainActivity activity, boolean grantedCn) {
		activity.initAds(grantedCn);
	}

	/**
	 * The dialog cannot be cancelled: refusing closes the activity, and agreeing requests the
	 * permissions again. The answer then reaches onRequestPermissionsResult with the counter above
	 * 1, so no second rationale is shown.
	 */
	public void showPermissionRationale(final Activity activity, final String[] permissions) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// Layout for content
		TextView textView = new TextView(activity);
		textView.setText("很抱歉，您需要同意权限申请才能进入应用哦～");
		textView.setTextColor(activity.getResources().getColor(CoreResources.Color.com_ht_adsdk_black));
		textView.setPadding(40, 10, 40, 30);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setTextSize(16);

		// Layout for title
		TextView customTitle = new TextView(activity);
		customTitle.setText("温馨提示");
		customTitle.setPadding(10, 30, 10, 10);
		customTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		customTitle.setTextSize(22);
		customTitle.setTextColor(activity.getResources().getColor(CoreResources.Color.com_ht_adsdk_black));

		// Button for bottom
		builder.setCustomTitle(customTitle)
				.setView(textView);
		builder.setNegativeButton("拒绝",
				(dialog, which) -> HTMainActivity.finishActivity(activity, dialog, which));
		builder.setPositiveButton("同意",
				(dialog, which) -> HTMainActivity.this.requestPermissionsOnConsent(activity, permissions, dialog, which));
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
		// The buttons are read after show, since AlertDialog creates them only once it is shown.
		final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		button.setTextColor(activity.getResources().getColor(CoreResources.Color.com_ht_adsdk_blue));
	}

	/**
	 * This dialog has only a positive button, which requests storage write permission; it cannot
	 * be cancelled.
	 */
	public void showStorageRationale(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// Layout for content
		TextView textView = new TextView(activity);
		textView.setText("需要申请读写外置存储器权限用于保存游戏进度");
		textView.setTextColor(activity.getResources().getColor(CoreResources.Color.com_ht_adsdk_black));
		textView.setPadding(40, 10, 40, 30);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setTextSize(16);

		// Layout for title
		TextView customTitle = new TextView(activity);
		customTitle.setText("温馨提示");
		customTitle.setPadding(10, 30, 10, 10);
		customTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		customTitle.setTextSize(22);
		customTitle.setTextColor(activity.getResources().getColor(CoreResources.Color.com_ht_adsdk_black));
		builder.setCustomTitle(customTitle)
				.setView(textView);

		// Button for bottom
		builder.setPositiveButton("好的",
				(dialog, which) -> HTMainActivity.this.requestStoragePermission(activity, dialog, which));

		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
		final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		button.setTextColor(activity.getResources().getColor(CoreResources.Color.com_ht_adsdk_blue));
	}

	/**
	 * The dialog and which arguments are unused; only the activity is closed.
	 */
	public static void finishActivity(Activity activity, DialogInterface dialog, int which) {
		activity.finish();
	}

	private void requestPermissionsOnConsent(Activity activity, String[] permissions, DialogInterface dialog, int which) {
		requestPermissionsIfNeeded(activity, permissions);
	}

	private void requestStoragePermission(Activity activity, DialogInterface dialog, int which) {
		requestPermissionsIfNeeded(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
	}

}
