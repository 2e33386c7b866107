/*
 * NullPointerException subtype thrown when a null item provider is registered.
 */
package app.adapter.registry;

/**
 * Null Provider异常
 */
public class NullProviderException extends NullPointerException {

    public NullProviderException(String tip) {
        super(tip);
    }
}
