/*
 * Holds the server addresses as mutable static fields that AppNetConfig reads. All three base URLs
 * come from the same system property, api.baseUrl, with the same fallback, so setting that
 * property changes all three together.
 */
package app.network.api;

/**
 * <pre>
 *     desc   : 接口地址
 * </pre>
 */
public class ApiUrls {
    public static boolean enabled = true;

    //主URL
    public static String primaryBaseUrl = System.getProperty("api.baseUrl", "https://api.service.example/");

    //第二URL
    public static String secondaryBaseUrl = System.getProperty("api.baseUrl", "https://api.service.example/");

    //第三URL
    public static String tertiaryBaseUrl = System.getProperty("api.baseUrl", "https://api.service.example/");

    //app更新地址
    public static String appUpdateUrl = "https://resource.service.example/app_release/app-release.apk";

    // 隐私政策
    public static String privacyPolicyUrl = "https://api.service.example/privacy_agreement_1_0_0";

    // 服务协议
    public static String termsOfServiceUrl = "https://api.service.example/tos_1_0_0";
}
