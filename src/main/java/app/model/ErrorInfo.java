/*
 * Carries an error code with a message and a tag naming its source, set directly or through the
 * nested builder.
 */
package app.model;

public class ErrorInfo {
    private String message;
    private String tag;
    private int code;

    public ErrorInfo(int code) {
        this(code, null, null);
    }

    public ErrorInfo(int code, String message) {
        this(code, message, null);
    }

    public ErrorInfo(int code, String message, String tag) {
        this.code = code;
        this.message = message;
        this.tag = tag;

        // Null defaults apply here: the message becomes an empty string and the tag becomes the
        // simple name of the runtime class, for example ErrorInfo, so neither getter returns null
        // right after construction.
        if (message == null) {
            this.message = "";
        }

        if (tag == null) {
            this.tag = getClass().getSimpleName();
        }
    }

    public String getMessage() {
        return message;
    }

    public String getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }

    /**
     * Matches when the tag equals the simple class name of the given object, the same name
     * withTagOf stores; so a builder given withTagOf(x) yields an info for which isTagOf(x) is
     * true.
     */
    public boolean isTagOf(Object object) {
        return isTag(object.getClass().getSimpleName());
    }

    public boolean isTag(String tag) {
        return this.tag.equals(tag);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class ErrorInfoBuilder {
        private String message;
        private String tag;
        private int code;

        public ErrorInfoBuilder(int code) {
            this.code = code;
        }

        /**
         * A message or tag left unset reaches the constructor as null and gets the same defaults
         * as direct construction.
         */
        public ErrorInfo build() {
            return new ErrorInfo(code, message, tag);
        }

        public ErrorInfoBuilder withMessage(String message) {
            this.message = message;
            return this;
        }

        public ErrorInfoBuilder withTagOf(Object object) {
            return withTag(object.getClass().getSimpleName());
        }

        public ErrorInfoBuilder withTag(String tag) {
            this.tag = tag;
            return this;
        }
    }
}
