/*
 * Keeps item providers keyed by their view type in a SparseArray and rejects null ones.
 */
package app.adapter.registry;

import android.util.SparseArray;

import app.adapter.provider.ItemProvider;

/**
 * Provider注册中心
 */
public class ProviderRegistry {
    private SparseArray<ItemProvider> providers = new SparseArray<>();

    public SparseArray<ItemProvider> getProviders() {
        // Returns the field itself, so changes made by callers change the registry.
        return providers;
    }

    /**
     * @param provider 要注册的provider，同一类型只保留第一个
     */
    public void register(ItemProvider provider) {
        if (provider == null) {
            throw new NullProviderException("ItemProvider can not be null");
        }
        int type = provider.getItemViewType();
        // A second provider for a type that is already registered is ignored, so the first
        // registration wins.
        if (providers.get(type) == null) {
            providers.put(type, provider);
        }
    }
}
