/*
 * Exposes one shared ActivityStack under the add, remove and exit names the screens call; each
 * method forwards straight to push, remove or finishAll.
 */
package app.prefs;

import android.app.Activity;

import f.e.a.activity.ActivityStack;

/**
 * The app-wide ActivityStack under the names the screens use: the activities that registered
 * themselves, finished all at once by exitApp.
 */
public class AppActivityManager extends ActivityStack {

    /**
     * Created eagerly at class load, so getInstance needs no locking and returns the same stack
     * every time.
     */
    private static final AppActivityManager instance = new AppActivityManager();

    public static AppActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        push(activity);
    }

    public void removeActivity(Activity activity) {
        remove(activity);
    }

    public void exitApp() {
        finishAll();
    }
}
