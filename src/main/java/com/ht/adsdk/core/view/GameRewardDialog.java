/*
 * Shows a dialog with no title that cannot be cancelled and displays the given message; its claim
 * button reports rewardId to native code through Ads.showGameNewReward and then closes the dialog.
 */
package com.ht.adsdk.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ht.adsdk.core.CoreResources;
import com.ht.adsdk.ads.Ads;

public class GameRewardDialog extends Dialog {
    public String message;
    public int rewardId;

    public GameRewardDialog(Context context, String message, int rewardId) {
        super(context);
        this.message = message;
        this.rewardId = rewardId;
    }

    /**
     * Reports the reward first, then dismisses.
     */
    private void onClaimClicked(View v) {
        Ads.showGameNewReward(rewardId);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(CoreResources.Layout.com_ht_adsdk_dialog_game_reward);
        // Back presses and outside taps are ignored, so claim is the only path shown that closes
        // the dialog.
        setCancelable(false);
        TextView tvMessage = findViewById(CoreResources.Id.tv_message);
        tvMessage.setText(message);
        findViewById(CoreResources.Id.btn_claim).setOnClickListener(this::onClaimClicked);
        if (getWindow() != null) {
            // Clears the default window background so only the layout is drawn.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
