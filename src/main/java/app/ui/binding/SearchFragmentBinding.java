/*
 * Binds the fragment_search layout: a ConstraintLayout root holding a banner, tab layout, view
 * pager, tab row, scroll view and refresh layout. bind looks up the seven children in a fixed
 * order and breaks to a NullPointerException naming the first missing id. It casts the root only
 * once all seven are found. Unlike several other bindings here, the root is not exposed a second
 * time through a body field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.elvitro.hiproj.android.myview.WrapContentHeightViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public final class SearchFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind supplies the cast root view.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final Banner banner;
    /**
     * Resolved from fragment_search_tabLayout.
     */
    @NonNull
    public final SlidingTabLayout tabLayout;
    /**
     * Resolved from fragment_search_viewPager.
     */
    @NonNull
    public final WrapContentHeightViewPager viewPager;
    /**
     * Resolved from iv_tab_more.
     */
    @NonNull
    public final ImageView moreImage;
    /**
     * Resolved from ll_tab_body.
     */
    @NonNull
    public final LinearLayout tabBody;
    @NonNull
    public final ListeningScrollView scrollView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private SearchFragmentBinding(@NonNull ConstraintLayout rootLayout, @NonNull Banner banner,
                                  @NonNull SlidingTabLayout tabLayout, @NonNull WrapContentHeightViewPager viewPager,
                                  @NonNull ImageView moreImage, @NonNull LinearLayout tabBody,
                                  @NonNull ListeningScrollView scrollView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootLayout = rootLayout;
        this.banner = banner;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.moreImage = moreImage;
        this.tabBody = tabBody;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, adds the root only when attachToParent is true,
     * then binds.
     */
    @NonNull
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // banner_body is checked first, and each later id is set just before its lookup, so a
            // null result breaks with id naming that view.
            id = R.id.banner_body;
            Banner banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.fragment_search_tabLayout;
            SlidingTabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.fragment_search_viewPager;
            WrapContentHeightViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.iv_tab_more;
            ImageView moreImage = rootView.findViewById(id);
            if (moreImage == null) {
                break missingId;
            }

            id = R.id.ll_tab_body;
            LinearLayout tabBody = rootView.findViewById(id);
            if (tabBody == null) {
                break missingId;
            }

            id = R.id.lsl_roll_body;
            ListeningScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.srl_refresh_body;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The ConstraintLayout cast is the last step, so a missing child is always reported
            // before a wrong root type; a wrong root type throws ClassCastException.
            return new SearchFragmentBinding((ConstraintLayout) rootView, banner, tabLayout, viewPager, moreImage,
                    tabBody, scrollView, refreshLayout);
        }
        // For example, if only srl_refresh_body is absent, the six earlier lookups pass and the
        // message ends with the package:id/srl_refresh_body name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
