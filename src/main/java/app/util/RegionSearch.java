/*
 * Filters a region list by substring match on each region's fulltext, appending hits to a
 * caller-owned result list in list order.
 */
package app.util;

import android.text.TextUtils;

import com.fenrario.common.entity.region.RegionInfo;

import java.util.List;

public class RegionSearch {

    public static void search(String keyword, List<RegionInfo> regions, List<RegionInfo> result) {
        // Only keywords made purely of ASCII letters are lowercased, so input with digits or CJK
        // text is matched exactly as typed.
        if (StringUtils.isAlphabetic(keyword)) {
            keyword = keyword.toLowerCase();
        }
        searchFulltext(keyword, regions, result);
    }

    private static void searchFulltext(String keyword, List<RegionInfo> regions, List<RegionInfo> result) {
        for (int i = 0; i < regions.size(); i++) {
            RegionInfo r = regions.get(i);
            if (!TextUtils.isEmpty(r.fulltext) && r.fulltext.contains(keyword)) {
                result.add(r);
                // Checked after each add, so an empty result stops at 31 entries; entries already
                // in result count toward the limit.
                if (result.size() > 30) {
                    break;
                }
            }
        }
    }

    private static void searchLabel(String keyword, List<RegionInfo> regions, List<RegionInfo> result) {
        for (int i = 0; i < regions.size(); i++) {
            RegionInfo r = regions.get(i);
            if (!TextUtils.isEmpty(r.label) && r.label.contains(keyword)) {
                result.add(r);
            }
        }
    }

}
