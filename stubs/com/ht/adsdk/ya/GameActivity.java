// Stand-in for the game's own activity (the engine's screen, named by the MAIN_ACTIVITY meta-data):
// a plain coloured screen with the word "Game".
package com.ht.adsdk.ya;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
        TextView text = new TextView(this);
        text.setText("Game");
        text.setTextSize(40);
        text.setTextColor(Color.WHITE);
        root.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }
}
