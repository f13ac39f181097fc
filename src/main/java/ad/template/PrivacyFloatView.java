/*
 * Places a draggable floating privacy button over an Activity and opens the privacy dialog when it
 * is tapped. showPrivacyWindow turns AdConfigManager's static privacyPos, privacyAlign and
 * privacyMargin into a gravity and a vertical pixel offset, then builds the window through
 * FloatWindow under the tag "shiling". destroy hides the window by that same tag, so the two tags
 * must stay equal.
 */
package ad.template;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.ht.adsdk.AppResources;
import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.lzf.easyfloat.enums.SidePattern;

import floatcallback.ViewCallback;
import resources.FloatWindow;

import app.ads.log.DpUtil;
import util.PrivacyDialog;

import app.ads.controller.RewardAdController;

/**
 * Floating privacy button for an Activity. Only showPrivacyWindow does anything; show and hide are
 * empty, and destroy hides the window and drops the Activity reference.
 */
public class PrivacyFloatView implements RewardAdController {
    public Activity activity;

    public PrivacyFloatView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showPrivacyWindow() {
        // y is the vertical offset in px.
        int y;
        int gravity;
        // A null privacyMargin becomes 0, which each branch below reads as "use this position's
        // default offset".
        int margin = AdConfigManager.privacyMargin != null ? AdConfigManager.privacyMargin : 0;
        if (AdUnitIdConfig.Pos.TOP.name().equals(AdConfigManager.privacyPos)) {
            // TOP: margin 0 gives 100 dp down from the top edge, and margin 20 gives 20 dp.
            y = DpUtil.dpToPx(activity, margin != 0 ? margin : 100);
            // Only an align of exactly "LEFT" pins the button left; any other value, including
            // null, pins it right.
            gravity = AdUnitIdConfig.Align.LEFT.name().equals(AdConfigManager.privacyAlign) ? Gravity.LEFT | Gravity.TOP : Gravity.RIGHT | Gravity.TOP;
        } else if (AdUnitIdConfig.Pos.CENTER.name().equals(AdConfigManager.privacyPos)) {
            // CENTER: the default offset is 0, so the button sits at the vertical middle.
            y = margin != 0 ? DpUtil.dpToPx(activity, margin) : 0;
            gravity = AdUnitIdConfig.Align.LEFT.name().equals(AdConfigManager.privacyAlign) ? Gravity.LEFT | Gravity.CENTER : Gravity.RIGHT | Gravity.CENTER;
        } else {
            // Any other privacyPos, null included, lands here as BOTTOM. The offset is forced
            // negative to move up from the bottom edge: margin 30 or -30 both give -30 dp, and 0
            // gives -100 dp.
            y = DpUtil.dpToPx(activity, margin != 0 ? -Math.abs(margin) : -100);
            gravity = AdUnitIdConfig.Align.LEFT.name().equals(AdConfigManager.privacyAlign) ? Gravity.LEFT | Gravity.BOTTOM : Gravity.RIGHT | Gravity.BOTTOM;
        }
        // The x offset is always 0, so only y moves the button along its edge.
        FloatWindow
                .with(activity)
                .setLayout(AppResources.Layout.com_ht_adsdk_layout_privacy, new ViewCallback() {
                    @Override
                    public void invokeView(View view) {
                        view.findViewById(AppResources.Id.com_ht_adsdk_btn_privacy).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrivacyDialog.show(activity, null);
                            }
                        });
                    }
                })
                .setDragEnable(true)
                .setTag("shiling")
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setGravity(gravity, 0, y)
                .show();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void destroy() {
        // After this, showPrivacyWindow has no Activity to attach to, so the window goes too.
        FloatWindow.hide("shiling");
        activity = null;
    }
}
