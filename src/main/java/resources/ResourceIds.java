/*
 * Holds Android resource IDs as int constants, grouped by kind the way an R class is. They cover
 * the attributes, drawables, view IDs, layouts and strings used by floating-window and progress
 * views. Each Styleable array lists the attribute IDs one custom view reads from XML. Each
 * matching index constant gives an attribute's position in that array, and that position is how
 * values are read back from the TypedArray.
 */
package resources;

public final class ResourceIds {
    /**
     * Each value has to equal the ID that the compiled resource table assigns. If it doesn't, a
     * lookup returns some other resource or throws Resources.NotFoundException.
     */
    public static final class Attr {
        public final static int arcWidth = 0x7f01004c;

        public final static int circleColor = 0x7f010070;

        public final static int closeShapeType = 0x7f010078;

        public final static int dotAngle = 0x7f01009b;

        public final static int dotSize = 0x7f01009c;

        public final static int durationTime = 0x7f0100aa;

        public final static int inRangeColor = 0x7f0100c3;

        public final static int loadingColor = 0x7f0100dc;

        public final static int normalColor = 0x7f0100e6;

        public final static int progressBgColor = 0x7f0100f7;

        public final static int progressColor = 0x7f0100f8;

        public final static int progressText = 0x7f0100f9;

        public final static int progressTextColor = 0x7f0100fa;

        public final static int progressTextSize = 0x7f0100fb;

        public final static int progressWidth = 0x7f0100fc;

        public final static int radius = 0x7f010100;

        public final static int zoomSize = 0x7f010164;
    }

    /**
     * Drawable IDs for the normal and selected states of the add and delete icons.
     */
    public static final class Drawable {

        public final static int add_normal = 0x7f050050;

        public final static int add_selected = 0x7f050051;

        public final static int icon_delete_normal = 0x7f05006e;

        public final static int icon_delete_selected = 0x7f05006f;
    }

    /**
     * View IDs, passed to findViewById on the inflated layouts.
     */
    public static final class Id {

        public final static int circle = 0x7f06009f;

        public final static int iv_add = 0x7f0600f1;

        public final static int iv_delete = 0x7f0600f3;

        public final static int oval = 0x7f060237;

        public final static int rect = 0x7f060253;

        public final static int tv_add = 0x7f060288;

        public final static int tv_delete = 0x7f06028e;
    }

    public static final class Layout {
        /**
         * Layout IDs, passed to an inflater to build the default add and close views.
         */
        public final static int default_add_layout = 0x7f080031;

        public final static int default_close_layout = 0x7f080032;
    }

    /**
     * String resource IDs, read through getString or getText on a Context.
     */
    public static final class Str {
        public final static int add_floating_window = 0x7f0a004f;

        public final static int app_name = 0x7f0a0006;

        public final static int delete_floating_window = 0x7f0a0069;
    }

    /**
     * The index constants are array positions, not resource IDs. For example, a TypedArray from
     * obtainStyledAttributes(attrs, CircleLoadingView) holds dotSize at index 2, which is read
     * with CircleLoadingView_dotSize.
     */
    public static final class Styleable {
        /**
         * The index is 0 because 0x7f01004c is the lowest ID in CircleLoadingView.
         */
        public final static int CircleLoadingView_arcWidth = 0;

        public final static int CircleLoadingView_dotAngle = 1;

        public final static int CircleLoadingView_dotSize = 2;

        public final static int CircleLoadingView_durationTime = 3;

        public final static int CircleLoadingView_loadingColor = 4;

        /**
         * Entries are the Attr IDs in ascending order. Adding an attribute means re-sorting the
         * array and renumbering every index after it.
         */
        public final static int[] CircleLoadingView = {
                Attr.arcWidth, Attr.dotAngle, Attr.dotSize, Attr.durationTime,
                Attr.loadingColor
        };

        /**
         * closeShapeType gets index 0 because 0x7f010078 is the lowest of the four IDs. zoomSize,
         * 0x7f010164, is the highest and takes index 3.
         */
        public final static int DefaultCloseView_closeShapeType = 0;

        public final static int DefaultCloseView_inRangeColor = 1;

        public final static int DefaultCloseView_normalColor = 2;

        public final static int DefaultCloseView_zoomSize = 3;

        /**
         * Same rule.
         */
        public final static int[] DefaultCloseView = {
                Attr.closeShapeType, Attr.inRangeColor, Attr.normalColor, Attr.zoomSize
        };

        /**
         * circleColor gets index 0 because 0x7f010070 is below progressBgColor's 0x7f0100f7.
         * radius, 0x7f010100, is the highest and sits last at index 7.
         */
        public final static int TasksCompletedView_circleColor = 0;

        public final static int TasksCompletedView_progressBgColor = 1;

        public final static int TasksCompletedView_progressColor = 2;

        public final static int TasksCompletedView_progressText = 3;

        public final static int TasksCompletedView_progressTextColor = 4;

        public final static int TasksCompletedView_progressTextSize = 5;

        public final static int TasksCompletedView_progressWidth = 6;

        public final static int TasksCompletedView_radius = 7;

        /**
         * Same rule, indices 0 to 7.
         */
        public final static int[] TasksCompletedView = {
                Attr.circleColor, Attr.progressBgColor, Attr.progressColor,
                Attr.progressText, Attr.progressTextColor, Attr.progressTextSize, Attr.progressWidth,
                Attr.radius
        };
    }

}
