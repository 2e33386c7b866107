package f.e.a.network;

/**
 * Holder that can only be created through Builder. Unset fields stay null, and build() does no
 * checking.
 */
public class ClientConfig {
    private String baseUrl;
    private String appId;
    private String apiKey;
    private String environment;
    private Class serviceClass;

    /**
     * Package-private so that instances come from Builder.build(). Each field is copied, so later
     * builder changes do not affect a built config.
     */
    ClientConfig(Builder builder){
        this.baseUrl=builder.baseUrl;
        this.appId=builder.appId;
        this.apiKey=builder.apiKey;
        this.environment=builder.environment;
        this.serviceClass=builder.serviceClass;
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

    /**
     * Setters return the builder for chaining. Every build() call yields a separate config.
     */
    public static final class Builder{
        private String baseUrl;
        private String appId;
        private String apiKey;
        private String environment;
        private Class serviceClass;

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

        public ClientConfig build(){
            return new ClientConfig(this);
        }
    }
}
