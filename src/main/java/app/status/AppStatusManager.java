/*
 * Holds one int in a shared instance; setStatus writes it, and getStatus and getAppStatus both
 * read the same field.
 */
package app.status;

/**
 * Process-wide start status. The splash sets 2 when the app starts normally; it stays 0 after the
 * process is recreated without the splash, which BaseActivity treats as a restore.
 */
public class AppStatusManager {

    private static final AppStatusManager instance = new AppStatusManager();

    /**
     * Starts at 0 in every new process until something sets it.
     */
    private int status = 0;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getAppStatus() {
        return status;
    }
}
