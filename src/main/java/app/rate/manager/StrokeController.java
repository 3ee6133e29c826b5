package app.rate.manager;

import android.content.Context;

/** Application-wide holder started by MyApplication; it keeps the application context. */
public class StrokeController {
    private static final StrokeController instance = new StrokeController();
    private Context context;

    public static StrokeController getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
