package app.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import com.elvitro.hiproj.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.adapter.mode.DefaultDisplayMode;
import app.adapter.mode.DisplayModeBase;
import app.adapter.provider.ItemProvider;
import app.adapter.registry.ItemTypeMapper;
import app.adapter.registry.NullProviderException;
import app.adapter.registry.ProviderRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The provider-adapter toolkit: load-more display modes, type mapper and provider registry. */
@RunWith(RobolectricTestRunner.class)
public class AdapterToolkitTest {

    private static String shown(ItemHolder holder) {
        StringBuilder s = new StringBuilder();
        int[] ids = {R.id.load_more_loading_view, R.id.load_more_load_fail_view, R.id.load_more_load_end_view};
        String[] names = {"loading", "fail", "end"};
        for (int i = 0; i < ids.length; i++) {
            if (holder.getView(ids[i]).getVisibility() == View.VISIBLE) {
                s.append(names[i]);
            }
        }
        return s.toString();
    }

    @Test
    public void eachLoadMoreModeShowsOneStateOfTheFooter() {
        DefaultDisplayMode mode = new DefaultDisplayMode();
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(mode.getLayoutId(), null);
        ItemHolder holder = new ItemHolder(row);
        int[] modes = {DisplayModeBase.MODE_LOADING, DisplayModeBase.MODE_FAIL, DisplayModeBase.MODE_END, DisplayModeBase.MODE_DEFAULT};
        String[] expected = {"loading", "fail", "end", ""};
        for (int i = 0; i < modes.length; i++) {
            mode.setMode(modes[i]);
            mode.apply(holder);
            assertEquals(expected[i], shown(holder));
        }
        // the end view exists, so the mode is available only when flagged
        assertFalse(mode.isAvailable());
        mode.setExtraFlag(true);
        assertTrue(mode.isAvailable());
    }

    @Test
    public void typeMapperMapsTypesToLayouts() {
        ItemTypeMapper<String> mapper = new ItemTypeMapper<String>() {
            @Override public int typeOf(String data) { return data.length() > 3 ? 1 : 0; }
        };
        mapper.registerTypes(R.layout.item_news_small, R.layout.item_news_three_image);
        assertEquals(1, mapper.getItemType(Arrays.asList("a", "long", null), 1));
        assertEquals(-255, mapper.getItemType(Arrays.asList("a", "long", null), 2));
        assertEquals(R.layout.item_news_three_image, mapper.getTypeOrDefault(1));
        assertEquals(-404, mapper.getTypeOrDefault(7));
        try {
            mapper.registerType(2, R.layout.item_video_big);
            fail("two register modes mixed");
        } catch (RuntimeException expectedError) {
            assertEquals("Don't mess two register mode", expectedError.getMessage());
        }
        ItemTypeMapper<String> single = new ItemTypeMapper<String>(new SparseIntArray()) {
            @Override public int typeOf(String data) { return 5; }
        };
        single.registerType(5, R.layout.item_video_big);
        assertEquals(R.layout.item_video_big, single.getTypeOrDefault(single.getItemType(Arrays.asList("x"), 0)));
    }

    static class Provider extends ItemProvider<String, ItemHolder> {
        final int type;
        Provider(int type) { this.type = type; }
        @Override public int getLayoutRes() { return R.layout.item_news_small; }
        @Override public int getItemViewType() { return type; }
        @Override public void bindItem(ItemHolder holder, String data, int position) { }
    }

    @Test
    public void registryKeepsTheFirstProviderOfATypeAndRefusesNull() {
        ProviderRegistry registry = new ProviderRegistry();
        Provider first = new Provider(1);
        registry.register(first);
        registry.register(new Provider(1));
        registry.register(new Provider(2));
        assertSame(first, registry.getProviders().get(1));
        assertEquals(2, registry.getProviders().size());
        try {
            registry.register(null);
            fail("null provider");
        } catch (NullProviderException expected) {
            assertEquals("ItemProvider can not be null", expected.getMessage());
        }
    }
}
