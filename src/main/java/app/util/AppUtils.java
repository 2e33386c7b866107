/*
 * Static helpers built around one Application context that init stores. Other methods and classes
 * read it through getContext, which returns null until init has run. The remaining helpers join
 * strings, convert between dp and px using the screen density, and round numeric strings to a
 * fixed number of decimals.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class AppUtils {

    private static Context context;

    /**
     * 初始化上下文对象
     */
    public static void init(Application app) {

        context=app.getApplicationContext();

    }

    public static Context getContext() {

        return context;
    }

    //把List转换成String
    public static String joinStrings(List<String> selectList) {
        // Each item is followed by a comma and the last comma is cut off, so [a, b] gives "a,b";
        // an empty list gives "".
        int length = selectList.size();
        StringBuffer sb = new StringBuffer();
        if(length>0) {

            for(int i=0;i<length;i++){
                sb.append(selectList.get(i));
                sb.append(",");
            }
            String json = sb.toString();
            json = json.substring(0,json.length()-1);
            return json;
        }else{
            return "";
        }
    }

    /**
     * dp和px的互转
     *
     */
    public static float dpToPx(float dp) {

        // densityDpi divided by the 160 dpi baseline gives the scale, e.g. 480 dpi gives 3.0, so
        // 10 dp becomes 30 px; pxToDp divides by the same factor.
        float density = getContext().getResources().getDisplayMetrics().densityDpi / 160f ;
        return dp * density;
    }
    public static float pxToDp(float px) {
        float density = getContext().getResources().getDisplayMetrics().densityDpi / 160f;
        return px / density;
    }

    public static String formatTwoDecimals(String number) {

        String newNumber = "";

        try {

            if (!TextUtils.isEmpty(number)) {

                float value = Float.parseFloat(number);
                // Rounds through String.format in the default locale, e.g. "3.14159" becomes
                // "3.14"; empty or unparsable input returns "" after printing the stack trace.
                newNumber = String.format("%.2f", value);
            }

        } catch (NumberFormatException e) {

            e.printStackTrace();
        }

        return newNumber;
    }

    public static String formatThreeDecimals(String number) {

        String newNumber = "";

        try {

            if (!TextUtils.isEmpty(number)) {

                float value = Float.parseFloat(number);
                newNumber = String.format("%.3f", value);
            }

        } catch (NumberFormatException e) {

            e.printStackTrace();
        }

        return newNumber;
    }

}
