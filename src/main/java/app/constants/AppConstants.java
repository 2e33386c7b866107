package app.constants;

/**
 * Shared names for the app label and its log and crash folders.
 */
public class AppConstants {
    public final static String APP_NAME = "AppNamexx";// App 名称
    public final static String LOG_FOLDER = "Log";// 文件夹 Log
    public final static String CRASH_FOLDER = "Crash";// 文件夹 Crash
}
