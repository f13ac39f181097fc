// Stand-in for the floating-window library (EasyFloat style): a window is a view added to the activity's decor view
// with the gravity and offset given, kept by tag; show/hide toggle its visibility. Drag and side snapping are only
// recorded.
package resources;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;

import java.util.HashMap;
import java.util.Map;

import floatcallback.ViewCallback;

public class FloatWindow {
    public static final Map<String, View> windows = new HashMap<>();

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void show(String tag) {
        if (windows.containsKey(tag)) windows.get(tag).setVisibility(View.VISIBLE);
    }

    public static void hide(String tag) {
        if (windows.containsKey(tag)) windows.get(tag).setVisibility(View.GONE);
    }

    public static boolean isShow(String tag) {
        return windows.containsKey(tag) && windows.get(tag).getVisibility() == View.VISIBLE;
    }

    public static class Builder {
        private final Activity activity;
        private View view;
        private String tag = "default";
        private int gravity, x, y;
        public boolean dragEnable;
        public SidePattern sidePattern;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId, ViewCallback callback) {
            view = LayoutInflater.from(activity).inflate(layoutId, null);
            callback.invokeView(view);
            return this;
        }

        public Builder setLayout(View view) {
            this.view = view;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setGravity(int gravity, int x, int y) {
            this.gravity = gravity;
            this.x = x;
            this.y = y;
            return this;
        }

        public void show() {
            View old = windows.remove(tag);
            if (old != null && old.getParent() != null) ((ViewGroup) old.getParent()).removeView(old);
            view.setTranslationX(x);
            view.setTranslationY(y);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new FrameLayout.LayoutParams(-2, -2, gravity));
            windows.put(tag, view);
        }
    }
}
