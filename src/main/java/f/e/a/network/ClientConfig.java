/*
 * Holds client settings built through a fluent builder: callers chain setters on
 * ClientConfig.newBuilder() and call build, which copies the builder's values into a new
 * ClientConfig. The result exposes only getters; unset values stay null and nothing is validated.
 * ApiClient reads the base URL from it when building Retrofit.
 */
package f.e.a.network;

public class ClientConfig {
    private String baseUrl;
    private String appId;
    private String apiKey;
    private String environment;
    private Class serviceClass;
    private String updateUrl;
    private Class mainActivityClass;

    /**
     * Package-private, so outside this package instances come only from Builder.build; each build
     * makes a new object that later builder changes do not affect.
     */
    ClientConfig(Builder builder){
        this.baseUrl=builder.baseUrl;
        this.appId=builder.appId;
        this.apiKey=builder.apiKey;
        this.environment=builder.environment;
        this.serviceClass=builder.serviceClass;
        this.updateUrl=builder.updateUrl;
        this.mainActivityClass=builder.mainActivityClass;
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    public String getEnvironment() {
        return environment;
    }

    public String getAppId() {
        return appId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public Class getServiceClass() {
        return serviceClass;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * Returns the class stored through setMainActivityClass.
     */
    public Class getMainActivity() {
        return mainActivityClass;
    }

    /**
     * Each setter returns this for chaining; calling a setter twice keeps the last value.
     */
    public static final class Builder{
        private String baseUrl;
        private String appId;
        private String apiKey;
        private String environment;
        private Class serviceClass;
        private String secondBaseUrl;
        private String thirdBaseUrl;
        private String updateUrl;
        private Class mainActivityClass;

        /**
         * Private, so a builder is obtained only through ClientConfig.newBuilder().
         */
        private Builder(){
        }

        public Builder setEnvironment(String environment){
            this.environment=environment;
            return this;
        }

        public Builder setAppId(String appId){
            this.appId=appId;
            return this;
        }

        public Builder setBaseUrl(String baseUrl){
            this.baseUrl=baseUrl;
            return this;
        }

        public Builder setApiKey(String apiKey){
            this.apiKey=apiKey;
            return this;
        }

        public Builder setServiceClass(Class serviceClass){
            this.serviceClass=serviceClass;
            return this;
        }

        public Builder setSecondBaseUrl(String secondBaseUrl){
            this.secondBaseUrl=secondBaseUrl;
            return this;
        }

        public Builder setThirdBaseUrl(String thirdBaseUrl){
            this.thirdBaseUrl=thirdBaseUrl;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl){
            this.updateUrl=updateUrl;
            return this;
        }

        public Builder setMainActivityClass(Class mainActivityClass){
            this.mainActivityClass=mainActivityClass;
            return this;
        }

        public ClientConfig build(){
            return new ClientConfig(this);
        }
    }
}
