/*
 * Shows one news article, chosen by the "beanId" and "datasource" intent extras, with its HTML
 * body, a paged comment list, likes for the article and for each comment, a comment box and a
 * share popup. onCreate runs initView first, which binds views, builds the adapter, wires
 * listeners, creates the EndpointRequester, reads the extras and builds the popup; initData then
 * registers the keyboard watcher and sends the detail, comment and share-link requests.
 * commentListBeanList mirrors the adapter's items so click positions map to beans, while isRefresh
 * and mPage decide whether a comment page replaces or extends them. Likes change the screen first
 * and then call voteUp.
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
import android.webkit.WebView;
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
import app.network.api.EndpointRequester;
import app.session.UserPrefs;
import app.ui.dialog.LoginPromptDialog;
import app.ui.util.CommonUtils;
import app.ui.util.DisplayUtils;
import app.ui.util.SharePopup;
import app.net.ExceptionFactory.ApiException;
import app.net.ResponseObserver;
import app.util.ToastUtils;

import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻详情
 *
 */

public class NewsDetailActivity extends BaseActivity {

    private SmartRefreshLayout srl_refresh_body;
    private RecyclerView elvDetailList;
    private ImageView ivBack,ivQqCircle,ivSinaCircle,ivWxCircle,iv_more;
    private TextView tvTopTitle,tvTextTitle,tvTime,tvZanText,tvCommentBottomEmptyLayout,tvSendTrue ;
    private LinearLayout llZanBody,ll_bottom_function_body,bottomCommentInputParent ;
    private ConstraintLayout clTitleBody;
    private ListeningScrollView lslRollBody;
    private WebView wbText;
    /**
     * Article id taken from the detail response in refreshView; the article like sends it as
     * dataId.
     */
    private int bodyId ;
    /**
     * Liked state of the article. changeZanNumBody flips it before each article like request.
     */
    private boolean  bodyLiked=false ;
    private ImageView ivHeart;
    /**
     * Set to 2 before an article like and to 1 before a comment like.
     */
    private int whereZan = 1 ;
    private RelativeLayout cl_parent_body,rllCommentBottomInputBody,rlSendAndSmall;
    private int datasource ;
    private int beanId;
    /**
     * Sends every request; created in initView, so each request method needs initView to have run.
     */
    private EndpointRequester intnetModel ;
    /**
     * Backing list for the comment adapter. The child-click listener looks up beans here by
     * adapter position, so it must stay in the same order as the adapter's items.
     */
    private List<CommentListBean> commentListBeanList;
    private CommentListAdapter mAdapter;

    private float firstHeight ;
    private int endHeight ;
    /**
     * Last covered height applied by adjustForKeyboard. It starts at -1, which no height matches,
     * so the first layout pass always sizes the spacer.
     */
    private int hiddenHeight = -1;
    private EditText etCommentBottomInput;
    /**
     * True while a page-0 reload is pending. getCommentList then clears the backing list, and
     * showDataList clears the adapter and sets this back to false.
     */
    private  boolean isRefresh ;
    /**
     * Zero-based comment page; each load-more advances it by one.
     */
    private int mPage=0 ;
    /**
     * Article title kept from refreshView; the shared web link uses it as both title and
     * description.
     */
    private String title="" ;
    private PopupWindow mShareWindow;
    /**
     * Share link from getShareData. It stays empty until that request succeeds, and the share
     * click stops while it is empty.
     */
    private String shareUrl="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // initView must run before initData: it creates the requester and reads beanId and
        // datasource, which every request in initData sends.
        initView();
        initData();
    }

    /**
     * Wires all click, scroll, refresh and text listeners. initView calls it after the adapter
     * exists, because the item listeners are set on mAdapter.
     */
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lslRollBody.setOnScrollListener(new ListeningScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The small top-bar title shows once the scroll offset passes the bottom of the
                // in-page title. Example: title bottom at 300 px, t = 320 shows it, t = 250 hides
                // it.
                int titleBottom = tvTextTitle.getBottom();
                if (t > titleBottom) {
                    tvTopTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTopTitle.setVisibility(View.GONE);
                }

            }
        });

        llZanBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like goes through only when getLoginType() returns false; otherwise the
                // login prompt opens. changeZanNumBody reads bodyLiked before flipping it, so the
                // icon changes at once, without waiting for the server.
                if (!UserPrefs.getInstance().getLoginType()) {
                    whereZan = 2;
                    changeZanNumBody(bodyLiked);
                    // setLike does not use the bean or the position, so the article body
                    // passes null and 0.
                    setLike(bodyId, null, 0);
                } else {
                    LoginPromptDialog.showLoginPrompt(NewsDetailActivity.this);
                }

            }
        });
        //刷新
        srl_refresh_body.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
                // The refresh indicator closes after at most 2000 ms. showDataList closes it
                // sooner when a successful page arrives.
                srl_refresh_body.finishRefresh(2000);
            }
        });
        //加载更多
        srl_refresh_body.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMoreData() ;
                // Same 2000 ms limit for the load-more indicator; showDataList ends it early on
                // success.
                srl_refresh_body.finishLoadMore(2000);
            }
        });


        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping any comment row only opens the keyboard on the bottom comment box.
                CommonUtils.showKeyboard(etCommentBottomInput);
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // The bean comes from the activity's own list at the adapter position, which is
                // why the two lists must match.
                CommentListBean commentListBean = commentListBeanList.get(position);
                switch (view.getId()) {
                    case R.id.iv_head://点击头像或昵称
                    case R.id.tv_user_name:
                        if (commentListBean == null) {
                            return;
                        }
                        Bundle bundleAuthor =new Bundle() ;
                        bundleAuthor.putInt("userId",commentListBean.getUserId());
                        openActivity(AuthorTwoActivity.class,bundleAuthor);
                        break;
                    case R.id.iv_like_heart://点击赞
                    case R.id.tv_like_text:

                        // Same login check as the article like: getLoginType() false lets the like
                        // through. changeZanNum flips the bean before setLike sends the comment
                        // id.
                        if (!UserPrefs.getInstance().getLoginType()) {
                            changeZanNum(commentListBean, position);
                            whereZan = 1;
                            setLike(commentListBean.getId(), commentListBean, position);
                        }else {
                            LoginPromptDialog.showLoginPrompt(NewsDetailActivity.this);
                        }
                        break;
                    default:
                        break;
                }

            }
        });

        etCommentBottomInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is visible only while the box holds text. Clearing the box after
                // a successful send therefore hides it again.
                String etComm = etCommentBottomInput.getText().toString();
                if (!TextUtils.isEmpty(etComm)) {
                    tvSendTrue.setVisibility(View.VISIBLE);
                } else {
                    tvSendTrue.setVisibility(View.GONE);
                }
            }
        });

        tvSendTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the text again on click, so an empty box gives a toast instead of a
                // request.
                String etComm = etCommentBottomInput.getText().toString();
                if (!TextUtils.isEmpty(etComm)) {
                    sendComment(etComm);
                } else {
                    ToastUtils.showToast("评论不能为空~~");
                }

            }
        });
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the popup built by initSharePop at the bottom of the screen, anchored on
                // the more icon.
                mShareWindow.showAtLocation(iv_more, Gravity.BOTTOM, 0, 0);
            }
        });

    }

    public  void getMoreData() {
        isRefresh = false;
        // mPage advances before the request. After the first page 0, load-more asks for pages 1, 2
        // and so on, ten comments each.
        mPage++;
        getCommentList(mPage);
    }
    /**
     * Resets to page 0; isRefresh makes the answer replace the backing list and showDataList empty
     * the adapter before adding the new page.
     */
    public  void refreshData() {
        isRefresh = true;
        mPage = 0 ;
        getCommentList(0);

    }

    /**
     * Called by adjustForKeyboard when the covered height is under 10 px.
     */
    public void closeKeybordCallback() {
    }
    /**
     * Called by adjustForKeyboard when the covered height is 10 px or more.
     */
    public void showKeybordCallback() {
    }



    /**
     * 监听布局变化，判断软键盘是否弹出
     */
    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Runs on every global layout of cl_parent_body, including layouts that
            // adjustForKeyboard causes itself.
            adjustForKeyboard() ;
        }
    };
    /**
     * Estimates the keyboard height as the screen height minus the bottom of the window's visible
     * frame, and resizes a spacer under the comment box to match. Example: screen 2340 px and
     * visible bottom 1500 px give h = 840, so the spacer becomes 840 px tall, or 840 px plus 22 dp
     * on a notched screen.
     */
    private void adjustForKeyboard() {
        //获取屏幕的高度
        int screenHeights = DisplayUtils.getScreenHeight(this);

        //获取窗口的可见区域
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        //被遮挡的高度（软键盘高度）
        int h = screenHeights - r.bottom;
        // Only a changed height is applied: resizing the spacer starts another layout pass, which
        // calls this listener again.
        if (h == hiddenHeight) {
            return;
        }
        hiddenHeight = h;

        // Made visible before its height is set, then hidden again below if the height is small.
        tvCommentBottomEmptyLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvCommentBottomEmptyLayout.getLayoutParams();

        // On notched screens 22 dp is added on top of the measured height.
        if (CommonUtils.hasNotch(NewsDetailActivity.this)) {
            layoutParams.height = h  + DisplayUtils.dpToPx(this, 22.0F);
        } else {
            layoutParams.height = h ;
        }
        endHeight = layoutParams.height ;
        tvCommentBottomEmptyLayout.setLayoutParams(layoutParams);
        // Under 10 px counts as no keyboard, so the spacer is hidden. This also covers small gaps
        // that remain when the frame bottom nearly equals the screen height.
        if (h < 10) {
            tvCommentBottomEmptyLayout.setVisibility(View.GONE);
            closeKeybordCallback();
        } else {
            tvCommentBottomEmptyLayout.setVisibility(View.VISIBLE);
            showKeybordCallback();
        }
    }





    private void initData() {
        // The keyboard listener is registered here and is not removed anywhere in this class.
        cl_parent_body.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        // The list must exist before refreshData below, because the comment response clears and
        // fills it.
        commentListBeanList = new ArrayList<>() ;
        // JavaScript is turned on before the detail response loads the HTML body into the WebView.
        wbText.getSettings().setJavaScriptEnabled(true);
        // Three requests start here; each callback updates its own part of the screen, in whatever
        // order the answers arrive.
        getDetailData() ;

        refreshData() ;

        getShareData();

    }

    /**
     * 获取分享链接
     */
    private void getShareData() {
        // The share request sends the article id and source under the keys dataId and dataSource.
        Map<String,String> params =new HashMap<>() ;
        params.put("dataId", beanId+"");
        params.put("dataSource", datasource+"");
        intnetModel.shareContent(this, params, new ResponseObserver<CommonResponse>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse bean) {
                if (bean.getCode()==1) {
                    // The link is the response data turned into a string with toString(). Any code
                    // other than 1 or 50402 leaves shareUrl as it was.
                    shareUrl = bean.getData().toString() ;
                }else if (bean.getCode() == 50402){ //未登录
                    LoginPromptDialog.showLoginPrompt(NewsDetailActivity.this);
                }
            }
        }) ;
    }

    /**
     * 获取评论列表
     * @param page
     */
    private void getCommentList(int page) {
        // Builds a page request: article id, source, zero-based page number and a fixed page size
        // of 10.
        Map<String,String> params =new HashMap<>() ;
        params.put("dataId", beanId+"");
        params.put("datasource", datasource+"");
        params.put("page", page+"");
        params.put("size", 10+"");
        intnetModel.getComments(this, params, new ResponseObserver<CommonResponse<List <CommentListBean>>>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse<List <CommentListBean>> listCommonResponse) {
                if (listCommonResponse.getCode()==1) {
                    List <CommentListBean> data = listCommonResponse.getData() ;
                    // On a refresh the old comments are dropped before the page is added; on
                    // load-more the page is appended.
                    if (isRefresh) commentListBeanList.clear();
                    commentListBeanList.addAll(data) ;
                    // showDataList runs on a refresh or when the accumulated list holds at least one
                    // comment, so an empty first page empties the adapter too.
                    if (isRefresh || commentListBeanList.size()>0) {
                        // Only the new page goes to showDataList, since the adapter keeps its own
                        // items and appends through addData.
                        showDataList(data);
                    }
                }else if (listCommonResponse.getCode() == 50402){ //未登录
                    LoginPromptDialog.showLoginPrompt(NewsDetailActivity.this);
                }
            }
        }) ;
    }

    /**
     * 刷新详情
     * @param data
     */
    private void refreshView(NewsListBean data) {
        // Kept for sharing, and also shown as the in-page title.
        title = data.getTitle() ;
        tvTextTitle.setText(data.getTitle());
        // The meta line joins author, publish time info and view count info with spaces and a
        // fixed view-count label.
        tvTime.setText(data.getAuthor()+" "+" "+data.getPublishTimeInfo()+" "+" 浏览量 "+data.getViewCountInfo());
        String dataContent = data.getContent() ;
        // A null base URL loads the HTML content as text with UTF-8 encoding.
        wbText.loadDataWithBaseURL( null,  dataContent,
                "text/html", "UTF-8", null);
        bodyId = data.getId();
        // The like row and the bottom function bar are shown or hidden together. bodyLiked only
        // takes the server value when the article is likeable.
        if (data.isLikeable()) {
            bodyLiked = data.isLiked() ;
            if (data.isLiked()) {
                ivHeart.setImageResource(R.mipmap.heart_red);
                tvZanText.setText(getResources().getString(R.string.zan_true));
            } else {
                ivHeart.setImageResource(R.mipmap.heart_grey);
                tvZanText.setText(getResources().getString(R.string.zan_not_true));
            }
            ll_bottom_function_body.setVisibility(View.VISIBLE);
            llZanBody.setVisibility(View.VISIBLE);
        }else {
            ll_bottom_function_body.setVisibility(View.GONE);
            llZanBody.setVisibility(View.GONE);
        }

        // The comment input area appears only when the article allows comments.
        if (data.isCommentable()) {
            bottomCommentInputParent.setVisibility(View.VISIBLE);
        }else {
            bottomCommentInputParent.setVisibility(View.GONE);
        }

    }

    /**
     * 请求详情
     */
    private void getDetailData() {
        Map<String,String> params =new HashMap<>() ;
        params.put("dataId",beanId+"");
        params.put("datasource",datasource+"");
        // A code of 1 fills the page through refreshView; 50402 opens the login prompt; any other
        // code is ignored.
        intnetModel.getFeedDetail(this, params, new ResponseObserver<CommonResponse<NewsListBean>>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse<NewsListBean> commonResponse) {
                if (commonResponse.getCode()==1) {
                    NewsListBean data = commonResponse.getData();
                    refreshView(data);
                }else if (commonResponse.getCode() == 50402){ //未登录
                    LoginPromptDialog.showLoginPrompt(NewsDetailActivity.this);
                }
            }
        }) ;
    }



    private void initView() {

        srl_refresh_body = (SmartRefreshLayout) findViewById(R.id.srl_refresh_body);
        cl_parent_body = (RelativeLayout) findViewById(R.id.cl_parent_body);

        clTitleBody = (ConstraintLayout) findViewById(R.id.cl_title_body);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);

        lslRollBody = (ListeningScrollView) findViewById(R.id.lsl_roll_body);

        tvTextTitle = (TextView) findViewById(R.id.tv_text_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        wbText = (WebView) findViewById(R.id.wb_text);
        ivQqCircle = (ImageView) findViewById(R.id.iv_qq_circle);
        ivSinaCircle = (ImageView) findViewById(R.id.iv_sina_circle);
        llZanBody = (LinearLayout) findViewById(R.id.ll_zan_body);
        ivHeart = (ImageView) findViewById(R.id.iv_heart);
        tvZanText = (TextView) findViewById(R.id.tv_zan_text);
        elvDetailList = (RecyclerView) findViewById(R.id.elv_detail_list);

        ll_bottom_function_body = (LinearLayout) findViewById(R.id.ll_bottom_function_body);

        bottomCommentInputParent = (LinearLayout) findViewById(R.id.bottom_comment_input_parent);
        rllCommentBottomInputBody = (RelativeLayout) findViewById(R.id.rll_comment_bottom_input_body);
        etCommentBottomInput = (EditText) findViewById(R.id.et_comment_bottom_input);
        tvSendTrue = (TextView) findViewById(R.id.tv_send_true);
        rlSendAndSmall = (RelativeLayout) findViewById(R.id.rl_send_and_small);
        tvCommentBottomEmptyLayout = (TextView) findViewById(R.id.tv_comment_bottom_empty_layout);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        // The adapter is built from the field's value at this point, before initData assigns the
        // list.
        mAdapter = new CommentListAdapter(this, commentListBeanList);


        // canScrollVertically returns false, so the comment list never scrolls vertically by
        // itself.
        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this,RecyclerView.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        elvDetailList.setLayoutManager(linearLayoutManager);
        elvDetailList.setAdapter(mAdapter);

        // Listeners are set after the adapter exists, because initListener calls methods on
        // mAdapter.
        initListener();


        intnetModel = new EndpointRequester<>();

        Intent intent = getIntent();
        // Both extras default to 0 when missing, and 0 is then sent as the id or source.
        datasource = intent.getIntExtra("datasource",0);
        beanId = intent.getIntExtra("beanId",0);

        // The popup is built once here and kept in mShareWindow for the more icon to show.
        initSharePop();

    }

    private void initSharePop() {
        SharePopup menuWindow = new SharePopup();

        // showShareMenu returns the TextView whose click handler below runs the share; popupWindow
        // holds the window that is shown and dismissed.
        TextView tvCancelShare = menuWindow.showShareMenu(this);
        mShareWindow = menuWindow.popupWindow;
        tvCancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareWindow.dismiss();

                // The popup closes first. Without a link from getShareData the share stops with a
                // toast.
                if (TextUtils.isEmpty(shareUrl)) {
                    showToast("未获取到分享内容");
                    return;
                }

                // Sets the Tencent SDK's permission flag to true before the share panel opens.
                Tencent.setIsPermissionGranted(true);
                UMWeb  web = new UMWeb(shareUrl);
                web. setTitle(title);//标题
                UMImage image = new UMImage(NewsDetailActivity.this, R.mipmap.share_logo);
                web.setThumb(image);  //缩略图
                web.setDescription(title);//描述

                // Opens a share panel that lists only WeChat, sending a web link with the
                // share_logo thumbnail and the title as text. All four share callbacks do nothing.
                new ShareAction(NewsDetailActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN )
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
                        })
                        .open();


            }
        });
    }

    /**
     * Flips one comment's like and updates its count and label in place. Examples: liked with 5
     * likes gives 4 and label "4"; liked with 1 like gives 0 and label "点赞"; not liked with 0
     * likes gives 1 and label "1".
     */
    private void changeZanNum(CommentListBean commentListBean, int position) {
        Boolean wasLiked = commentListBean.getLiked();
        // wasLiked is unboxed from a Boolean, so the bean's liked value must not be null.
        commentListBeanList.get(position).setLiked(!wasLiked) ;
        String newLike = "";
        int countTrue;
        if (wasLiked) {
            countTrue = commentListBean.getLikeCount() - 1;
            if (countTrue == 0) {
                newLike = "点赞";
            } else {
                newLike = countTrue + "";
            }

        } else {
            countTrue = commentListBean.getLikeCount() + 1;
            newLike = (commentListBean.getLikeCount() + 1) + "";
        }
        commentListBeanList.get(position).setLikeCount(countTrue);
        commentListBeanList.get(position).setLikeCountInfo(newLike);
        // Redraws the whole list so the changed row shows its new icon and count.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * likeTrue is the state before the tap. The icon and text switch to the opposite state, and
     * bodyLiked is stored negated, so taps alternate grey and red.
     */
    private void changeZanNumBody(Boolean likeTrue) {

        if (likeTrue) {
            ivHeart.setImageResource(R.mipmap.heart_grey) ;
            tvZanText.setText(getResources().getString(R.string.zan_not_true));
        } else {
            ivHeart.setImageResource(R.mipmap.heart_red);
            tvZanText.setText(getResources().getString(R.string.zan_true));
        }
        bodyLiked=!likeTrue ;
    }


    /**
     * 点赞
     * @param dataId 点赞Id
     * @param commentListBean 评论bean
     * @param position 评论index
     */
    private void setLike(int dataId,CommentListBean commentListBean,int position){
        // The same request serves article and comment likes; only dataId differs, and the source
        // is always this page's datasource.
        Map<String,String> params =new HashMap<>() ;
        params.put("dataId",dataId+"");
        params.put("dataSource",datasource+"");
        intnetModel.voteUp(this, params,  new ResponseObserver<CommonResponse<SetZanBean>>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse<SetZanBean> response) {
                // The screen was flipped before this call. Neither the success branch nor onError
                // changes the flipped state back.
                if (response.getCode()==1) {
                    response.getData().getLike();
                }else if (response.getCode() == 50402){ //未登录
                    LoginPromptDialog.showLoginPrompt(NewsDetailActivity.this);
                }
            }
        }) ;
    }

    /**
     * 发送评论
     * @param etComm
     */
    private void sendComment(String etComm) {
        Map<String,String> params =new HashMap<>() ;
        params.put("dataId", beanId+"");
        params.put("datasource", datasource+"");
        params.put("content", etComm);
        // replyCommentId is sent as an empty string.
        params.put("replyCommentId", "");
        intnetModel.postComment(this, params, new ResponseObserver<CommonResponse<CommentListBean>>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse <CommentListBean> listCommonResponse) {
                if (listCommonResponse.getCode()==1) {
                    // A successful send reloads comments from page 0, so the new comment appears
                    // in the server's order.
                    refreshData();
                    // Clearing the box triggers the TextWatcher, which hides the send button.
                    etCommentBottomInput.setText("");
                    CommonUtils.hideKeyboard(NewsDetailActivity.this);
                }else if (listCommonResponse.getCode() == 50402){ //未登录
                    LoginPromptDialog.showLoginPrompt(NewsDetailActivity.this);
                }
            }
        }) ;
    }

    /**
     * Pushes one page of comments into the adapter and closes both refresh indicators.
     */
    private void showDataList(List<CommentListBean> pageList) {

        if (mAdapter == null) {
            return;
        }
        // The refresh flag is reset here, after the adapter is cleared, so later load-more pages
        // are appended.
        if (isRefresh) {
            mAdapter.clear();
            isRefresh = false;
        }
        mAdapter.addData(pageList);
        // Both indicators close whether the page came from a refresh or a load-more, ending the
        // 2000 ms waits set in the listeners.
        srl_refresh_body.finishRefresh(true);
        srl_refresh_body.finishLoadMore(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share SDK resources held for this activity.
        UMShareAPI.get(this).release();
    }


}
