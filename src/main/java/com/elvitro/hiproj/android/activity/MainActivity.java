/*
 * Hosts the app's main tabbed screen: a bottom CommonTabLayout and a CustomViewPager show the
 * fragments built in initFragments. onCreate inflates the view binding and calls init. init picks
 * the tab title array by MyApplication.showActivityTab, pairs each title with an icon pair,
 * attaches the adapter and the two-way listeners, and then clears picture caches. Tab positions
 * are used directly as pager indices, so the order of titles, icons and mFragmentList has to stay
 * aligned. The back key goes through a double-press exit, and user info is requested again on
 * every resume.
 */
package com.elvitro.hiproj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenrario.common.base.BaseFragment2;
import com.fenrario.common.widget.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.empty.TabEntity;
import com.elvitro.hiproj.android.application.MyApplication;
import com.elvitro.hiproj.android.base.BaseActivity;
import com.elvitro.hiproj.android.bean.UserInfoBean;
import com.elvitro.hiproj.android.myview.MyLinearLayout;
import com.elvitro.hiproj.android.update.DriverCheckUpdate;
import com.luck.picture.lib.tools.PictureFileUtils;

import app.ui.selector.FragmentTabAdapter;
import app.util.BitmapSaver;
import app.util.LogUtil;
import app.network.api.UserInfoLoader;
import app.ui.binding.ActivityMainBinding;
import app.profile.ui.ProfileFragment;
import app.profile.ui.FriendTabFragment;
import app.profile.ui.NewsFragment;
import app.profile.ui.AskTagFragment;
import app.profile.ui.OrderListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity {
    public CustomViewPager mViewPager;
    public CommonTabLayout mTabLayout;
    private MyLinearLayout mllMainBody;
    private BaseFragment2 mBaseFragment;
    /**
     * Filled once by initFragments. Its index is both the pager position and the tab position, and
     * its size sets how many pages stay alive offscreen.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private FragmentTabAdapter mAdapter;
    //是否需要打开定位
    private boolean isNeedOpenLocationService = true;

    //tab未选中图标
    private final int[] mIconUnselectedIds = {
            R.mipmap.main_news_false, R.mipmap.main_video_false,
            R.mipmap.main_cricle_false, R.mipmap.main_huodong_false,
            R.mipmap.main_me_false
    };
    //tab 选中图标
    private final int[] mIconSelectIds = {
            R.mipmap.main_news_true, R.mipmap.main_video_true,
            R.mipmap.main_cricle_true, R.mipmap.main_huodong_true,
            R.mipmap.main_me_true
    };
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ActivityMainBinding binding;


    /**
     * Double-press exit. exitTime starts at 0, so the first press always shows the hint and stamps
     * the time. For example, a press at t and another at t+1500 ms ends the process, while a press
     * at t+2500 ms only shows the hint again and restarts the window.
     */
    private void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出应用", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    private long exitTime = 0;


    /**
     * The order tab is added only when MyApplication.showActivityTab is set, giving four or five
     * pages. The profile fragment is always last, which showHideTitle relies on.
     */
    private void initFragments() {
        mFragmentList.add(NewsFragment.newInstance());
        mFragmentList.add(AskTagFragment.newInstance());
        mFragmentList.add(FriendTabFragment.newInstance());
        if (MyApplication.showActivityTab) {
            mFragmentList.add(OrderListFragment.newInstance());
        }
        mFragmentList.add(ProfileFragment.newInstance());
    }

    private void initListener() {
        // Selecting a tab moves the pager to the same index and refreshes the title.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setPagerCurrentItem(position);
                showHideTitle(position);
                if (position != 0) {
                    if (isNeedOpenLocationService) {
                        isNeedOpenLocationService = false;
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Keeps the tab strip in step when the page changes from the pager side. Both paths update
        // the title through showHideTitle.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                showHideTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void requestCheckUpdate() {
        DriverCheckUpdate driverCheckUpdate = new DriverCheckUpdate();
        driverCheckUpdate.checkUpdate(this, null);
    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo() {
        new UserInfoLoader().loadUserInfo(this, false, new UserInfoLoader.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoBean userBean) {

            }

            @Override
            public void onFailed() {

            }
        });
    }


    /**
     * 设置viewPager当前位置
     */
    private void setPagerCurrentItem(int index) {
        mViewPager.setCurrentItem(index);
    }


    /**
     * Looks the title up by position in array_main_tabs and sets it as the activity title.
     */
    private void setTitleName(int index) {
        String[] titleList = getResources().getStringArray(R.array.array_main_tabs);
        if (index > titleList.length) {
            return;
        }
        setTitle(titleList[index]);
    }

    /**
     * 非最后一个栏目时设置标题
     **/
    private void showHideTitle(int position) {
        // The last page is the profile fragment, so its position leaves the previous title in
        // place.
        if (position != mFragmentList.size() - 1) {
            setTitleName(position);
        }
    }

    public void init() {
        // The views come from the binding, so onCreate must have inflated it before calling this.
        mViewPager = binding.activityMainViewPager;
        mTabLayout = binding.activityMainTabLayout;
        mllMainBody = binding.container;
        initFragments();
        String[] tabTitles;
        if (MyApplication.showActivityTab) {
            tabTitles = getResources().getStringArray(R.array.array_main_tabs);
        } else {
            tabTitles = getResources().getStringArray(R.array.array_main_tabs_two);
        }
        // The first tab is shown initially, so its title is set up front without waiting for a
        // selection event.
        setTitle(tabTitles[0]);
        // Example: with four titles, positions 0 to 2 take icon pairs 0 to 2 and position 3 takes
        // pair 4, skipping the pair at index 3.
        for (int i = 0; i < tabTitles.length; i++) {
            // Without the order tab, the last (profile) tab still takes the last icon pair.
            int icon = (i == tabTitles.length - 1) ? mIconSelectIds.length - 1 : i;
            mTabEntities.add(new TabEntity(tabTitles[i], mIconSelectIds[icon], mIconUnselectedIds[icon]));
        }
        mAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        mAdapter.setFragments(mFragmentList);
        mAdapter.setTitles(Arrays.asList(tabTitles));
        mViewPager.setAdapter(mAdapter);
        mViewPager.setHasEffect(false);
        mViewPager.setCanScroll(false);
        // A limit equal to the page count keeps every fragment alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        mTabLayout.setTabData(mTabEntities);
        initListener();
        // Cache cleanup and directory creation are best effort: an exception is only logged, and
        // the screen is already fully set up by this point.
        try {
            PictureFileUtils.deleteAllCacheDirFile(this);
            BitmapSaver.createDirectory(this, Environment.getExternalStorageDirectory() + "/HJT_APP/");
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The home screen cannot reopen itself after a process restore: it starts again from the
     * splash, which sets the start status.
     */
    @Override
    public void protectApp() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for the back key, so the default back handling does not run and exit()
        // alone decides whether to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestUserInfo();
    }
}
