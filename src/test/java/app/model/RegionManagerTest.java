/*
 * Tests the RegionManager singleton: loading the bundled asset, replacing it with the server list,
 * and falling back to the asset when the server answers another code or cannot be reached. It also
 * covers level trees that add country, province or city entries. getInstance shares state across
 * tests, so each test first sets the source it needs with buildRegionTree or loadRegionsFromAsset.
 * getProvince, getCity and getArea take positions in the last built tree.
 */
package app.model;

import com.fenrario.common.entity.region.RegionInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.List;

import testsupport.Boot;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Region data: the first use loads the asset and asks the server, fallbacks, level trees, tree order. */
@RunWith(RobolectricTestRunner.class)
public class RegionManagerTest {
    private final RegionManager rm = RegionManager.getInstance();

    @Test
    public void firstUseServesTheAssetThenTheServerListReplacesIt() {
        Server.start();
        // Clearing the private sourceProvinces field makes the next buildLevelTree a first use,
        // which loads the asset and asks the server.
        ReflectionHelpers.setField(rm, "sourceProvinces", null);
        assertTrue(rm.buildLevelTree(RegionManager.LEVEL_NONE));
        assertEquals(4, rm.getProvinces().size());
        // 广东省 is province 3 in the asset; area 2 of its first city is 天河区, code 440106.
        assertEquals("广东省", rm.getProvince(3).name);
        assertEquals("天河区", rm.getArea(3, 0, 2).name);
        assertEquals("440106", rm.getArea(3, 0, 2).code);

        // the stub server's list (code 20000) holds Beijing alone
        Server.await(() -> rm.buildLevelTree(RegionManager.LEVEL_NONE) && rm.getProvinces().size() == 1);
        assertEquals("东城区", rm.getArea(0, 0, 0).name);
    }

    @Test
    public void anotherCodeOrNoServerFallsBackToTheAsset() throws Exception {
        // A one-province tree is seeded first, so a return to 4 provinces can only come from the
        // asset fallback.
        rm.buildRegionTree(regions("[{level:'1',code:'1',parentcode:'0',province:'X'}]"));
        // An answer with code 1 is not taken as a region list, so the asset comes back.
        Boot.serverAnswering("/smc/areachina/list", "{\"code\":1,\"msg\":\"no\",\"data\":[]}");
        rm.fetchRegions();
        Server.await(() -> rm.buildLevelTree(RegionManager.LEVEL_NONE) && rm.getProvinces().size() == 4);

        rm.buildRegionTree(regions("[{level:'1',code:'1',parentcode:'0',province:'X'}]"));
        int closedPort;
        // Binding port 0 picks a free port. Closing the socket leaves nothing listening there, so
        // the fetch fails to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        Server.pointAt("http://127.0.0.1:" + closedPort + "/");
        rm.fetchRegions();
        Server.await(() -> rm.buildLevelTree(RegionManager.LEVEL_NONE) && rm.getProvinces().size() == 4);
    }

    @Test
    public void levelsAddCountryProvinceAndCityEntries() {
        rm.loadRegionsFromAsset();
        assertTrue(rm.buildLevelTree(RegionManager.LEVEL_COUNTRY));
        assertEquals("全国", rm.getProvince(0).name);
        // the country entry has no cities: city lists start with Beijing's
        assertEquals(4, rm.getCities().size());
        // LEVEL_COUNTRY puts 全市 first in each city's areas, so 天河区 moves from area 2 to area 3.
        assertEquals("全市", rm.getArea(3, 0, 0).name);
        assertEquals("天河区", rm.getArea(3, 0, 3).name);

        assertTrue(rm.buildLevelTree(RegionManager.LEVEL_PROVINCE));
        // LEVEL_PROVINCE puts 全省 at city 0 of each province; the next line shows its only area has
        // a blank name.
        assertEquals("全省", rm.getCity(3, 0).name);
        assertEquals("", rm.getArea(3, 0, 0).name);
        assertEquals("全市", rm.getArea(3, 3, 0).name); // Dongguan has no areas

        assertTrue(rm.buildLevelTree(RegionManager.LEVEL_NONE));
        // With no added entries, 东莞市 is city 2 of Guangdong, and its area 0 is a blank-named
        // entry.
        assertEquals("东莞市", rm.getCity(3, 2).name);
        assertEquals("", rm.getArea(3, 2, 0).name);
    }

    @Test
    public void areasJoinOnlyTheCityRightBeforeThem() {
        // The 4401 area is listed after the 4403 city, so the city just before it is not its
        // parent.
        rm.buildRegionTree(regions("[{level:'1',code:'44',parentcode:'0',province:'P'},"
                + "{level:'2',code:'4401',parentcode:'44',city:'',label:'C1'},"
                + "{level:'2',code:'4403',parentcode:'44',city:'C3'},"
                + "{level:'3',code:'440106',parentcode:'4401',county:'A1'},"
                + "{level:'3',code:'440305',parentcode:'4403',city:'A3'}]"));
        rm.buildLevelTree(RegionManager.LEVEL_NONE);
        assertEquals("C1", rm.getCity(0, 0).name); // no city name: the label
        assertEquals("", rm.getArea(0, 0, 0).name); // its area came after another city: dropped
        assertEquals(1, rm.getAreas().get(0).get(1).size());
        assertEquals("A3", rm.getArea(0, 1, 0).name); // no county name: the city field
        // Restores the asset regions for the other tests sharing this singleton.
        rm.loadRegionsFromAsset();
    }

    /**
     * Gson parses the single-quoted, unquoted-key JSON used here. The TypeToken subclass keeps the
     * generic List<RegionInfo> type at runtime.
     */
    private static List<RegionInfo> regions(String json) {
        return new Gson().fromJson(json, new TypeToken<List<RegionInfo>>() {
        }.getType());
    }
}
