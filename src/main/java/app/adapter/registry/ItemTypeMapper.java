/*
 * Maps each data item to a view type through typeOf, and each view type to a layout id in a
 * SparseIntArray. That map is filled either one pair at a time or from an array where each
 * position is the type.
 */
package app.adapter.registry;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class ItemTypeMapper<T> {
    private SparseIntArray typeMap;
    private static final int NOT_FOUND_TYPE = -255;
    private boolean singleMode;
    private boolean arrayMode;

    public ItemTypeMapper() {
    }

    public ItemTypeMapper(SparseIntArray initMap) {
        typeMap = initMap;
    }

    private void putType(int type, @LayoutRes int layoutId) {
        if (typeMap == null) {
            typeMap = new SparseIntArray();
        }
        typeMap.put(type, layoutId);
    }

    private void checkMode(boolean curMode) {
        if (curMode) {
            // Whichever register method runs first sets its flag, so a later call of the other
            // kind throws; repeated calls of the same kind are allowed.
            throw new RuntimeException("Don't mess two register mode");
        }
    }

    public final int getItemType(List<T> data, int pos) {
        T t = data.get(pos);
        // A null item gets NOT_FOUND_TYPE (-255) without calling typeOf.
        return t != null ? typeOf(t) : NOT_FOUND_TYPE;
    }

    public final int getTypeOrDefault(int type) {
        // Unregistered types give -404. typeMap stays null until a register method runs or a map
        // is passed in, and calling this before then throws NullPointerException.
        return typeMap.get(type, -404);
    }

    public ItemTypeMapper registerType(int type, @LayoutRes int layoutId) {
        singleMode = true;
        checkMode(arrayMode);
        putType(type, layoutId);
        return this;
    }

    public ItemTypeMapper registerTypes(@LayoutRes int... layoutIds) {
        arrayMode = true;
        checkMode(singleMode);
        for (int i = 0; i < layoutIds.length; i++) {
            // Types are positions: registerTypes(a, b) maps type 0 to a and type 1 to b.
            putType(i, layoutIds[i]);
        }
        return this;
    }

    public abstract int typeOf(T data);
}
