/*
 * Wraps the fragment_me_recycler layout, whose root is a HomePageView, in typed references to its
 * app bar, two square buttons, content and head layouts, horizontal scroller, top image layout,
 * three recycler views, tab layout and several TextViews. The inflate overloads inflate the layout
 * and pass the root to bind. bind resolves fifteen children by id in a fixed order and treats the
 * root as homePageView. It throws a NullPointerException naming the first id that is missing, and
 * otherwise builds an immutable instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.recyclerview.HomePageView;
import com.elvitro.hiproj.android.myview.recyclerview.appbar.SquareImageBtn;
import com.elvitro.hiproj.android.myview.recyclerview.appbar.TopAppBar;
import com.elvitro.hiproj.android.myview.recyclerview.bottom.horizontalscroll.ContentFrameLayout;
import com.elvitro.hiproj.android.myview.recyclerview.bottom.horizontalscroll.HomePageHorScrollView;
import com.elvitro.hiproj.android.myview.recyclerview.content.MyRecyclerView;
import com.elvitro.hiproj.android.myview.recyclerview.tab.TabLayout;
import com.elvitro.hiproj.android.myview.recyclerview.top.TopLayout;

public final class FragmentMeRecyclerBinding implements ViewBinding {
    @NonNull
    private final HomePageView rootView;

    @NonNull
    public final TopAppBar appBar;

    @NonNull
    public final SquareImageBtn arrowButton;

    @NonNull
    public final ContentFrameLayout contentLayout;

    @NonNull
    public final LinearLayout headLayout;

    @NonNull
    public final HomePageHorScrollView horizontalScrollView;

    /**
     * This is the root view itself, the same object as rootView. bind fills both from the one cast
     * of the root.
     */
    @NonNull
    public final HomePageView homePageView;

    @NonNull
    public final TopLayout imageLayout;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final SquareImageBtn rightButton;

    /**
     * recyclerView1, recyclerView2 and recyclerView3 are bound to ids rv1, rv2 and rv3 in that
     * order.
     */
    @NonNull
    public final MyRecyclerView recyclerView1;

    @NonNull
    public final MyRecyclerView recyclerView2;

    @NonNull
    public final MyRecyclerView recyclerView3;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView fansNumText;

    @NonNull
    public final TextView followNumText;

    @NonNull
    public final TextView sendNumText;

    /**
     * Several parameters share a type: three MyRecyclerView, two SquareImageBtn and four TextView.
     * Swapping arguments of the same type in the call from bind would still compile but would wire
     * fields to the wrong views, so the order must match the field list exactly.
     */
    private FragmentMeRecyclerBinding(@NonNull HomePageView rootView, @NonNull TopAppBar appBar,
            @NonNull SquareImageBtn arrowButton, @NonNull ContentFrameLayout contentLayout,
            @NonNull LinearLayout headLayout,
            @NonNull HomePageHorScrollView horizontalScrollView,
            @NonNull HomePageView homePageView, @NonNull TopLayout imageLayout,
            @NonNull TextView nicknameText, @NonNull SquareImageBtn rightButton,
            @NonNull MyRecyclerView recyclerView1, @NonNull MyRecyclerView recyclerView2,
            @NonNull MyRecyclerView recyclerView3, @NonNull TabLayout tabLayout,
            @NonNull TextView fansNumText, @NonNull TextView followNumText,
            @NonNull TextView sendNumText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.arrowButton = arrowButton;
        this.contentLayout = contentLayout;
        this.headLayout = headLayout;
        this.horizontalScrollView = horizontalScrollView;
        this.homePageView = homePageView;
        this.imageLayout = imageLayout;
        this.nicknameText = nicknameText;
        this.rightButton = rightButton;
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.tabLayout = tabLayout;
        this.fansNumText = fansNumText;
        this.followNumText = followNumText;
        this.sendNumText = sendNumText;
    }

    @Override
    @NonNull
    public HomePageView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with a null parent and no attaching, leaving the root
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against the parent but never attached by the inflater.
        // attachToParent decides whether addView is called afterwards, and a null parent with true
        // throws NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_me_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMeRecyclerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            // Lookups run top to bottom. With several ids missing, the one reported is the first
            // in this order, starting with appBar.
            id = R.id.appBar;
            TopAppBar appBar = rootView.findViewById(R.id.appBar);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.arrow;
            SquareImageBtn arrowButton = rootView.findViewById(R.id.arrow);
            if (arrowButton == null) {
                break missingId;
            }

            id = R.id.contentlayout;
            ContentFrameLayout contentLayout = rootView.findViewById(R.id.contentlayout);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.head_layout;
            LinearLayout headLayout = rootView.findViewById(R.id.head_layout);
            if (headLayout == null) {
                break missingId;
            }

            id = R.id.horizontalScrollView;
            HomePageHorScrollView horizontalScrollView = rootView.findViewById(R.id.horizontalScrollView);
            if (horizontalScrollView == null) {
                break missingId;
            }

            // The root is cast only after the first five lookups succeed. A root that is not a
            // HomePageView throws ClassCastException here, but only when those earlier ids all
            // resolved; otherwise the missing id is reported first.
            HomePageView homePageView = (HomePageView) rootView;

            id = R.id.imglayout;
            TopLayout imageLayout = rootView.findViewById(R.id.imglayout);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nicknameText = rootView.findViewById(R.id.nickname);
            if (nicknameText == null) {
                break missingId;
            }

            id = R.id.right_btn;
            SquareImageBtn rightButton = rootView.findViewById(R.id.right_btn);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.rv1;
            MyRecyclerView recyclerView1 = rootView.findViewById(R.id.rv1);
            if (recyclerView1 == null) {
                break missingId;
            }

            id = R.id.rv2;
            MyRecyclerView recyclerView2 = rootView.findViewById(R.id.rv2);
            if (recyclerView2 == null) {
                break missingId;
            }

            id = R.id.rv3;
            MyRecyclerView recyclerView3 = rootView.findViewById(R.id.rv3);
            if (recyclerView3 == null) {
                break missingId;
            }

            // The tab layout and the three counter TextViews after it are the last required
            // children. A layout missing only tv_send_num still runs every earlier lookup before
            // failing.
            id = R.id.tab;
            TabLayout tabLayout = rootView.findViewById(R.id.tab);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_fans_num;
            TextView fansNumText = rootView.findViewById(R.id.tv_fans_num);
            if (fansNumText == null) {
                break missingId;
            }

            id = R.id.tv_follow_num;
            TextView followNumText = rootView.findViewById(R.id.tv_follow_num);
            if (followNumText == null) {
                break missingId;
            }

            id = R.id.tv_send_num;
            TextView sendNumText = rootView.findViewById(R.id.tv_send_num);
            if (sendNumText == null) {
                break missingId;
            }

            // The root is cast again for rootView, so rootView and homePageView end up as the same
            // instance.
            return new FragmentMeRecyclerBinding((HomePageView) rootView, appBar, arrowButton,
                    contentLayout, headLayout, horizontalScrollView, homePageView, imageLayout,
                    nicknameText, rightButton, recyclerView1, recyclerView2, recyclerView3,
                    tabLayout, fansNumText, followNumText, sendNumText);
        }
        // Example: if every view through rv2 is found but rv3 is absent, id equals R.id.rv3 at
        // this point and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
