/*
 * Base for tabbed profile pages. init binds every header and tab view from the layout, builds one
 * FragmentPageAdapter from the subclass's createTitles and createFragments, and links two
 * SlidingTabLayout strips to the same ViewPager. setupContent runs last, once every view and the
 * adapter exist, so subclasses can attach listeners there. setTags later swaps the whole tab set
 * for one tab per tag. showBadge and onReceiveMsg keep both strips and the refresh layout in step.
 */
package app.profile.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseView;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseFragment;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.elvitro.hiproj.android.myview.WrapContentHeightViewPager;
import com.elvitro.hiproj.android.myview.recyclerview.top.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.FragmentPageAdapter;
import app.model.ErrorInfo;
import app.order.fragment.NewsListFragment2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @类名 ProfileTabsFragment
 * @功能 두 개의 SlidingTabLayout이 하나의 WrapContentHeightViewPager를 공유하는 탭 베이스 프래그먼트입니다.
 *      ListeningScrollView 안에 배치되며, 탭 제목과 프래그먼트, 내용 설정은 하위 클래스가 제공합니다.
 */
public abstract class ProfileTabsFragment extends BaseFragment {

    /**
     * The views are public and are assigned only in init(), so subclasses may use them from
     * setupContent onward but not before.
     */
    public ListeningScrollView scrollView;
    public RelativeLayout tabBodyOne;
    public RelativeLayout tabBodyTwo;
    public SlidingTabLayout tabLayout;
    public SlidingTabLayout tabLayoutTwo;
    public WrapContentHeightViewPager viewPager;
    public TextView publishCountText;
    public TextView fansCountText;
    public TextView followCountText;
    public TextView nameText;
    public TextView identityText;
    public ImageView identityHeadImage;
    public LinearLayout identityBody;
    public TextView followText;
    public TextView followTopText;
    public TextView tagText;
    public ImageView settingIcon;
    public ImageView backIcon;
    public SmartRefreshLayout refreshLayout;
    public CircleImageView avatarImage;
    public ConstraintLayout settingBody;
    public ImageView backgroundImage;
    public ImageView identityImage;
    public ImageView topHeadImage;

    /**
     * Shared with subclasses: init fills it from createFragments, setTags replaces its contents,
     * and ProfileFragment indexes it by pager position.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Filled only by setTags; the first titles go straight from createTitles() to the adapter.
     */
    public List<String> titles = new ArrayList<>();

    //태그 프래그먼트 어댑터
    private FragmentPageAdapter pagerAdapter;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_recycler_two;
    }

    private void parseNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Integer.parseInt(value);
    }

    @Override
    public void init() {
        // Each lookup expects its id in the layout from getLayoutId(); findViewById returns null
        // for an id that is not there, leaving that field null.
        backgroundImage = winView.findViewById(R.id.bg_image_layout);
        tabLayout = winView.findViewById(R.id.fragment_search_tabLayout);
        viewPager = winView.findViewById(R.id.fragment_search_viewPager);
        //上滑出现顶部LL
        tabBodyTwo = winView.findViewById(R.id.rl_tab_body_two);
        //스크롤뷰
        scrollView = winView.findViewById(R.id.lsl_roll_body);
        //tab ll
        tabBodyOne = winView.findViewById(R.id.rl_tab_body_one);
        //tab ll tabLayoutTwo
        tabLayoutTwo = winView.findViewById(R.id.fragment_search_tabLayout_two);
        publishCountText = winView.findViewById(R.id.tv_send_num);
        fansCountText = winView.findViewById(R.id.tv_fans_num);
        followCountText = winView.findViewById(R.id.tv_follow_num);
        identityText = winView.findViewById(R.id.tv_renzheng_text);
        identityHeadImage = winView.findViewById(R.id.iv_renzheng_head);
        nameText = winView.findViewById(R.id.tv_name);
        identityBody = winView.findViewById(R.id.ll_renzheng_body);
        followText = winView.findViewById(R.id.tv_follow);
        refreshLayout = winView.findViewById(R.id.srl_refresh_body);
        //태그 텍스트
        tagText = winView.findViewById(R.id.tv_biashi);
        avatarImage = winView.findViewById(R.id.civ_me_head);
        //상단 LL
        settingBody = winView.findViewById(R.id.rl_setting_body);
        followTopText = winView.findViewById(R.id.tv_follow_top);
        topHeadImage = winView.findViewById(R.id.iv_top_head);
        //설정 아이콘
        settingIcon = winView.findViewById(R.id.iv_setting);
        //인증 아이콘
        identityImage = winView.findViewById(R.id.iv_renzheng_image);
        //뒤로가기
        backIcon = winView.findViewById(R.id.iv_back);

        //tab
        //SlidingTabLayout 연결 순서:
        pagerAdapter = new FragmentPageAdapter(getChildFragmentManager());
        //1.setTitles适配titles
        pagerAdapter.setTitles(createTitles());
        //2.pagerAdapter.setFragments适配fragments
        pagerAdapter.setFragments(createFragments());
        //3.viewPager.setAdapter
        viewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps every tab page alive once created,
        // instead of dropping pages that are scrolled away from.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        //4.tabLayout.setViewPager
        tabLayout.setViewPager(viewPager);
        // Both strips follow the same pager, so a page change is reflected in each.
        tabLayoutTwo.setViewPager(viewPager);

        // Called last, so subclasses find every view and the adapter in place.
        setupContent(winView);
    }

    public void setTags(List<AskTagItemBean> tags) {
        // tags must not be null, since its size() is read; an empty list leaves the pager with no
        // pages. Each tag becomes a NewsListFragment2 built from its index, the fixed "3" and the
        // tag value, and it is titled with the tag name.
        fragments.clear();
        titles.clear();
        //其他tag
        for (int i = 0; i < tags.size(); i++) {
            AskTagItemBean tag = tags.get(i);
            fragments.add(NewsListFragment2.newInstance(i, "3", tags.get(i).getValue()));
            titles.add(tag.getName());
        }
        // The adapter gets the new lists before the strips are linked again, so both strips
        // rebuild their tabs from the new titles.
        pagerAdapter.setData(viewPager, fragments, titles);
        tabLayout.setViewPager(viewPager);
        tabLayoutTwo.setViewPager(viewPager);
        // The pager jumps to the first tag and the top strip scrolls back to its start, because
        // the old position may not exist in the new list.
        viewPager.setCurrentItem(0);
        tabLayout.scrollTo(0, 0);
    }

    public abstract List<String> createTitles();

    public abstract void setupContent(View winView);

    public abstract List<Fragment> createFragments();

    @Override
    public void onEvent(ErrorInfo error) {
        super.onEvent(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventBaseBean eventBaseBean) {
        // Only events whose where field equals EventBaseBean.newsList stop both the refresh and
        // load-more spinners at once, marked as successful. ThreadMode.MAIN delivers them on the
        // main thread, where the views may be touched.
        if (EventBaseBean.newsList.equals(eventBaseBean.where)) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * 배지 표시
     *
     * @param index    탭 위치
     * @param unreadNum 배지 수
     */
    public void showBadge(int index, int unreadNum) {
        // A positive count shows the same badge, with margins of 10 and 10, on both strips; zero
        // or a negative count hides it on both, so the strips stay alike.
        if(unreadNum>0){
            tabLayout.showMsg(index,unreadNum);
            tabLayout.setMsgMargin(index,10,10);
            tabLayoutTwo.showMsg(index,unreadNum);
            tabLayoutTwo.setMsgMargin(index,10,10);
        }else{
            tabLayout.hideMsg(index);
            tabLayoutTwo.hideMsg(index);
        }
    }
}
