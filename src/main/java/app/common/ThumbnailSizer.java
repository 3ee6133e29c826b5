/*
 * Resizes two views at construction so that both span the display width and are width*9/16 tall.
 * On a 1080-pixel-wide screen that gives 1080 by 607, since integer division drops the .5.
 */
package app.common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.priterix.dordevan.R;

/**
 * Gives the editor's canvas (the image view and the sticker view over it) the thumbnail's 16:9
 * shape at the screen's width, so template positions scale alike on both axes.
 */
public class ThumbnailSizer {
    public ThumbnailSizer(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = width * 9 / 16;
        // Both views must already be in the activity's layout, so this must run after
        // setContentView.
        for (int id : new int[]{R.id.gpu_imge_plus, R.id.sticker_view}) {
            View view = activity.findViewById(id);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
