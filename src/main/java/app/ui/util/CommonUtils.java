/*
 * Static helpers for screens: version comparison, image cropping and saving to external storage,
 * date and time strings, random ids, notch detection, soft keyboard control, input checks and
 * masking of emails and phone numbers. The only shared state is cropRequestCode, which startCrop
 * passes to startActivityForResult so the caller's onActivityResult can spot the crop result.
 * generateFileName joins getTimeStamp with randomString, which takes its characters from
 * generateUuid. hasNotch picks between the platform cutout API and manufacturer-specific checks.
 */
package app.ui.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Public and not final, so reassigning it changes both what startCrop sends and what
     * onActivityResult must match.
     */
    public static int cropRequestCode = 10001;
    /**
     * <p>
     * 功能描述: 判断两个版本的大小
     */
    public static int compareVersions(String verTag1, String verTag2) {
        // Equal strings return 0 before any parsing, so even non-numeric equal tags compare as
        // equal.
        if (verTag1.equals(verTag2)) {
            return 0;
        }

        // split takes a regex, so the dot is escaped; every part must parse as an int or parseInt
        // throws NumberFormatException.
        String[] version1Array = verTag1.split("\\.");
        String[] version2Array = verTag2.split("\\.");

        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
        // compare major-minor-revision if they present
        int i = 0;
        // Compares parts over the common length; i keeps the index where the loop stopped.
        for (; i < minLen; i++) {
            diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);
            if (diff != 0) {
                break;
            }
        }

        // format like that: 2.0
        if (diff == 0) {
            // Common parts are equal, so a longer version wins only if an extra part is above
            // zero: 2.0 against 2 gives 0, and 2.0.1 against 2.0 gives 1.
            for (int j = i; j < version1Array.length; j++) {
                if (Integer.parseInt(version1Array[j]) > 0) {
                    return 1;
                }
            }
            for (; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            // The first differing part decides by sign: 1.10 against 1.9 gives diff 1, so the
            // result is 1.
            return diff > 0 ? 1 : -1;
        }
    }
    /**
     * 开始裁剪
     */
    public static void startCrop(Activity activity, Uri uri) {
        // Needs an installed activity that handles this crop action; if none does,
        // startActivityForResult throws ActivityNotFoundException.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);// 裁剪框比例
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 300);// 输出图片大小
        cropIntent.putExtra("outputY", 300);
        // The output goes back to the input uri, and return-data false asks for no bitmap in the
        // result Intent.
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//保存到指定uri中
        cropIntent.putExtra("return-data", false);
        activity.startActivityForResult(cropIntent, cropRequestCode);
    }
    /**
     * 保存bitmap文件
     * @param bm
     * @return
     */
    public static File saveBitmapTemp(Bitmap bm) {
        // The bitmap is compressed at JPEG quality 50 into memory first, then copied to the file
        // in 100 KB chunks.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //将图像压缩到流中
        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        // Named from the millisecond timestamp plus temp.jpg in the root of external storage.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + getTimeStamp() + "temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                InputStream byInputStream = new ByteArrayInputStream(baos.toByteArray());
                //设置一个缓存块
                byte[] buffer = new byte[100 * 1024];
                int temp = 0;
                while ((temp = byInputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, temp);
                }
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The File is returned even after a caught exception, so it may be missing or partly
        // written.
        return file;
    }
    public static String formatDuration(int duration) {
        int temp;
        // Values above 60 become whole hours by integer division, so 150 gives 2小时 and 60 itself
        // stays 60分钟.
        if (duration > 60) {
            temp = duration / 60;
            return temp + "小时";
        } else {
            return duration + "分钟";
        }
    }

    /**
     * 生成文件名
     *
     * @return
     */
    public static String generateFileName() {
        // A millisecond timestamp followed by 9 lowercase hex characters from a dashless UUID.
        return getTimeStamp() + randomString(9);
    }

    /**
     * 获取当前日期时间
     *
     * @return
     */
    public static String getCurrentDate() {
        // Formats in the device's default time zone, unlike getChineseDate.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd日");
        return simpleDateFormat.format(new java.util.Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前日期和星期
     *
     * @return
     */
    public static String getChineseDate() {
        Calendar calendar = Calendar.getInstance();
        // Fixed to GMT+8 whatever the device's own zone is.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // MONTH is zero-based, hence the +1; neither month nor day is zero-padded.
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DATE));
        String day_of_week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 maps to 天 and 2 to 一.
        if ("1".equals(day_of_week)) {
            day_of_week = "天";
        } else if ("2".equals(day_of_week)) {
            day_of_week = "一";
        } else if ("3".equals(day_of_week)) {
            day_of_week = "二";
        } else if ("4".equals(day_of_week)) {
            day_of_week = "三";
        } else if ("5".equals(day_of_week)) {
            day_of_week = "四";
        } else if ("6".equals(day_of_week)) {
            day_of_week = "五";
        } else if ("7".equals(day_of_week)) {
            day_of_week = "六";
        }
        return year + "年" + month + "月" + day + "日" + "  " + "星期" + day_of_week;
    }

    /**
     * 获取时间戳
     *
     * @return
     */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取当前毫秒
     *
     * @return
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取UUID
     *
     * @return
     */
    public static String generateUuid() {
        //创建 GUID 对象
        UUID uuid = UUID.randomUUID();
        //得到对象产生的ID
        String uuidStr = uuid.toString();
        // Dropping the four dashes leaves 32 hex characters.
        uuidStr = uuidStr.replaceAll("-", "");
        return uuidStr;
    }

    /**
     * 随机生成字符串
     *
     * @param length
     * @return
     */
    public static String randomString(int length) {
        // A length of zero or less gives null, not an empty string.
        if (length <= 0) {
            return null;
        } else {
            String allChat = generateUuid();
            StringBuffer strBuffer = new StringBuffer();
            // Characters come from one 32-character dashless UUID, so a length above 32 makes
            // charAt throw StringIndexOutOfBoundsException.
            for (int i = 0; i < length; i++) {
                strBuffer.append(allChat.charAt(i));
            }
            return strBuffer.toString();
        }

    }


    /**
     * 华为是否刘海
     *
     * @param activity
     * @return
     */
    private static boolean hasHuaweiNotch(Activity activity) {
        boolean ret = false;

        // Any failure to load or call the vendor class is swallowed and reported as no notch.
        try {
            ClassLoader ClassLoader = activity.getClassLoader();
            Class HwNotchSizeUtil = ClassLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);

        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * 判断是不是刘海手机
     *
     * @param activity
     * @return
     */
    public static boolean hasNotch(Activity activity) {
        // From API 28 the DisplayCutout of the root insets decides; insets are null before the
        // view is attached, and the method then falls through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout cutout = windowInsets.getDisplayCutout();
                if (cutout != null) {
                    return true;
                } else {
                    return false;
                }
            }

        } else {
            // Below API 28 the manufacturer name, compared ignoring case, selects a vendor check;
            // an empty or unknown name gives false.
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                return false;
            } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                return hasHuaweiNotch(activity);
            } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
                return hasXiaomiNotch(activity);
            } else if (manufacturer.equalsIgnoreCase("oppo")) {
                return hasOppoNotch(activity);
            } else if (manufacturer.equalsIgnoreCase("vivo")) {
                return hasVivoNotch(activity);
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * OPPO是否有刘海
     *
     * @param activity
     * @return
     */
    private static boolean hasOppoNotch(Activity activity) {
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Vivo是否有刘海
     *
     * @param activity
     * @return
     */
    private static boolean hasVivoNotch(Activity activity) {
        boolean ret = false;
        try {
            Class FtFeature = Class.forName("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // Failures in the reflective call are printed and give false.
            ret = (boolean) method.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 小米是否有刘海
     *
     * @param activity
     * @return
     */
    private static boolean hasXiaomiNotch(Activity activity) {
        boolean ret = false;
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("getInt", new Class[]{String.class, int.class});
            // Reads a system property through the hidden SystemProperties class; only 1 counts as
            // a notch, and 0 is the default when the property is absent.
            int result = (int) method.invoke(SystemProperties, "ro.miui.notch", 0);
            if (result == 1) {
                ret = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;

    }
    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        // Does nothing when the soft input mode is exactly SOFT_INPUT_STATE_HIDDEN or no view has
        // focus, since the window token comes from the focused view.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && activity.getCurrentFocus() != null)
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * 取值0-100
     * @param string
     * @return
     */
    public static boolean isValidPercentage(String string) {
        // Accepts 0 to 100 with no sign or leading zero, plus the empty string. For example, 07
        // and 101 fail, and the ^ and $ anchors make find check the whole string.
        return  Pattern.compile("^(100|[1-9]\\d|\\d)$").matcher(string).find() || "".equals(string);
    }

    /**
     * 保存图片到图库
     * @param mContext
     */
    public static void saveImageToGallery(Context mContext,Bitmap mBitmap) {
        // Shows a Toast, so it must run on a thread with a Looper, normally the main thread. Files
        // are named by millisecond, so two saves in the same millisecond write the same file. A
        // write that fails throws before the toast and the scan, so the caller can report it.
        File appDir = new File(Environment.getExternalStorageDirectory(), "desheng");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        // The scan broadcast lets the media store index the new file so it appears in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())));
        // 通知图库更新
        mContext.sendBroadcast(intent);
    }
    /**
     * desc:隐藏邮箱的中间部分字符串
     * @param email
     * @return String
     */
    public static String maskEmail(String email){
        // Keeps the first and last word characters before @ and the whole domain, putting ****
        // between them; a five-letter local part becomes its first letter, ****, then its last
        // letter.
        return email.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
    }
    /**
     * desc:隐藏手机号的中间部分字符串
     * @param phone
     * @return String
     */
    public static String maskPhone(String phone){
        // Each run of 3, 4 and 4 digits is rewritten: in an 11-digit number digits 4 to 7 become
        // ****, while shorter numbers come back unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
    /**
     * @param editText
     *
     * 功能描述:弹出软键盘
     */
    public static void showKeyboard(EditText editText) {
        // Focus in touch mode is enabled first so requestFocus can succeed while the device is in
        // touch mode.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
    /**
     * 弹出软键盘
     */
    public static void showSoftInputWindow(Activity activity) {
        // Same guard as hideKeyboard; the decor view is passed to showSoftInput with SHOW_FORCED.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && activity.getCurrentFocus() != null)
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);

    }
    /**
     * api24及以上通过MediaStore插入获取图片Uri
     * @return
     */
    public static Uri insertImageUri(Context context, String imagePath) {
        Uri imageContentUri;
        // From API 24 a MediaStore row holding the path in DATA is inserted and its content uri
        // returned, which may be null if the insert fails; earlier versions use a plain file uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, imagePath);
            imageContentUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }else {
            imageContentUri = Uri.fromFile(new File(imagePath));
        }
        return imageContentUri;

    }
}
