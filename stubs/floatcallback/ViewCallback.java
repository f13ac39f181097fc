// Stand-in for the floating-window library's view callback: gets the inflated window view.
package floatcallback;

import android.view.View;

public interface ViewCallback {
    void invokeView(View view);
}
