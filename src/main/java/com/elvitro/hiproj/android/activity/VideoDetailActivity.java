/*
 * Shows one video post: it plays the video, fills in the author header and the like and follow
 * controls, and lists the comments with pull-to-refresh, paging and a bottom input for posting.
 * onCreate binds the views and listeners, then sends three independent requests, for the post
 * detail, the first comment page and the share link, and each response writes into its own fields
 * and views. Like and follow taps change the UI first and then call the server. A global layout
 * listener sizes a spacer under the input to match the soft keyboard. The comment list field and
 * the adapter hold the same rows in the same order, so a position from an adapter click indexes
 * the field directly.
 */
package com.elvitro.hiproj.android.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseActivity;
import com.elvitro.hiproj.android.bean.CommentListBean;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.elvitro.hiproj.android.bean.SetZanBean;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.elvitro.hiproj.android.myview.MyLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.adapter.CommentListAdapter;
import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.network.api.EndpointRequester;
import app.session.UserPrefs;
import app.ui.dialog.LoginPromptDialog;
import app.ui.util.CommonUtils;
import app.ui.util.DisplayUtils;
import app.ui.util.ImageLoader;
import app.ui.util.SharePopup;
import app.util.ToastUtils;
import app.client.android.core.util.statusbar.StatusBarUtil;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Click listeners and response callbacks both read these fields; beanId and datasource come from
 * the launching intent and identify the post in every request.
 */
public class VideoDetailActivity extends BaseActivity {
    private RecyclerView elvDetailList;
    private RelativeLayout clParentBody;
    private ImageView ivTopEmpty;
    private VideoView nvvVideoView;
    private ListeningScrollView lslRollBody;
    private ImageView ivHead;
    private ImageView ivRenzheng;
    private TextView tvUserName;
    private TextView tvTime;
    private TextView tvFollow;
    private TextView tvMomentsText;
    private LinearLayout llBottomFunctionBody;
    private ImageView ivQqCircle;
    private ImageView ivSinaCircle;
    private ImageView ivWxCircle;
    private LinearLayout llZanBody;
    private ImageView ivHeart;
    private TextView tvZanText;
    private LinearLayout bottomCommentInputParent;
    private RelativeLayout rllCommentBottomInputBody;
    private EditText etCommentBottomInput;
    private TextView tvSendTrue;
    private RelativeLayout rlSendAndSmall;
    private TextView tvCommentBottomEmptyLayout;
    private SmartRefreshLayout srl_refresh_body;

    private EndpointRequester intnetModel; // 网络框架
    private NewsListBean detailDataBean; // 数据,json通用
    private CommentListAdapter mAdapter;// 列表
    private List<CommentListBean> commentListBeanList; // 列表数据
    private int bodyId;//视频id
    private boolean isRefresh;// 普通刷新
    private boolean bodyLiked = false;//本体是否喜欢
    private int datasource;//类型
    private int beanId;//id
    private TextView tv_share;
    private int whereZan = 1;//点赞在哪里 1是子项，2是父项

    private int mPage = 0;//请求的第几页
    /**
     * Filled from the post detail and reused as the share card's title and description, so a share
     * made before the detail arrives has an empty title.
     */
    private String title = "";
    /**
     * Stays empty until getShareData succeeds, and the share menu refuses to share while it is
     * empty.
     */
    private String shareUrl = "";
    /**
     * Built once in initSharePop and only shown or dismissed afterwards.
     */
    private PopupWindow mShareWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // initView must run before initData, because initData attaches a listener to clParentBody
        // and sends requests that read beanId and datasource, which initView takes from the
        // intent.
        initView();
        initData();
    }

    private void initView() {
//设置状态栏
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
        StatusBarUtil.setLightStatusBar(this, false);
        clParentBody = findViewById(R.id.cl_parent_body);
        ivTopEmpty = findViewById(R.id.iv_top_empty);
        nvvVideoView = findViewById(R.id.nvv_video_view);
        lslRollBody = findViewById(R.id.lsl_roll_body);
        ivHead = findViewById(R.id.iv_head);
        ivRenzheng = findViewById(R.id.iv_renzheng);
        tvUserName = findViewById(R.id.tv_user_name);
        tvTime = findViewById(R.id.tv_time);
        tvFollow = findViewById(R.id.tv_follow);
        tvMomentsText = findViewById(R.id.tv_moments_text);
        llBottomFunctionBody = findViewById(R.id.ll_bottom_function_body);
        ivQqCircle = findViewById(R.id.iv_qq_circle);
        ivSinaCircle = findViewById(R.id.iv_sina_circle);
        llZanBody = findViewById(R.id.ll_zan_body);
        ivHeart = findViewById(R.id.iv_heart);
        tvZanText = findViewById(R.id.tv_zan_text);
        elvDetailList = findViewById(R.id.elv_detail_list);
        bottomCommentInputParent = findViewById(R.id.bottom_comment_input_parent);
        rllCommentBottomInputBody = findViewById(R.id.rll_comment_bottom_input_body);
        etCommentBottomInput = findViewById(R.id.et_comment_bottom_input);
        tvSendTrue = findViewById(R.id.tv_send_true);
        rlSendAndSmall = findViewById(R.id.rl_send_and_small);
        tvCommentBottomEmptyLayout = findViewById(R.id.tv_comment_bottom_empty_layout);
        srl_refresh_body = findViewById(R.id.srl_refresh_body);

        tv_share=findViewById(R.id.tv_share);
        // The share button is made visible here, whatever the layout sets.
        tv_share.setVisibility(View.VISIBLE);
        mAdapter = new CommentListAdapter(this, commentListBeanList);
        // canScrollVertically returns false, so the comment RecyclerView never scrolls by itself,
        // however many rows it holds.
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
//禁止滑动
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        elvDetailList.setLayoutManager(layoutManager);
        elvDetailList.setAdapter(mAdapter);
        initListener();

        intnetModel = new EndpointRequester<>();
//接收传参
        Intent intent = getIntent();
        // Both extras default to 0 when missing, and that 0 is then sent as dataId or datasource
        // in every request.
        datasource = intent.getIntExtra("datasource", 0);
        beanId = intent.getIntExtra("beanId", 0);

        initSharePop();
    }

    /**
     * Builds the share popup once; its menu entry closes the popup and, only if shareUrl has
     * arrived, opens a share panel limited to WeChat with a web card made from title, the bundled
     * logo and the URL.
     */
    private void initSharePop() {
        SharePopup popup = new SharePopup();
        TextView shareMenu = popup.showShareMenu(this);
        mShareWindow = popup.popupWindow;
        shareMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareWindow.dismiss();
                if (TextUtils.isEmpty(shareUrl)) {
                    showToast("未获取到分享内容");
                    return;
                }
                Tencent.setIsPermissionGranted(true);
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(title);
                UMImage umImage;
                umImage = new UMImage(VideoDetailActivity.this, R.mipmap.share_logo);

                web.setThumb(umImage);
                web.setDescription(title);
                // The share result callbacks are empty, so success, failure and cancel give no
                // feedback on this screen.
                new ShareAction(VideoDetailActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        }).open();
            }
        });
    }

    /**
     * Responses to the three opening requests may arrive in any order; the share card uses title,
     * which only the detail response fills in.
     */
    private void initData() {
//设置界面监听
        clParentBody.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
//添加集合数据
        commentListBeanList = new ArrayList<>();

//网络请求数据
        getDetailData();
        refreshData();
        getShareData();
    }

    /**
     * Wires every user interaction; the handlers use views and the adapter created earlier in
     * initView.
     */
    private void initListener() {
//滚动监听
        lslRollBody.setOnScrollListener(new ListeningScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
            }
        });
        llZanBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action runs only when getLoginType() returns false; a true value shows the
                // login prompt instead, and nothing is toggled.
                if (!UserPrefs.getInstance().getLoginType()) {
//判断用户状态后取反
                    whereZan = 2;
                    // The post's heart is flipped before the request, from bodyLiked; setLike gets
                    // no bean and position 0 because the post is not a list row.
                    changeZanNumBody(bodyLiked);
                    setLike(bodyId, null, 0);
                } else {
                    LoginPromptDialog.showLoginPrompt(VideoDetailActivity.this);
                }
            }
        });
//下拉刷新与加载更多
        srl_refresh_body.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {// 刷新
                // refreshData restarts at page 0; finishRefresh(2000) ends the spinner after two
                // seconds even without a response, and showDataList may end it sooner.
                refreshData();
                srl_refresh_body.finishRefresh(2000);
            }
        });
        srl_refresh_body.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {// 加载
                // The two-second finishLoadMore works the same way as on refresh, so the footer
                // never waits for a failed page.
                getMoreData();
                srl_refresh_body.finishLoadMore(2000);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
//  弹起键盘
                CommonUtils.showKeyboard(etCommentBottomInput);
            }
        });
//  子项点击事件  点赞、查看用户主页
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // position indexes commentListBeanList directly, which works because showDataList
                // adds each page to the adapter in the same order as the field.
                CommentListBean bean = commentListBeanList.get(position);
                Bundle bundle;
                switch (view.getId()) {
                    case R.id.iv_head:
                    case R.id.tv_user_name:
                        if (bean == null) {
                            return;
                        }
                        bundle = new Bundle();
                        bundle.putInt("userId", bean.getUserId());
                        openActivity(AuthorTwoActivity.class, bundle);
                        break;
                    case R.id.iv_like_heart:
                    case R.id.tv_like_text:
                        if (!UserPrefs.getInstance().getLoginType()) {
//判断用户状态后取反
                            changeZanNum(bean, position);
                            whereZan = 1;
                            // The row was already toggled by changeZanNum, and setLike's success
                            // path leaves it as it is.
                            setLike(bean.getId(), bean, position);
                        } else {
                            LoginPromptDialog.showLoginPrompt(VideoDetailActivity.this);
                        }
                        break;
                }
            }
        });

//底部评论输入框
        etCommentBottomInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
//判断输入框是否为空  来显示或隐藏发送按钮
                if (!(TextUtils.isEmpty(etCommentBottomInput.getText().toString()))) {
                    // The send button is shown only while the field has text, so clearing the
                    // field after a successful post hides it again.
                    tvSendTrue.setVisibility(View.VISIBLE);
                } else {
                    tvSendTrue.setVisibility(View.GONE);
                }
            }
        });

//底部输入框发布按钮点击事件
        tvSendTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = etCommentBottomInput.getText().toString();
                // Text made only of spaces is not empty to TextUtils.isEmpty and is sent as typed.
                if (!(TextUtils.isEmpty(s))) {
                    sendComment(s);

                } else {
                    ToastUtils.showToast("评论不能为空~~");
                }

            }
        });
// 关注
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before the post detail loads are ignored, since authorId and the
                // follow state both come from it.
                if (detailDataBean == null) return;
                if (!UserPrefs.getInstance().getLoginType()) {
//                    关注非关注
                    setFollow();
                    // The flip comes after setFollow, which reads the old value to choose
                    // cancelFollow when followed and follow otherwise; reversing the order would
                    // send the opposite request.
                    authorFollow = !authorFollow;
                    detailDataBean.setFollowed(authorFollow);
                    // refreshView redraws the whole header; the player is set up only while it is
                    // still idle, so the video keeps playing.
                    refreshView(detailDataBean);
                } else {
                    LoginPromptDialog.showLoginPrompt(VideoDetailActivity.this);
                }

            }
        });
//分享
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the popup prepared in initSharePop, anchored to the bottom of the window.
                mShareWindow.showAtLocation(tv_share, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * 刷新列表数据
     */
    public void refreshData() {
        // The local list and the adapter are only cleared when the next page arrives, through the
        // isRefresh flag.
        isRefresh = true;
        // Page numbers start at 0, so a refresh always asks for the first page.
        mPage = 0;
        getCommentList(mPage);
    }

    /**
     * 加载更多
     */
    public void getMoreData() {
        // Clearing the flag marks this as an append, so the response keeps the earlier rows; mPage
        // is advanced before the request, and getCommentList rolls it back if the page fails.
        isRefresh = false;
//页面刷新
        ++mPage;
//网络请求
        getCommentList(mPage);

    }

    /**
     * 展示列表数据
     */
    private void showDataList(List<CommentListBean> pageList) {
        // With no adapter this returns without ending the animations, which then stop through the
        // two-second timeouts set by the listeners.
        if (mAdapter == null) {
            return;
        }
        // The flag is cleared here, after getCommentList has already used it to empty the field,
        // so both lists start again from the same page; for example, a refresh after 25 rows with
        // a 10-row response leaves 10 rows in each.
        if (isRefresh == true) {
            mAdapter.clear();
            isRefresh = false;
        }
        mAdapter.addData(pageList);
//刷新样式
        srl_refresh_body.finishRefresh(true);
        // Both animations are ended because this path serves refreshes and appends alike.
        srl_refresh_body.finishLoadMore(true);
    }

/**
 * Set from the last post detail and sent by setFollow as the user to follow or unfollow.
 */
private int authorId;
    /**
     * 接口请求数据修改ui
     */
    private void refreshView(NewsListBean data) {
        // Runs after the detail request and again after each follow tap, so every step below must
        // be safe to repeat on an already filled screen.
        title = data.getTitle();
        String videoSrc = data.getVideoUrl();
        authorId = data.getAuthorId();
        if (nvvVideoView.getCurrentPlayState() == VideoView.STATE_IDLE) {
            nvvVideoView.setUrl(videoSrc); //设置视频地址
            StandardVideoController controller = new StandardVideoController(this);
            controller.addDefaultControlComponent(data.getTitle(), false);
            nvvVideoView.setVideoController(controller); //设置控制器
            nvvVideoView.start(); //开始播放，不调用则不自动播放
        }
//头像
        ImageLoader.loadWithPlaceholder(this, data.getAuthorAvatar(), ivHead, 360);
//动态
        tvMomentsText.setText(data.getTitle());
//时间
        tvTime.setText(data.getPublishTimeInfo());
//名字
        tvUserName.setText(data.getAuthor());
        // Identity values 0 to 3 choose the badge, the name color and the follow-button style; any
        // other value leaves the styling from before, which on the first call is the layout's
        // default.
        switch (data.getAuthorIdentity()) {
            case 0:
                ivRenzheng.setVisibility(View.GONE);
                tvUserName.setTextColor(getResources().getColor(R.color.black));
                tvFollow.setTextColor(getResources().getColor(R.color.color_F78B11));
                tvFollow.setBackground(getDrawable(R.drawable.shape_round_line_orange));
                break;
            case 1:
                ivRenzheng.setVisibility(View.VISIBLE);
                ivRenzheng.setImageResource(R.mipmap.vip_yellow);
                tvUserName.setTextColor(getResources().getColor(R.color.color_F78B11));
                tvFollow.setTextColor(getResources().getColor(R.color.color_F78B11));
                tvFollow.setBackground(getDrawable(R.drawable.shape_round_line_orange));
                break;
            case 2:
                ivRenzheng.setVisibility(View.VISIBLE);
                ivRenzheng.setImageResource(R.mipmap.vip_blue);
                tvUserName.setTextColor(getResources().getColor(R.color.color_3AB5E6));
                tvFollow.setTextColor(getResources().getColor(R.color.color_3AB5E6));
                tvFollow.setBackground(getDrawable(R.drawable.shape_round_line_blue));
                break;
            case 3:
                ivRenzheng.setVisibility(View.VISIBLE);
                ivRenzheng.setImageResource(R.mipmap.vip_red);
                tvUserName.setTextColor(getResources().getColor(R.color.color_D03731));
                tvFollow.setTextColor(getResources().getColor(R.color.color_D03731));
                tvFollow.setBackground(getDrawable(R.drawable.shape_round_line_red));
                break;
        }
//关注
        if (UserPrefs.getInstance().getUserId() == data.getAuthorId()) {
//隐藏关注按钮
            tvFollow.setVisibility(View.GONE);
        } else {
            // Reached only when the viewer is not the author, compared by user id; on the viewer's
            // own post the button stays hidden.
            tvFollow.setVisibility(View.VISIBLE);
            // authorFollow is synced from the post here, so the next follow tap flips the value
            // the screen shows.
            authorFollow = data.isFollowed();
            // The followed style overrides the identity colors set above, while the not-followed
            // branch only changes the text and keeps those colors.
            if (data.isFollowed()) {
                tvFollow.setText(getResources().getString(R.string.already_follow));
                tvFollow.setTextColor(getResources().getColor(R.color.color_8C8C8C));
                tvFollow.setBackground(getDrawable(R.drawable.shape_round_line_grey));
            } else {
                tvFollow.setText(getResources().getString(R.string.not_follow));
            }
        }
        // bodyId and bodyLiked are what the post's like button sends and flips.
        bodyId = data.getId();
        // A post that can't be liked hides the whole bottom function bar as well as the like box.
        if (data.isLikeable()) {
            bodyLiked = data.isLiked();
            if (data.isLiked()) {
                ivHeart.setImageResource(R.mipmap.heart_red);
                tvZanText.setText(getResources().getString(R.string.zan_true));
            } else {
                ivHeart.setImageResource(R.mipmap.heart_grey);
                tvZanText.setText(getResources().getString(R.string.zan_not_true));
            }
//                可点赞
            llBottomFunctionBody.setVisibility(View.VISIBLE);
            llZanBody.setVisibility(View.VISIBLE);
        } else {
//不可点赞
            llBottomFunctionBody.setVisibility(View.GONE);
            llZanBody.setVisibility(View.GONE);
        }
//可评论
        if (data.isCommentable()) {
            bottomCommentInputParent.setVisibility(View.VISIBLE);
        } else {
            bottomCommentInputParent.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞完成改变ui
     */
    private void changeZanNum(CommentListBean bean, int position) {
        // wasLiked is read first because bean is the same row object that is updated below, so
        // reading it after setLiked would return the flipped value.
        Boolean wasLiked = bean.getLiked();
//取反 ，保存到集合
        commentListBeanList.get(position).setLiked(!wasLiked);
//        新的点赞数
        int newCount = 0;
        String newCountInfo;
        // For example, liked with 1 like gives count 0 and the label 点赞; not liked with 4 likes
        // gives count 5 and the label 5.
        if (wasLiked == true) {
//                    已点赞则减一
            newCount = bean.getLikeCount() - 1;
            if (newCount == 0) {
                newCountInfo = "点赞";
            } else {
                newCountInfo = newCount + "";
            }
        } else {
            newCount = bean.getLikeCount() + 1;
            newCountInfo = (bean.getLikeCount() + 1) + "";
        }
//        保存到集合
        commentListBeanList.get(position).setLikeCount(newCount);
//        保存到集合
        commentListBeanList.get(position).setLikeCountInfo(newCountInfo);
//更新数据
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新帖子
     */
    private void changeZanNumBody(Boolean bodyLiked) {
        // The parameter is the state before the tap and shadows the field; the UI shows the
        // opposite state and the field is set to it, so passing true shows the grey heart and
        // leaves bodyLiked false.
        if (bodyLiked == true) {
            ivHeart.setImageResource(R.mipmap.heart_grey);
            tvZanText.setText(getResources().getString(R.string.zan_not_true));
        } else {
            ivHeart.setImageResource(R.mipmap.heart_red);
            tvZanText.setText(getResources().getString(R.string.zan_true));
        }
        this.bodyLiked = !bodyLiked;
    }

    /**
     * 关闭软键盘执行
     */
    public void closeKeybordCallback() {

    }

    /**
     * 打开软键盘执行
     */
    public void showKeybordCallback() {
    }


    /**
     * 界面监听回调
     */
    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Runs on each global layout pass of clParentBody's tree, including the pass that
            // follows the keyboard opening or closing.
            adjustForKeyboard();
        }
    };

    private float firstHeight;
    private int endHeight;
    /**
     * Starting at -1 means the first pass with a height of 0 or more never matches, so the spacer
     * is always sized at least once.
     */
    private int hiddenHeight = -1;

    /**
     * 界面监听回调执行
     */
    private void adjustForKeyboard() {
//当前高度
        int screenHeight = DisplayUtils.getScreenHeight(this);
//可见区域高度
        Rect rect = new Rect();
//获取当前窗口
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
//计算前後的差值
        int keyHeight = screenHeight - rect.bottom;
        // Only a changed height is applied: resizing the spacer starts another layout pass, which
        // calls this listener again.
        if (keyHeight == hiddenHeight) {
            return;
        }
        // keyHeight is the screen height minus the bottom of the visible frame; for example, 2340
        // minus 1500 gives 840 pixels with the keyboard up and about 0 with it down, and it is
        // kept for the check above.
        hiddenHeight = keyHeight;
//空白区域显示，撑开区域
        tvCommentBottomEmptyLayout.setVisibility(View.VISIBLE);
//空白区域的布局参数
        RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) tvCommentBottomEmptyLayout.getLayoutParams();
//额外加上22dp的底部高度
        if (CommonUtils.hasNotch(this)) {
            // On notched screens 22dp is added, so 840 becomes 840 plus 22dp converted to pixels.
            int notchExtra = DisplayUtils.dpToPx(this, 22.0F);
            relLayoutParams.height = notchExtra + keyHeight;
        } else {
            relLayoutParams.height = keyHeight;
        }
        // endHeight records the spacer height just applied, notch extra included.
        endHeight = relLayoutParams.height;
        //        把当前高度显示在偏移量里面
        tvCommentBottomEmptyLayout.setLayoutParams(relLayoutParams);
        // Heights under 10 pixels count as the keyboard being closed, so the spacer is hidden
        // rather than left as a thin strip.
        if (keyHeight < 10) {
            tvCommentBottomEmptyLayout.setVisibility(View.GONE);
            closeKeybordCallback();
        } else {
            tvCommentBottomEmptyLayout.setVisibility(View.VISIBLE);
            showKeybordCallback();
        }
    }

    /**
     * 释放播放器和分享资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released along with the Umeng share instance once the activity is
        // destroyed.
        nvvVideoView.release();
//友盟分享
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the activity closes only when the player does
        // not consume it.
        if (!nvvVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses with the activity and goes on in onResume from the same player instance.
        nvvVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        nvvVideoView.resume();
    }

    /**
     * 获取子项数据
     */
    private void getCommentList(int currentPage) {
        // Each call sends the page number and a fixed size of 10; currentPage is captured per
        // call, which is how the error handler tells which request failed.
        Map<String, String> map = new HashMap<>();
        map.put("dataId", beanId + "");
        map.put("datasource", datasource + "");
//        页码 0起
        map.put("page", currentPage + "");
//        一页大小
        map.put("size", 10 + "");
        intnetModel.getComments(this, map, new ResponseObserver<CommonResponse<List<CommentListBean>>>() {
            @Override
            public void onError(ExceptionFactory.ApiException e) {
                // Rolls mPage back only for a failed load-more that is still the latest; for
                // example, a failed page 3 returns mPage to 2, so the next load-more asks for 3
                // again, and page 0 is never rolled back.
                if (currentPage > 0 && mPage == currentPage) mPage--;
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse<List<CommentListBean>> bean) {
                // Code 1 means success and 50402 opens the login prompt; any other code is dropped
                // without a message, as in every request here.
                if (bean.getCode() == 1) {
                    List<CommentListBean> data = bean.getData();
//                    添加到原始的数据中
                    if (isRefresh) commentListBeanList.clear();
                    // The field was cleared just above only when isRefresh is set; the flag is
                    // read there before showDataList resets it, so the field and the adapter are
                    // emptied by the same response.
                    commentListBeanList.addAll(data);
                    // A refreshed first page always reaches showDataList, so an empty one clears
                    // the adapter's old rows too.
                    if (commentListBeanList != null && (isRefresh || commentListBeanList.size() > 0)) {
                        showDataList(data);
                    }
                } else if (bean.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(VideoDetailActivity.this);
                }
            }
        });
    }

    /**
     * 发表评论
     */

    private void sendComment(String s) {
        // The new comment is not inserted locally; on success the list reloads from page 0 so it
        // appears in the server's order.
        Map<String, String> map = new HashMap<>();
        map.put("dataId", beanId + "");
        map.put("datasource", datasource + "");
        map.put("content", s);
        // replyCommentId is sent as an empty string.
        map.put("replyCommentId", "");
        intnetModel.postComment(this, map, new ResponseObserver<CommonResponse<CommentListBean>>() {
            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse<CommentListBean> bean) {
                if (bean.getCode() == 1) {
//                    清理数据的刷新请求
                    refreshData();
                    // Clearing the text also hides the send button through the TextWatcher.
                    etCommentBottomInput.setText("");
                    CommonUtils.hideKeyboard(VideoDetailActivity.this);

                } else if (bean.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(VideoDetailActivity.this);
                }
            }
        });
    }

    /**
     * 点赞
     */

    private void setLike(int bodyId, CommentListBean bean, int position) {
        // Sends the liked item's id as dataId and the screen's datasource under the key
        // dataSource; the UI was toggled before this call, so success changes nothing more.
        Map<String, String> map = new HashMap<>();
        map.put("dataId", bodyId + "");
        map.put("dataSource", datasource + "");
        intnetModel.voteUp(this, map, new ResponseObserver<CommonResponse<SetZanBean>>() {
            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse<SetZanBean> bean) {
                if (bean.getCode() == 1) {
                    bean.getData().getLike();
                } else if (bean.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(VideoDetailActivity.this);
                }
            }
        });
    }

    /**
     * 获取文章详情
     */
    private void getDetailData() {
        // Success stores the post in detailDataBean, which the follow tap needs, and draws it
        // through refreshView.
        Map<String, String> map = new HashMap<>();
        map.put("dataId", beanId + "");
        map.put("datasource", datasource + "");
        intnetModel.getFeedDetail(this, map, new ResponseObserver<CommonResponse<NewsListBean>>() {
            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse<NewsListBean> bean) {
                if (bean.getCode() == 1) {
                    detailDataBean = bean.getData();
//                    刷新ui
                    refreshView(detailDataBean);

                } else if (bean.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(VideoDetailActivity.this);
                }
            }
        });
    }

    /**
     * 关注
     */
    private boolean authorFollow = false;

    private void setFollow() {
        // Chooses cancelFollow or follow from authorFollow as it was before the click handler
        // flips it; both responses only show errors or the login prompt, since the UI has already
        // changed.
        if (authorFollow == true) {
//取消关注
            Map<String, String> map = new HashMap<>();
            map.put("userId", authorId + "");
            intnetModel.cancelFollow(this, map, new ResponseObserver<CommonResponse>() {
                @Override
                public void onError(ExceptionFactory.ApiException e) {
                    ToastUtils.showToast(e.message);
                }

                @Override
                public void onNext(CommonResponse bean) {
                    if (bean.getCode() == 1) {
//状态已在点击时切换
                    } else if (bean.getCode() == 50402) {
                        LoginPromptDialog.showLoginPrompt(VideoDetailActivity.this);
                    }
                }
            });
        } else {
            //关注
            Map<String, String> map = new HashMap<>();
            map.put("userId", authorId + "");
            intnetModel.follow(this, map, new ResponseObserver<CommonResponse>() {
                @Override
                public void onError(ExceptionFactory.ApiException e) {
                    ToastUtils.showToast(e.message);
                }

                @Override
                public void onNext(CommonResponse bean) {
                    if (bean.getCode() == 1) {
//状态已在点击时切换
                    } else if (bean.getCode() == 50402) {
                        LoginPromptDialog.showLoginPrompt(VideoDetailActivity.this);
                    }
                }
            });
        }
    }

    /**
     * 获取分享链接
     */
    private void getShareData() {
        // Uses the key dataSource, as setLike does; a successful response makes the share menu
        // usable by filling shareUrl.
        Map<String, String> map = new HashMap<>();
        map.put("dataId", beanId + "");
        map.put("dataSource", datasource + "");
        intnetModel.shareContent(this, map, new ResponseObserver<CommonResponse>() {
            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse bean) {
                if (bean.getCode() == 1) {
                    // The response data's string form is used as the URL of the shared web card.
                    shareUrl = bean.getData().toString();

                } else if (bean.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(VideoDetailActivity.this);
                }
            }
        });
    }

}
