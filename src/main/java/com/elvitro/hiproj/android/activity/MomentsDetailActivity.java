/*
 * Shows one feed post with its author, text, images, like and follow controls, a paged comment
 * list, a comment input and a share popup. The post is identified by the "beanId" and "datasource"
 * Intent extras. onCreate binds the views, listeners and adapter in initView, then initData starts
 * three independent requests: post detail, comment page 0 and the share URL. Their responses fill
 * detailDataBean, the comment list and shareUrl; refreshView turns the detail into view state.
 * Like and follow taps change local state and views first, then send the request. A global layout
 * listener measures the keyboard and sizes a spacer under the comment input to match.
 */
package com.elvitro.hiproj.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseActivity;
import com.elvitro.hiproj.android.bean.CommentListBean;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.elvitro.hiproj.android.bean.SetZanBean;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.elvitro.hiproj.android.myview.MyGridView;
import com.elvitro.hiproj.android.myview.MyLinearLayoutManager;
import com.elvitro.hiproj.android.myview.MyRelativeLayout;
import com.elvitro.hiproj.android.myview.imagewatcher.ImageWatcher;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shehuan.niv.NiceImageView;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.net.ResponseObserver;
import app.net.ExceptionFactory.ApiException;
import app.util.ToastUtils;
import app.adapter.CommentListAdapter;
import app.adapter.OneImageAdapter;
import app.network.api.EndpointRequester;
import app.session.UserPrefs;
import app.ui.dialog.LoginPromptDialog;
import app.project.client.android.ui.image.ImageWatcherLoader;
import app.ui.util.CommonUtils;
import app.ui.util.DisplayUtils;
import app.ui.util.ImageLoader;
import app.ui.util.SharePopup;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MomentsDetailActivity extends BaseActivity {
    private MyRelativeLayout clParentBody;//最外面根布局
    private ConstraintLayout clTitleBody;//标题头
    private ImageView ivBack;//返回
    private TextView tvFollowTop;//标题 关注按钮
    private ImageView ivTopHead;//标题头像
    private ListeningScrollView lslRollBody;//主视图滚动
    private ImageView ivHead;//作者头像
    private ImageView ivRenzheng;//认证标识
    private TextView tvUserName;//作者名称
    private TextView tvTime;//时间
    private TextView tvFollow;//关注
    private TextView tvMomentsText;//动态描述
    private MyGridView gvImageBody;//图片们   图片们和下边的单张图片  显示其中一个
    private NiceImageView ivBigImage;//单张图片
    private LinearLayout llBottomFunctionBody;//下面包括右下角的 分享  点赞
    private ImageView ivQqCircle;//分享弹窗
    private ImageView ivSinaCircle;//分享弹窗
    private LinearLayout llZanBody;//点赞
    private ImageView ivHeart;//点赞图标
    private TextView tvZanText;//点赞文字
    private RecyclerView elvDetailList;//评论列表
    private LinearLayout bottomCommentInputParent;//最下面发表评论父控件  控制是否显示评论功能
    private RelativeLayout rllCommentBottomInputBody;//评论输入框
    private EditText etCommentBottomInput;//评论输入框输入
    private TextView tvSendTrue;//发送评论
    private RelativeLayout rlSendAndSmall;//表情小图标布局
    private ConstraintLayout cl_top_head_body;
    private ImageView iv_more;



    private SmartRefreshLayout srl_refresh_body;
    /**
     * Holds the last height given to the keyboard spacer, including the 22 dp notch extra when it
     * applies.
     */
    private int endHeight;//键盘顶起布局的高度
    /**
     * Keyboard height from the most recent layout pass that changed it. Starting at -1 means the
     * first pass normally gets past the equality check and sizes the spacer.
     */
    private int hiddenHeight = -1;
    private float firstHeight;
    private TextView tvCommentBottomEmptyLayout;//键盘顶起空的布局

    /**
     * Created in initView and used for every request here. It is null until initView reaches that
     * line, so no request may be started earlier.
     */
    private EndpointRequester intnetModel;

    /**
     * Post id from the Intent, 0 when the extra is absent. It is sent as "dataId" for the detail,
     * share, comment list and new comment requests.
     */
    private int beanId;
    /**
     * Sent with every post-related request. The detail, comment list and comment post requests
     * send it under the key "datasource"; the share and like requests send it under "dataSource".
     */
    private int datasource;

    /**
     * Image URLs of the post, null until the detail response arrives. Grid positions index into it
     * directly.
     */
    private List<String> images;

    /**
     * Comment rows fetched so far, replaced on refresh and extended on load-more in
     * getCommentList. The item-child click handler looks up the tapped row here by adapter
     * position.
     */
    private List<CommentListBean> commentListBeanList;

    private CommentListAdapter mAdapter;

    private ImageWatcher vImageWatcher;

    /**
     * Current like state of the post itself. refreshView sets it from the detail only when the
     * post is likeable, and changeZanNumBody flips it on each tap.
     */
    private boolean bodyLiked = false;//主体的 点赞
    private int whereZan = 1;//1评论点赞      2主题点赞

    /**
     * Zero-based page of the most recent comment request. refreshData resets it to 0, getMoreData
     * increments it, and a failed load-more request decrements it.
     */
    private int mPage = 0;//默认页数：
    /**
     * Controls whether the scroll listener may show tvFollowTop. refreshView sets it to false for
     * the viewer's own post and for an author who is already followed.
     */
    private boolean followTop = true;//是否有关注布局
    /**
     * setFollow reads this to choose between cancelFollow and follow. The click handlers invert it
     * only after setFollow has been called.
     */
    private boolean authorFollow = false;//作者是否被关注了
    private int authorId;//作者id
    /**
     * Set from the detail title. The share action uses it as both the web title and the
     * description.
     */
    private String title = "";//分享的标题
    /**
     * Filled by getShareData. The share button shows a toast and does nothing else while this is
     * empty.
     */
    private String shareUrl = "";//分享的Url
    /**
     * True while a page-0 reload is pending. getCommentList reads it to clear the field list, and
     * showDataList reads it to clear the adapter and then resets it.
     */
    private boolean isRefresh;

    private PopupWindow mShareWindow;

    /**
     * Id of the post, copied from the detail in refreshView. The post's like request sends it as
     * dataId.
     */
    private int bodyId;

    /**
     * Null until the detail request succeeds. Every follow and author-profile handler returns
     * early while it is null.
     */
    private NewsListBean detailDataBean;




    /**
     * Must run after initView, because the keyboard listener needs clParentBody and the requests
     * need intnetModel, beanId and datasource. The three requests are not chained, so their
     * responses can arrive in any order.
     */
    private void initData() {
        // Registered on the root layout so adjustForKeyboard runs on every layout pass, including
        // the passes caused by the keyboard opening or closing.
        clParentBody.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);//键盘监听
        commentListBeanList = new ArrayList<>();
        getDetailData();
        refreshData();
        getShareData();
    }

    /**
     * Called from initView after mAdapter exists, since comment clicks are registered on the
     * adapter. The handlers read detailDataBean, shareUrl and similar state only when they fire,
     * after the responses have arrived.
     */
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header avatar and header follow button appear once the scroll offset passes the
        // bottom edge of the body avatar. For example, with ivHead bottom at 300 px, y = 320 shows
        // them and y = 250 hides them.
        lslRollBody.setOnScrollListener(new ListeningScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // While followTop is false, tvFollowTop keeps whatever visibility refreshView gave
                // it, which is GONE in both cases that clear the flag.
                if (followTop) {
                    tvFollowTop.setVisibility(y > ivHead.getBottom() ? View.VISIBLE : View.GONE);
                }
                ivTopHead.setVisibility(y > ivHead.getBottom() ? View.VISIBLE : View.GONE);
            }
        });
        // When getLoginType returns false, the heart and label flip at once and the request
        // follows; the response does not change the views again. Otherwise only the login prompt
        // appears.
        llZanBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserPrefs.getInstance().getLoginType()) {
                    whereZan = 2;
                    changeZanNumBody(bodyLiked);
                    // The body like uses bodyId, which stays 0 until the detail response arrives.
                    // The bean and position arguments are not read by setLike.
                    setLike(bodyId, null, 0);
                } else {
                    LoginPromptDialog.showLoginPrompt(MomentsDetailActivity.this);
                }
            }
        });
        // Reloads comment page 0. finishRefresh(2000) ends the indicator after a 2 s delay whether
        // or not the response has come back; a successful response ends it earlier through
        // showDataList.
        srl_refresh_body.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();

                srl_refresh_body.finishRefresh(2000);
            }
        });
//        滑动到底了
        srl_refresh_body.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getMoreData();

                srl_refresh_body.finishLoadMore(2000);
            }
        });
        // Tapping a comment row only opens the keyboard on the bottom input. sendComment always
        // posts with an empty replyCommentId, so the tapped row is not used as a reply target.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CommonUtils.showKeyboard(etCommentBottomInput);
            }
        });
//        点击列表评论item
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // Adapter positions are used as indexes into commentListBeanList, which relies on
                // both lists receiving the same rows in the same order.
                CommentListBean commentListBean = commentListBeanList.get(position);
                switch (view.getId()) {
                    case R.id.tv_user_name:
                    case R.id.iv_head://评论区头像
                        if (commentListBean == null) return;
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", commentListBean.getUserId());
                        openActivity(AuthorTwoActivity.class, bundle);
                        break;

                    case R.id.tv_like_text://我的点赞
                    case R.id.iv_like_heart://我的点赞
                        // As with the post like, the row's count and label change locally through
                        // changeZanNum before the request is sent.
                        if (!UserPrefs.getInstance().getLoginType()) {
                            changeZanNum(commentListBean, position);
                            whereZan = 1;
                            setLike(commentListBean.getId(), commentListBean, position);
                        } else {
                            LoginPromptDialog.showLoginPrompt(MomentsDetailActivity.this);
                        }
                        break;
                }
            }
        });
//        发表评论
        etCommentBottomInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is visible only while the input holds at least one character.
                // Spaces count, because TextUtils.isEmpty checks length only.
                if (!TextUtils.isEmpty(etCommentBottomInput.getText().toString())) {
                    tvSendTrue.setVisibility(View.VISIBLE);
                } else {
                    tvSendTrue.setVisibility(View.GONE);
                }
            }
        });
        tvSendTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second check on the text, because the button can be tapped at the moment the
                // text is cleared.
                String string = etCommentBottomInput.getText().toString();
                if (!TextUtils.isEmpty(string)) {
                    sendComment(string);
                } else {
                    ToastUtils.showToast("评论不能为空~~");
                }
            }
        });
        // setFollow must run before authorFollow is inverted, because it reads the old value to
        // pick the request. For example, when unfollowed (false), it sends follow, then the flag
        // becomes true and refreshView redraws the button as followed.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailDataBean == null) return;
                if (!UserPrefs.getInstance().getLoginType()) {
                    setFollow();
                    authorFollow = !authorFollow;
                    detailDataBean.setFollowed(authorFollow);
                    // refreshView redraws the whole post, including the images and avatars, not
                    // only the follow button.
                    refreshView(detailDataBean);
                } else {
                    LoginPromptDialog.showLoginPrompt(MomentsDetailActivity.this);
                }
            }
        });
        // Same follow toggle as tvFollow, reached from the header that appears after scrolling.
        tvFollowTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailDataBean == null) return;
                if (!UserPrefs.getInstance().getLoginType()) {
                    setFollow();
                    authorFollow = !authorFollow;
                    detailDataBean.setFollowed(authorFollow);
                    refreshView(detailDataBean);
                } else {
                    LoginPromptDialog.showLoginPrompt(MomentsDetailActivity.this);
                }
            }
        });
        // Tapping the header avatar runs the same follow toggle as the two follow buttons; it does
        // not open the author profile.
        ivTopHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailDataBean == null) return;
                if (!UserPrefs.getInstance().getLoginType()) {
                    setFollow();
                    authorFollow = !authorFollow;
                    detailDataBean.setFollowed(authorFollow);
                    refreshView(detailDataBean);
                } else {
                    LoginPromptDialog.showLoginPrompt(MomentsDetailActivity.this);
                }
            }
        });
        // The grid position is passed straight to the image viewer as the starting index in
        // images.
        gvImageBody.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                vImageWatcher.show(images, position);
            }
        });
        // The large single image is shown only when images holds exactly one URL, so the viewer
        // starts at index 0.
        ivBigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vImageWatcher.show(images, 0);
            }
        });
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailDataBean == null) return;
                Bundle bundle = new Bundle();
                bundle.putInt("userId", detailDataBean.getAuthorId());
                openActivity(AuthorTwoActivity.class, bundle);
            }
        });
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailDataBean == null) return;
                Bundle bundle = new Bundle();
                bundle.putInt("userId", detailDataBean.getAuthorId());
                openActivity(AuthorTwoActivity.class, bundle);
            }
        });
        // Shows the share popup built in initSharePop, anchored to the bottom of the window.
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareWindow.showAtLocation(iv_more, Gravity.BOTTOM, 0, 0);
            }
        });
    }


    /**
     * 初始化分享弹框
     */
    private void initSharePop() {
        // Builds the share popup once. The popup window is read from the SharePopup after
        // showShareMenu has returned the button that starts the share.
        SharePopup sharePopup = new SharePopup();
        TextView shareButton = sharePopup.showShareMenu(this);
        mShareWindow = sharePopup.popupWindow;
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareWindow.dismiss();
                // shareUrl stays empty until getShareData succeeds. A tap before that, or after
                // that request failed, only shows a toast.
                if (TextUtils.isEmpty(shareUrl)) {
                    showToast("未获取到分享内容");
                    return;
                }
                Tencent.setIsPermissionGranted(true);
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(title);//标题
                UMImage umImage = new UMImage(MomentsDetailActivity.this, R.mipmap.share_logo);//图标
                web.setThumb(umImage);  //缩略图
                web.setDescription(title);//描述
                // Only WeChat is offered in the share panel. The share result callbacks are all
                // empty, so the outcome is not reported in this screen.
                new ShareAction(MomentsDetailActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {//执行之前

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {//报错
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }


                        }).open();
            }
        });
    }


    /**
     * Binds every view, sets up the comment list and listeners, then reads the Intent extras. It
     * runs before initData, which depends on everything set here.
     */
    private void initView() {
        clParentBody = findViewById(R.id.cl_parent_body);
        clTitleBody = findViewById(R.id.cl_title_body);
        ivBack = findViewById(R.id.iv_back);
        tvFollowTop = findViewById(R.id.tv_follow_top);
        ivTopHead = findViewById(R.id.iv_top_head);
        lslRollBody = findViewById(R.id.lsl_roll_body);
        ivHead = findViewById(R.id.iv_head);
        ivRenzheng = findViewById(R.id.iv_renzheng);
        tvUserName = findViewById(R.id.tv_user_name);
        tvTime = findViewById(R.id.tv_time);
        tvFollow = findViewById(R.id.tv_follow);
        tvMomentsText = findViewById(R.id.tv_moments_text);
        gvImageBody = findViewById(R.id.gv_image_body);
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
        ivBigImage = findViewById(R.id.iv_big_image);
        cl_top_head_body = findViewById(R.id.cl_top_head_body);
        srl_refresh_body = findViewById(R.id.srl_refresh_body);
        iv_more = findViewById(R.id.iv_more);

        mAdapter = new CommentListAdapter(this, commentListBeanList);
        // Vertical scrolling is disabled so the RecyclerView does not scroll on its own. The outer
        // ListeningScrollView moves the comments together with the post, which lets the scroll
        // listener track one offset.
        RecyclerView.LayoutManager layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止竖向滚动
                return false;
            }
        };
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        elvDetailList.setLayoutManager(layoutManager);

        elvDetailList.setAdapter(mAdapter);

        // Has to come after mAdapter is created, because initListener registers the comment click
        // listeners on it.
        initListener();
        initWatcher();
        intnetModel = new EndpointRequester<>();
        Intent intent = getIntent();
        // Both extras default to 0 when the launching Intent does not carry them.
        datasource = intent.getIntExtra("datasource", 0);
        beanId = intent.getIntExtra("beanId", 0);
        initSharePop();
    }


    /**
     * Sets up the full-screen image viewer used by the grid and single-image clicks. It receives
     * the status bar height, which is -1 if calcStatusBarHeight fails.
     */
    private void initWatcher() {
        vImageWatcher = findViewById(R.id.v_image_watcher);

        vImageWatcher.setTranslucentStatus(calcStatusBarHeight(this));
        vImageWatcher.setErrorImageRes(R.mipmap.image_watch_error);
        vImageWatcher.setLoader(new ImageWatcherLoader());
        vImageWatcher.setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
            @Override
            public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView ivAvatar, int position, String url, float scale, int type) {
            }

            @Override
            public void onStateChanged(ImageWatcher imageWatcher, int position, String url, int type) {

            }
        });
    }


    @Override

    public void onCreate(Bundle savedInstanceState) {

        // The layout must be set before initView, since every findViewById call depends on it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_moments_detail);

        initView();

        initData();

    }


    @Override
    public void onDestroy() {

        super.onDestroy();

        // Releases the UMShareAPI instance held for this Activity once the screen is destroyed.
        UMShareAPI.get(this).release();
    }


    /**
     * 获取动态详情
     */
    private void getDetailData() {
        // Code 1 stores the detail and renders it, and code 50402 shows the login prompt. Any
        // other code is dropped without a message, which leaves the post area unfilled.
        Map<String, String> map = new HashMap<>();
        map.put("dataId", "" + beanId);
        map.put("datasource", "" + datasource);
        intnetModel.getFeedDetail(MomentsDetailActivity.this, map, new ResponseObserver<CommonResponse<NewsListBean>>() {
            @Override
            public void onError(ApiException ex) {
                ToastUtils.showToast(ex.message);
            }

            @Override
            public void onNext(CommonResponse<NewsListBean> value) {
                if (value.getCode() == 1) {
                    detailDataBean = value.getData();
                    refreshView(detailDataBean);
                } else if (value.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(MomentsDetailActivity.this);
                }
            }
        });
    }

    /**
     * 分享的数据
     */
    private void getShareData() {
        // On code 1, the response data's toString() becomes the share URL. Share title and
        // description come separately from the detail, via refreshView.
        Map<String, String> map = new HashMap<>();
        map.put("dataId", "" + beanId);
        map.put("dataSource", "" + datasource);
        intnetModel.shareContent(MomentsDetailActivity.this, map, new ResponseObserver<CommonResponse>() {
            @Override
            public void onError(ApiException ex) {
                ToastUtils.showToast(ex.message);
            }

            @Override
            public void onNext(CommonResponse value) {
                if (value.getCode() == 1) {
                    shareUrl = value.getData().toString();
                } else if (value.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(MomentsDetailActivity.this);
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // The field list and the adapter keep their old rows until the page-0 response replaces
        // them.
        isRefresh = true;
        // Together with isRefresh, this makes the page-0 response replace the list instead of
        // being appended to it.
        mPage = 0;
        getCommentList(0);
    }

    /**
     * 获取更多数据
     */
    public void getMoreData() {
        isRefresh = false;
        // The page is advanced before the request, and a failed request moves it back.
        mPage++;
        getCommentList(mPage);
    }

    /**
     * Requests 10 comments for the given zero-based page of this post. The handlers read isRefresh
     * when the response arrives, not when the request was made, so a refresh and a load-more
     * running at once share that flag.
     */
    private void getCommentList(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("dataId", "" + beanId);
        map.put("datasource", "" + datasource);
        map.put("page", "" + page);
        map.put("size", "" + 10);
        intnetModel.getComments(MomentsDetailActivity.this, map, new ResponseObserver<CommonResponse<List<CommentListBean>>>() {
            @Override
            public void onError(ApiException ex) {
                // Only a failed load-more page is rolled back, and only if no newer load-more has
                // moved mPage on. For example, when page 2 fails with mPage still 2, mPage drops
                // to 1; if mPage has already reached 3, it stays 3.
                if (page > 0 && mPage == page) mPage--;
                ToastUtils.showToast(ex.message);
            }

            @Override
            public void onNext(CommonResponse<List<CommentListBean>> value) {
                if (value.getCode() == 1) {
                    List<CommentListBean> dataList = value.getData();
                    // On a refresh, the old rows are dropped before the new page is added, so the
                    // field list holds only page 0.
                    if (isRefresh) commentListBeanList.clear();
                    commentListBeanList.addAll(dataList);

                    // A refreshed first page always reaches showDataList, so an empty one clears
                    // the adapter's old rows too. Otherwise the check is on the accumulated list.
                    if (null != commentListBeanList && (isRefresh || commentListBeanList.size() > 0)) {
                        showDataList(dataList);
                    }
                } else if (value.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(MomentsDetailActivity.this);
                }
            }
        });

    }

    /**
     * Renders a detail bean into the post area and resets the follow, like and comment-input state
     * from it. The follow handlers call it again after toggling the follow state locally.
     */
    private void refreshView(NewsListBean bean) {
        title = bean.getTitle();
        authorId = bean.getAuthorId();
        images = bean.getImages();
        // Exactly one image uses the large single view and more than one uses the grid; when there
        // are none, both views are hidden. For example, 3 URLs show a grid of 3, and 1 URL shows
        // the large image.
        if (images != null && images.size() > 0) {
            //如果图片是一张的话
            if (1 == images.size()) {
                gvImageBody.setVisibility(View.GONE);
                ivBigImage.setVisibility(View.VISIBLE);
                ImageLoader.load(MomentsDetailActivity.this, images.get(0), ivBigImage);
            } else {
                gvImageBody.setVisibility(View.VISIBLE);
                ivBigImage.setVisibility(View.GONE);
                //隐藏单个图片布局显示多个
                OneImageAdapter oneImageAdapter = new OneImageAdapter(images, MomentsDetailActivity.this);
                gvImageBody.setAdapter(oneImageAdapter);
            }
        } else {
            gvImageBody.setVisibility(View.GONE);
            ivBigImage.setVisibility(View.GONE);
        }

        // The same avatar is loaded into both the body avatar and the header avatar that appears
        // after scrolling.
        if (!TextUtils.isEmpty(bean.getAuthorAvatar())) {
            ImageLoader.loadWithPlaceholder(
                    MomentsDetailActivity.this,
                    bean.getAuthorAvatar(),
                    ivTopHead,
                    360);
            ImageLoader.loadWithPlaceholder(
                    MomentsDetailActivity.this,
                    bean.getAuthorAvatar(),
                    ivHead,
                    360);
        }

        if (!TextUtils.isEmpty(bean.getTitle())) {
            tvMomentsText.setVisibility(View.VISIBLE);
            tvMomentsText.setText(bean.getTitle());
        } else {
            tvMomentsText.setVisibility(View.GONE);
        }

        tvTime.setText(bean.getPublishTimeInfo());
        tvUserName.setText(bean.getAuthor());

        // Identity values 0 to 3 set the badge, the name color and the follow button style. Any
        // other value leaves those views as they were last styled.
        switch (bean.getAuthorIdentity()) {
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

        //自己发布的动态不显示关注
        if (UserPrefs.getInstance().getUserId() == bean.getAuthorId()) {
            tvFollow.setVisibility(View.GONE);
            followTop = false;
            tvFollowTop.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
            authorFollow = bean.isFollowed();
            // This runs after the identity switch so the grey followed style replaces the identity
            // colors. When the author is not followed, the identity colors from the switch remain.
            if (bean.isFollowed()) {
                tvFollowTop.setVisibility(View.GONE);
                tvFollow.setText(getResources().getString(R.string.already_follow));
                tvFollow.setTextColor(getResources().getColor(R.color.color_8C8C8C));
                tvFollow.setBackground(getDrawable(R.drawable.shape_round_line_grey));
            } else {
                tvFollow.setText(getResources().getString(R.string.not_follow));
            }
            // followTop is true only while the author is not followed, so the scroll listener shows
            // tvFollowTop only as a follow button.
            followTop = !bean.isFollowed();
        }

        // Stored here so a like tap on the post sends this id. Before the detail arrives it is
        // still 0.
        bodyId = bean.getId();

        // Posts that cannot be liked hide the whole bottom function row. In that case bodyLiked
        // keeps its earlier value, because it is only set inside this branch.
        if (bean.isLikeable()) {
            bodyLiked = bean.isLiked();
            if (bean.isLiked()) {
                ivHeart.setImageResource(R.mipmap.heart_red);
                tvZanText.setText(getResources().getString(R.string.zan_true));
            } else {
                ivHeart.setImageResource(R.mipmap.heart_grey);
                tvZanText.setText(getResources().getString(R.string.zan_not_true));
            }
            llBottomFunctionBody.setVisibility(View.VISIBLE);
            llZanBody.setVisibility(View.VISIBLE);
        } else {
            llBottomFunctionBody.setVisibility(View.GONE);
            llZanBody.setVisibility(View.GONE);
        }

        //是否有评论功能
        if (bean.isCommentable()) {
            bottomCommentInputParent.setVisibility(View.VISIBLE);
        } else {
            bottomCommentInputParent.setVisibility(View.GONE);
        }
    }


    /**
     * 键盘
     */
    public void closeKeybordCallback() {
    }

    /**
     * 键盘
     */
    public void showKeybordCallback() {
    }


    /**
     * Uses reflection to read the status_bar_height field of com.android.internal.R$dimen as a
     * resource id, then converts that dimension to pixels. Any exception along the way is printed
     * and leaves the result at -1.
     */
    public int calcStatusBarHeight(Context context) {
        int height = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int status_bar_height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            height = context.getResources().getDimensionPixelSize(status_bar_height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * Registered on the root layout's ViewTreeObserver in initData. Each layout pass re-measures
     * the keyboard through adjustForKeyboard.
     */
    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //获取当前根视图在屏幕上显示的大小
            adjustForKeyboard();
        }
    };

    /**
     * 根据可见区域计算键盘高度，并调整键盘顶起的空布局
     */
    private void adjustForKeyboard() {
        // Keyboard height is the screen height minus the bottom of the visible frame. For example,
        // screen 2340 px with visible bottom 1500 gives keyboardHeight 840.
        int screenHeight = DisplayUtils.getScreenHeight(MomentsDetailActivity.this);
        Rect rect = new Rect();
        //判断键盘是否弹出
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int displayHeight = rect.bottom;
        int keyboardHeight = screenHeight - displayHeight;//键盘的高度
        // Only a changed height is applied: resizing the spacer starts another layout pass, which
        // calls this listener again.
        if (keyboardHeight == hiddenHeight) {
            return;
        }
        hiddenHeight = keyboardHeight;

        // The spacer is made visible before it is resized. The check further down hides it again
        // when the keyboard is effectively closed.
        tvCommentBottomEmptyLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvCommentBottomEmptyLayout.getLayoutParams();
        // On notched devices 22 dp is added, so the spacer is keyboardHeight + 22 dp tall rather
        // than keyboardHeight.
        if (CommonUtils.hasNotch(MomentsDetailActivity.this)) {
            int notchExtra = DisplayUtils.dpToPx(MomentsDetailActivity.this, 22.0F);
            layoutParams.height = notchExtra + keyboardHeight;
        } else {
            layoutParams.height = keyboardHeight;
        }
        // Records the final spacer height after any notch extra has been added.
        endHeight = layoutParams.height;
        tvCommentBottomEmptyLayout.setLayoutParams(layoutParams);
        // Heights under 10 px count as a closed keyboard. For example, 0 hides the spacer, while
        // 840 keeps it visible and tall enough to lift the input above the keyboard.
        if (keyboardHeight < 10) {
            tvCommentBottomEmptyLayout.setVisibility(View.GONE);
            closeKeybordCallback();
        } else {
            tvCommentBottomEmptyLayout.setVisibility(View.VISIBLE);
            showKeybordCallback();
        }
    }


    /**
     * 点赞相关
     */
    private void changeZanNum(CommentListBean commentListBean, int position) {
        // Reads the current like state before flipping it, then derives the new count from it. For
        // example, liked with count 1 becomes 0 and shows "点赞", liked with 3 shows "2", and not
        // liked with 4 shows "5".
        Boolean commentBeanLiked = commentListBean.getLiked();
        commentListBeanList.get(position).setLiked(!commentBeanLiked);
        String zanText;
        int newCount;
        if (commentBeanLiked) {
            //已经点赞就取消点赞了 减一
            newCount = commentListBean.getLikeCount() - 1;
            if (newCount == 0) {
                zanText = "点赞";
            } else {
                zanText = "" + newCount;
            }
        } else {
            //加1
            newCount = commentListBean.getLikeCount() + 1;
            zanText = "" + (commentListBean.getLikeCount() + 1);
        }
        commentListBeanList.get(position).setLikeCount(newCount);
        commentListBeanList.get(position).setLikeCountInfo(zanText);
        // Redraws the whole list so the tapped row shows its new count and heart state.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Takes the current state, draws the opposite one, and stores the negation. Calling it twice
     * therefore returns both the views and bodyLiked to where they started.
     */
    private void changeZanNumBody(Boolean bodyLiked) {
        if (bodyLiked) {
            ivHeart.setImageResource(R.mipmap.heart_grey);
            tvZanText.setText(getResources().getString(R.string.zan_not_true));
        } else {
            ivHeart.setImageResource(R.mipmap.heart_red);
            tvZanText.setText(getResources().getString(R.string.zan_true));
        }
        this.bodyLiked = !bodyLiked;
    }

    /**
     * Sends the like toggle for a comment id or the post id. Callers have already changed the
     * views, and on code 1 this method changes nothing further on screen.
     */
    private void setLike(int commentId, CommentListBean commentListBean, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("dataId", "" + commentId);
        map.put("dataSource", "" + datasource);
        intnetModel.voteUp(
                MomentsDetailActivity.this,          //上下文
                map,                         //请求参数
                new ResponseObserver<CommonResponse<SetZanBean>>() {

                    @Override
                    public void onError(ApiException ex) {//错误
                        ToastUtils.showToast(ex.message);
                    }

                    @Override
                    public void onNext(CommonResponse<SetZanBean> value) {//正确
                        if (value.getCode() == 1) {
                            value.getData().getLike();
                        } else if (value.getCode() == 50402) {
                            LoginPromptDialog.showLoginPrompt(MomentsDetailActivity.this);
                        }
                    }
                });
    }

    /**
     * 关注
     */
    private void setFollow() {
        //关注相关
        if (authorFollow) {
            //取消关注
            Map<String, String> map = new HashMap<>();
            map.put("userId", "" + authorId);
            intnetModel.cancelFollow(
                    MomentsDetailActivity.this,
                    map,
                    new ResponseObserver<CommonResponse>() {
                        @Override
                        public void onError(ApiException ex) {
                            ToastUtils.showToast(ex.message);
                        }

                        @Override
                        public void onNext(CommonResponse value) {
                            if (value.getCode() == 1) {
                            } else if (value.getCode() == 50402) {
                                LoginPromptDialog.showLoginPrompt(MomentsDetailActivity.this);
                            }
                        }
                    });
        } else {
            //关注
            Map<String, String> map = new HashMap<>();
            map.put("userId", "" + authorId);
            intnetModel.follow(
                    MomentsDetailActivity.this,
                    map,
                    new ResponseObserver<CommonResponse>() {
                        @Override
                        public void onError(ApiException ex) {
                            ToastUtils.showToast(ex.message);
                        }

                        @Override
                        public void onNext(CommonResponse value) {
                            if (value.getCode() == 1) {
                            } else if (value.getCode() == 50402) {
                                LoginPromptDialog.showLoginPrompt(MomentsDetailActivity.this);
                            }
                        }
                    });
        }

    }

    /**
     * 发送评论
     */
    private void sendComment(String content) {
        // Posts a top-level comment on this post; the empty replyCommentId means it is not a
        // reply.
        Map<String, String> map = new HashMap<>();
        map.put("dataId", "" + beanId);
        map.put("datasource", "" + datasource);
        map.put("content", content);
        map.put("replyCommentId", "");
        intnetModel.postComment(
                MomentsDetailActivity.this,          //上下文
                map,                         //请求参数
                new ResponseObserver<CommonResponse<CommentListBean>>() {

                    @Override
                    public void onError(ApiException ex) {//错误
                        ToastUtils.showToast(ex.message);
                    }

                    @Override
                    public void onNext(CommonResponse<CommentListBean> value) {//正确
                        if (value.getCode() == 1) {
                            // On success, the list reloads from page 0 so the new comment appears.
                            // Clearing the input also hides the send button through the text
                            // watcher.
                            refreshData();
                            etCommentBottomInput.setText("");
                            CommonUtils.hideKeyboard(MomentsDetailActivity.this);
                        } else if (value.getCode() == 50402) {
                            LoginPromptDialog.showLoginPrompt(MomentsDetailActivity.this);
                        }
                    }
                });
    }

    /**
     * 显示加载数据
     */
    private void showDataList(List<CommentListBean> dataList) {
        if (mAdapter == null) {
            return;
        }
        if (isRefresh) {
            mAdapter.clear();
            isRefresh = false;
        }
        mAdapter.addData(dataList);
        srl_refresh_body.finishRefresh(true);
        srl_refresh_body.finishLoadMore(true);
    }

}
