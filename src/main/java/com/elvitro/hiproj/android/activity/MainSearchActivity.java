/*
 * Provides a live search screen. Each edit to the search box restarts an 800 ms timer, and when it
 * fires, the current text and the tagSource extra are sent to searchFeeds. A successful response
 * (code 1) replaces the list contents, code 50402 shows the login prompt, and any error message is
 * toasted. initView must run before initData, since initData wires up the RecyclerView and search
 * box that initView looks up. Tapping a result opens its detail screen, and isRefresh links
 * refreshData to showDataList and showEmptyView.
 */
package com.elvitro.hiproj.android.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseActivity;
import com.elvitro.hiproj.android.bean.SearchResultBean;
import com.elvitro.hiproj.android.myview.MyRelativeLayout;

import app.util.AppUtils;
import app.util.ToastUtils;
import app.adapter.SearchResultAdapter;
import app.network.api.EndpointRequester;
import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.ui.util.DetailLauncher;
import app.ui.dialog.LoginPromptDialog;

import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainSearchActivity extends BaseActivity {
    private MyRelativeLayout clParentBody;
    private ConstraintLayout clTitleBody;
    private LinearLayout llSearchTextBody;
    private ImageView ivSearchIcon;
    private EditText etSearchText;
    private TextView tvCancel;
    private EndpointRequester intnetModel;

    private RecyclerView mRecyclerView;

    private SearchResultAdapter mAdapter;
    private int mPage = 1;
    private int mTotalPage;
    private String tagSource;

    //加一个当否刷新的标志
    private boolean isRefresh;

    private void initView() {
        clParentBody = (MyRelativeLayout) findViewById(R.id.cl_parent_body);
        clTitleBody = (ConstraintLayout) findViewById(R.id.cl_title_body);
        llSearchTextBody = (LinearLayout) findViewById(R.id.ll_search_text_body);
        ivSearchIcon = (ImageView) findViewById(R.id.iv_search_icon);
        etSearchText = (EditText) findViewById(R.id.et_search_text);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        mRecyclerView = (RecyclerView) findViewById(R.id.layout_data_list_recyclerView);
        intnetModel = new EndpointRequester<>();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                scheduleSearch();
            }
        });
    }

    /**
     * One Timer, and so one background thread, serves every search for the activity's lifetime;
     * onDestroy cancels it.
     */
    private Timer timer = new Timer();
    /**
     * Starts as an empty task so the first scheduleSearch can cancel it without a null check.
     */
    public TimerTask timerTask=new TimerTask() {
        @Override
        public void run() {
        }
    };
    //输入停止800毫秒后再搜索
    public void scheduleSearch(){
        // A cancelled TimerTask cannot be scheduled again, so each keystroke cancels the pending
        // task and makes a new one. Example: typing "a" at t schedules a search for t+800 ms;
        // typing "b" at t+300 cancels it and schedules t+1100, so only "ab" is searched.
        timerTask.cancel();
        timerTask=new TimerTask() {
            @Override
            public void run() {
                //要执行的代码
                String searchText = etSearchText.getText().toString();
                getSearchResult(searchText);
            }
        };
        timer.schedule(timerTask,800);
    }

    private void getSearchResult(String text) {
        Map<String, String> param = new HashMap<>();
        param.put("word", text);
        param.put("tagSource", tagSource);
        intnetModel.searchFeeds(this, param, new ResponseObserver<CommonResponse<List<SearchResultBean>>>() {
            @Override
            public void onError(ExceptionFactory.ApiException error) {
                ToastUtils.showToast(error.message);
            }

            @Override
            public void onNext(CommonResponse<List<SearchResultBean>> response) {
                // Code 1 replaces rather than appends, so each search shows only its own results.
                if (response.getCode() == 1) {

                    List<SearchResultBean> searchResultBeanList = response.getData();
                    mAdapter.clear();
                    mAdapter.addAll(searchResultBeanList);
                    mAdapter.notifyDataSetChanged();

                } else if (response.getCode() ==  50402) {
                    LoginPromptDialog.showLoginPrompt(MainSearchActivity.this);
                }
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // tagSource is passed unchanged to every search request.
        tagSource = bundle.getString("tagSource");

        mAdapter = new SearchResultAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The divider is 1 dp thick, converted to pixels, in the colour from getItemLineColor.
        // Both getters are public and can be overridden.
        RecycleViewItemLine itemDecoration = new RecycleViewItemLine(this, LinearLayoutManager.HORIZONTAL,
                (int) AppUtils.dpToPx(getItemLineHeight()),
                getResources().getColor(getItemLineColor()));
        mRecyclerView.addItemDecoration(itemDecoration);
        etSearchText.setFocusable(true);
        etSearchText.setFocusableInTouchMode(true);//可聚焦
        // Focus goes to the search box so the user can type at once.
        etSearchText.requestFocus();
        initListener();
        requestDataList(1, true);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes the adapter's current data, which the latest search response
                // replaced; a null entry is ignored.
                List<SearchResultBean> dataList = mAdapter.getAllData();
                SearchResultBean searchResultBean = dataList.get(pos);
                if (searchResultBean == null) {
                    return;
                }
                DetailLauncher.openDetail(MainSearchActivity.this, searchResultBean.getDatasource(), searchResultBean.getDataId(), "", searchResultBean.getTitle());
            }
        });



    }

    public int getItemLineHeight(){
        return 1;
    }

    public int getItemLineColor(){
        return R.color.colorGrayOne;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer thread and drops any search still waiting.
        timer.cancel();
    }

    public void requestDataList(int position, boolean isShowLoading) {
    }


    //初始加载列表数据
    public void refreshData(boolean isShowLoading) {
        // The flag makes the next showDataList or showEmptyView clear the old rows first; either
        // call resets it.
        isRefresh = true;
        requestDataList(1,isShowLoading);
    }

    public void refreshOperate() {

    }

    /**
     * 设置分页信息
     */
    public void setPageInfo(int mPage, int mTotalPage) {
        this.mPage = mPage;
        this.mTotalPage = mTotalPage;
    }

    public void stopRefresh() {
    }


    /**
     * During a refresh the list is cleared before adding; otherwise new rows are appended as a
     * further page. Nothing happens before the adapter exists.
     */
    public void showDataList(List datainfoList) {
        if (mAdapter != null) {
            if (isRefresh) {
                mAdapter.clear();
                isRefresh = false;
            }
            mAdapter.addAll(datainfoList);
        }
    }

    //显示空页面
    public void showEmptyView() {
        // Clears the rows whether or not a refresh is pending, and also ends a pending refresh.
        if (mAdapter != null) {
            mAdapter.clear();
        }
        if (isRefresh) {
            isRefresh = false;
        }
    }

}
