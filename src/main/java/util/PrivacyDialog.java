/*
 * Builds a non-cancelable alert dialog whose message links to the agreement and policy URLs from
 * AgreementUrls, so the user must press one of its two buttons.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import app.ads.log.AgreementUrls;

/**
 * The agreement dialog: agreeing calls the listener, refusing closes the activity.
 */
public class PrivacyDialog {

    public interface PrivacyListener {
        void onPrivacyAgreed();
    }

    public static void show(final Activity activity, final PrivacyListener listener) {
        TextView text = new TextView(activity);
        text.setPadding(40, 20, 40, 20);
        // The HTML holds two anchors, one targeting the user agreement URL and one the privacy
        // policy URL.
        text.setText(Html.fromHtml("欢迎使用本游戏！请阅读并同意<a href=\"" + AgreementUrls.getUserProtocolUrl()
                + "\">《用户协议》</a>和<a href=\"" + AgreementUrls.getPrivacyPolicyUrl()
                + "\">《隐私政策》</a>后开始游戏。"));
        // Without LinkMovementMethod the anchors render but taps on them do nothing.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setView(text)
                .setNegativeButton("拒绝", (d, which) -> activity.finish())
                .setPositiveButton("同意", (d, which) -> {
                    // With a null listener, agreeing only closes the dialog.
                    if (listener != null)
                        listener.onPrivacyAgreed();
                })
                .create();
        // Back key and outside taps cannot dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }
}
