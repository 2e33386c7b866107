/*
 * Gives typed access to the views of the fragment_ask_politic layout. Either inflate overload
 * inflates that layout without attaching and passes the root to bind. bind finds thirteen children
 * by id in a fixed order and stops at the first missing one with a NullPointerException naming it.
 * On success the binding holds the ConstraintLayout root plus those children as public final
 * fields, among them a SlidingTabLayout, a WrapContentHeightViewPager, two GridViews, a
 * ListeningScrollView and a SmartRefreshLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.elvitro.hiproj.android.myview.WrapContentHeightViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentAskPoliticBinding implements ViewBinding {
  /**
   * Same object as rootLayout; bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout followPindao;

  /**
   * Not looked up by id: bind casts the root itself into this field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SlidingTabLayout searchTabLayout;

  @NonNull
  public final WrapContentHeightViewPager searchViewPager;

  @NonNull
  public final GridView fourTopIconGrid;

  @NonNull
  public final ImageView tabMoreIcon;

  @NonNull
  public final LinearLayout tabBody;

  @NonNull
  public final LinearLayout topTwoTextLayout;

  @NonNull
  public final ListeningScrollView rollBody;

  @NonNull
  public final GridView fuwuBody;

  @NonNull
  public final SmartRefreshLayout refreshBody;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView topTextOne;

  @NonNull
  public final TextView topTextTwo;

  /**
   * Private; the only caller is bind, which passes the root twice, as rootView and as rootLayout.
   */
  private FragmentAskPoliticBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout followPindao, @NonNull ConstraintLayout rootLayout,
      @NonNull SlidingTabLayout searchTabLayout,
      @NonNull WrapContentHeightViewPager searchViewPager, @NonNull GridView fourTopIconGrid,
      @NonNull ImageView tabMoreIcon, @NonNull LinearLayout tabBody,
      @NonNull LinearLayout topTwoTextLayout, @NonNull ListeningScrollView rollBody,
      @NonNull GridView fuwuBody, @NonNull SmartRefreshLayout refreshBody,
      @NonNull TextView followText, @NonNull TextView topTextOne, @NonNull TextView topTextTwo) {
    this.rootView = rootView;
    this.followPindao = followPindao;
    this.rootLayout = rootLayout;
    this.searchTabLayout = searchTabLayout;
    this.searchViewPager = searchViewPager;
    this.fourTopIconGrid = fourTopIconGrid;
    this.tabMoreIcon = tabMoreIcon;
    this.tabBody = tabBody;
    this.topTwoTextLayout = topTwoTextLayout;
    this.rollBody = rollBody;
    this.fuwuBody = fuwuBody;
    this.refreshBody = refreshBody;
    this.followText = followText;
    this.topTextOne = topTextOne;
    this.topTextTwo = topTextTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAskPoliticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since a true value leads to
   * parent.addView.
   */
  @NonNull
  public static FragmentAskPoliticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the inflater returns the layout root itself, which
    // bind expects to be a ConstraintLayout; attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_ask_politic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAskPoliticBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Labeled block: every failed lookup uses break to skip the return and reach the error code
    // below, with id naming the view that was missing.
    missingId: {
      // id is set before each lookup so that, for example, a layout lacking gv_four_top_icon
      // reports that name even though the first three lookups succeeded.
      id = R.id.cl_follow_pindao;
      // findViewById searches the whole subtree, so these views may sit at any depth under the
      // root.
      ConstraintLayout followPindao = rootView.findViewById(R.id.cl_follow_pindao);
      if (followPindao == null) {
        break missingId;
      }

      id = R.id.fragment_search_tabLayout;
      SlidingTabLayout searchTabLayout = rootView.findViewById(R.id.fragment_search_tabLayout);
      if (searchTabLayout == null) {
        break missingId;
      }

      id = R.id.fragment_search_viewPager;
      WrapContentHeightViewPager searchViewPager = rootView.findViewById(R.id.fragment_search_viewPager);
      if (searchViewPager == null) {
        break missingId;
      }

      id = R.id.gv_four_top_icon;
      GridView fourTopIconGrid = rootView.findViewById(R.id.gv_four_top_icon);
      if (fourTopIconGrid == null) {
        break missingId;
      }

      id = R.id.iv_tab_more;
      ImageView tabMoreIcon = rootView.findViewById(R.id.iv_tab_more);
      if (tabMoreIcon == null) {
        break missingId;
      }

      id = R.id.ll_tab_body;
      LinearLayout tabBody = rootView.findViewById(R.id.ll_tab_body);
      if (tabBody == null) {
        break missingId;
      }

      id = R.id.ll_top_two_text;
      LinearLayout topTwoTextLayout = rootView.findViewById(R.id.ll_top_two_text);
      if (topTwoTextLayout == null) {
        break missingId;
      }

      id = R.id.lsl_roll_body;
      ListeningScrollView rollBody = rootView.findViewById(R.id.lsl_roll_body);
      if (rollBody == null) {
        break missingId;
      }

      id = R.id.rv_fuwu_body;
      GridView fuwuBody = rootView.findViewById(R.id.rv_fuwu_body);
      if (fuwuBody == null) {
        break missingId;
      }

      id = R.id.srl_refresh_body;
      SmartRefreshLayout refreshBody = rootView.findViewById(R.id.srl_refresh_body);
      if (refreshBody == null) {
        break missingId;
      }

      id = R.id.tv_follow_text;
      TextView followText = rootView.findViewById(R.id.tv_follow_text);
      if (followText == null) {
        break missingId;
      }

      id = R.id.tv_top_text_one;
      TextView topTextOne = rootView.findViewById(R.id.tv_top_text_one);
      if (topTextOne == null) {
        break missingId;
      }

      id = R.id.tv_top_text_two;
      TextView topTextTwo = rootView.findViewById(R.id.tv_top_text_two);
      if (topTextTwo == null) {
        break missingId;
      }

      // All thirteen children were found; the root is cast to ConstraintLayout here, so a
      // different root type throws ClassCastException at this point, after the lookups.
      return new FragmentAskPoliticBinding((ConstraintLayout) rootView, followPindao,
          (ConstraintLayout) rootView, searchTabLayout, searchViewPager, fourTopIconGrid, tabMoreIcon,
          tabBody, topTwoTextLayout, rollBody, fuwuBody, refreshBody, followText, topTextOne,
          topTextTwo);
    }
    // getResourceName gives the full package:type/name form of the failed id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
