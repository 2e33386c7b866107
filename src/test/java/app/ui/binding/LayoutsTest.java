/*
 * Holds two broad checks over the app's screens. The first lists the source files under
 * app/ui/binding and loads each class by file name. It calls each class's static
 * inflate(LayoutInflater) and flags any public instance field left null, as well as any exception.
 * The second builds every activity declared for the package, using a shared set of extras, and
 * then adds a fixed list of fragments to a bare host activity. Failures are collected into a list
 * and compared to "[]" only at the end, so one run names every broken binding or screen instead of
 * stopping at the first.
 */
package app.ui.binding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import app.status.AppStatusManager;
import testsupport.Server;

import static org.junit.Assert.assertEquals;

/** Every screen's layout inflates through the app's own binding or setContentView path. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Before
    public void setUp() {
        Server.start();
        // Starts the test server and sets the AppStatusManager status before any screen is built,
        // because both tests build screens.
        AppStatusManager.getInstance().setStatus(2);
    }

    @Test
    public void everyBindingFindsAllItsViews() throws Exception {
        // An activity built by Robolectric gives the inflater a context with the app's resources
        // and theme.
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(Activity.class).setup().get());
        List<String> failed = new ArrayList<>();
        // The directory path is relative to the working directory, so the test must run from the
        // module root, and each .java file name must match a class in app.ui.binding.
        String[] files = new File("src/main/java/app/ui/binding").list();
        for (String file : files) {
            Class<?> c = Class.forName("app.ui.binding." + file.replace(".java", ""));
            try {
                Object binding = c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                for (Field f : c.getFields()) {
                    // Only non-static public fields are checked, because those are the ones
                    // holding the views a binding finds.
                    if (!Modifier.isStatic(f.getModifiers()) && f.get(binding) == null) {
                        failed.add(c.getSimpleName() + "." + f.getName());
                    }
                }
            } catch (Exception e) {
                // Reflection wraps an exception thrown inside inflate in an
                // InvocationTargetException, so the cause, when there is one, is the real error.
                Throwable t = e.getCause() != null ? e.getCause() : e;
                failed.add(c.getSimpleName() + ": " + t);
            }
        }
        // Pins the number of binding files, so adding or removing one means changing this count.
        assertEquals(40, files.length);
        assertEquals("[]", failed.toString());
    }

    /**
     * A bare FragmentActivity that only hosts each fragment. It is public and static so it can be
     * created by reflection.
     */
    public static class Host extends FragmentActivity {
    }

    @Test
    public void everyScreenOpens() throws Exception {
        List<String> failed = new ArrayList<>();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (ActivityInfo info : pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
            // Activities whose class name starts with this prefix are skipped.
            if (info.name.startsWith("com.luck")) {
                continue;
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(info.name));
            // the extras the app's own launchers set
            intent.putExtra("tagSource", "4").putExtra("rootTag", "dept").putExtra("name", "部门")
                    .putExtra("userId", 1).putExtra("verifyType", "2")
                    .putExtra("datasource", "1").putExtra("openUrl", "about:blank").putExtra("title", "标题")
                    .putExtra("url", "about:blank");
            try {
                // setup takes the activity through create, start and resume, so an error in any of
                // those steps is caught here.
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name), intent).setup();
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        String[] fragments = {"app.profile.ui.OrderListFragment", "app.profile.ui.UserProfileFragment", "app.profile.ui.NewsFragment",
                "app.profile.ui.FriendTabFragment", "app.profile.ui.AskPoliticFragment", "app.profile.ui.AskTagFragment",
                "app.profile.ui.ProfileFragment", "app.order.fragment.OrderListFragment", "app.order.fragment.AgentWebFragment",
                "app.order.fragment.NewsListFragment2", "app.order.fragment.MomentsListFragment", "app.order.fragment.BlankFragment",
                "app.order.fragment.ScienceListFragment", "app.order.fragment.NewsListFragment"};
        for (String name : fragments) {
            try {
                // Each fragment gets a new host, so one failing fragment cannot affect the next.
                FragmentActivity host = Robolectric.buildActivity(Host.class).setup().get();
                Fragment f = (Fragment) Class.forName(name).getConstructor().newInstance();
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
                // shown as a pager tab shows it, so lazy fragments run their init and its lookups
                f.setUserVisibleHint(true);
                // Runs the work posted to the main thread, so any failure from it is raised inside
                // this try.
                ShadowLooper.idleMainLooper();
                // A fragment that attaches but builds no view also counts as a failure.
                if (f.getView() == null) {
                    failed.add(name + ": no view");
                }
            } catch (Throwable e) {
                failed.add(name + ": " + e);
            }
        }
        assertEquals("[]", failed.toString());
    }
}
