/*
 * Lets the user pick one tag from a chain of levels under a root tag, then binds that tag on the
 * server. On start the screen reads tagSource, rootTag and name from the intent. It fetches the
 * saved selection as a list of levels and builds one grid per level. Selecting an item trims every
 * deeper level and requests the item's children, which are appended as a new grid; deselecting
 * only trims. allList is the state shared by the grids and the confirm button, which takes the
 * deepest selected value and sends it to bindChildChannel.
 */
package com.elvitro.hiproj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseActivity;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.elvitro.hiproj.android.myview.MyGridView;
import com.elvitro.hiproj.android.myview.MyLinearLayout;

import app.adapter.AskTagSelectAdapter;
import app.network.api.EndpointRequester;
import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.ui.dialog.LoginPromptDialog;
import app.util.ToastUtils;
import app.ui.util.DisplayUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildChannelSelectActivity extends BaseActivity {
    private ConstraintLayout clActionbarBody;
    private ImageView ivBack;
    private TextView tvLeftText;
    private TextView tvTopTitle;
    private ImageView ivRightImage;
    private TextView tvRightText;

    private LinearLayout llGridBody;
    private TextView tvAlreadyFollow;
    private MyLinearLayout mllMainBody;

    /**
     * Created in initData; the selection fetch, the child fetch and the bind all go through this
     * one requester.
     */
    private EndpointRequester intnetModel;
    /**
     * tagSource is sent with every request, and rootTag with the selection fetch and the bind;
     * both are read from intent extras in initData.
     */
    private String tagSource;
    private String rootTag;
    /**
     * Holds the tag sent by bindChildChannel. createGrids fills it from the saved selection, and
     * the confirm button overwrites it.
     */
    private String selectedTagValue ="";
    /**
     * Index 0 is the top level and each later entry is one level deeper. It is filled from the
     * server in getChildChannelSelect and grows in getChildTags.
     */
    private List<List<AskTagItemBean>> allList = new ArrayList<>();
    /**
     * Counts the taps that change a grid's selection; a child list is added only if no such tap
     * came after its request.
     */
    private int childRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_channel_select);
        // initView must run first, because initData writes to tvAlreadyFollow, which initView
        // looks up.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        //标题布局
        clActionbarBody = findViewById(R.id.cl_actionbar_body);
        ivBack = findViewById(R.id.iv_back);
        tvLeftText = findViewById(R.id.tv_left_text);
        tvTopTitle = findViewById(R.id.tv_top_title);
        ivRightImage = findViewById(R.id.iv_right_image);
        tvRightText = findViewById(R.id.tv_right_text);
        //内容布局
        llGridBody = findViewById(R.id.ll_grid_body);
        tvAlreadyFollow = findViewById(R.id.tv_already_follow);
        mllMainBody = findViewById(R.id.mll_main_body);
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right-hand title text is shown and styled here so that it serves as the confirm
        // button.
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getResources().getString(R.string.text_true));
        tvRightText.setTextColor(getResources().getColor(R.color.color_D03731));
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is not reset before scanning, and a later level overwrites an earlier
                // one. So the deepest selected item is bound. If nothing is selected, the value
                // recorded by createGrids is sent again.
                for (int i = 0; i < allList.size(); i++) {
                    List<AskTagItemBean> tagItemBeanList = allList.get(i);
                    for (int j = 0; j < tagItemBeanList.size(); j++) {
                        AskTagItemBean askTagItemBean = tagItemBeanList.get(j);
                        if (askTagItemBean.isSelected()){
                            selectedTagValue = askTagItemBean.getValue();
                        }
                    }
                }
                bindChildChannel();
            }
        });
    }



    /**
     * Holds each grid in the order it was added; createGrids clears it before building, and
     * addChildGrid appends to it.
     */
    private List<GridView> myGridViewList = new ArrayList<>();

    private void initData() {
        intnetModel = new EndpointRequester<>();
        Intent intent = getIntent();
        // If the intent carries no extras, getExtras() returns null and this line throws, so the
        // launcher must supply tagSource, rootTag and name.
        tagSource = intent.getExtras().getString("tagSource");
        rootTag = intent.getExtras().getString("rootTag");
        String name = intent.getExtras().getString("name");
        tvAlreadyFollow.setText(name);
        getChildChannelSelect();
    }

    /**
     * Builds one grid per level of needList in order, and gives each adapter its index i as the
     * level that the tap handler reads back with getLevel(). getChildChannelSelect passes the same
     * inner lists it put in allList, so selection flags set by taps here are the ones the confirm
     * scan reads.
     */
    private void createGrids(List<List<AskTagItemBean>> needList){
        myGridViewList.clear();
        for (int i = 0; i < needList.size(); i++) {
            List<AskTagItemBean> tagItemBeanList = needList.get(i);
            AskTagSelectAdapter levelAdapter = new AskTagSelectAdapter(ChildChannelSelectActivity.this,tagItemBeanList,i);
            GridView gridView = new MyGridView(this);
            LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DisplayUtils.dpToPx(this,15),0,0);
            gridView.setLayoutParams(params);
            gridView.setNumColumns(GridView.AUTO_FIT);
            gridView.setAdapter(levelAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // maxCount is this grid's level, which is also the index of tagItemBeanList in
                    // allList.
                    int maxCount = levelAdapter.getLevel();
                    // Tapping the selected item clears it and bumps childRequest, so a child list
                    // still in flight for this item is dropped when it arrives.
                    if (tagItemBeanList.get(position).isSelected()){
                        tagItemBeanList.get(position).setSelected(false);
                        levelAdapter.notifyDataSetChanged();
                        childRequest++;
                        // Removes allList entries from the end down to index maxCount, along with
                        // their views when present. With three levels and a tap on level 1,
                        // indices 2 and 1 are removed, and the next statement appends level 1
                        // back, leaving two levels.
                        for (int j = allList.size() - 1; j >= maxCount; j--) {
                            allList.remove(j);
                            if (llGridBody.getChildAt(j+1)!=null) {
                                llGridBody.removeViewAt(j + 1);
                            }
                        }
                        allList.add(tagItemBeanList);
                    }else {
                        // One choice per level: every flag in this level is cleared before the
                        // tapped item is set.
                        for (int j = 0; j < tagItemBeanList.size(); j++) {
                            tagItemBeanList.get(j).setSelected(false);
                        }
                        tagItemBeanList.get(position).setSelected(true);
                        levelAdapter.notifyDataSetChanged();
                        for (int j = allList.size() - 1; j >= maxCount; j--) {
                            allList.remove(j);
                            if (llGridBody.getChildAt(j+1)!=null) {
                                llGridBody.removeViewAt(j + 1);
                            }
                        }
                        allList.add(tagItemBeanList);
                        // Asks for the tapped item's children; getChildTags appends them as level
                        // maxCount+1 if the reply is not empty and is still current.
                        getChildTags(tagItemBeanList.get(position).getValue());
                    }


                }
            });
            myGridViewList.add(gridView);
            llGridBody.addView(gridView);

            // Records each level's selected value as the grids are built. A later level overwrites
            // an earlier one, so this ends up holding the deepest saved selection.
            for (int j = 0; j < tagItemBeanList.size(); j++) {
                AskTagItemBean askTagItemBean = tagItemBeanList.get(j);
                if (askTagItemBean.isSelected()){
                    selectedTagValue = askTagItemBean.getValue();
                }
            }
        }
    }

    /**
     * Appends one grid for a child level that was just fetched. The adapter's level is
     * allList.size()-1, so the caller must add the list to allList before calling. getChildTags
     * does this.
     */
    private void addChildGrid(List<AskTagItemBean> tagItemBeanList){
        AskTagSelectAdapter levelAdapter = new AskTagSelectAdapter(ChildChannelSelectActivity.this,tagItemBeanList,allList.size()-1);
        GridView gridView = new MyGridView(this);
        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtils.dpToPx(this,15),0,0);
        gridView.setLayoutParams(params);
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setAdapter(levelAdapter);
        // Same selection and trimming rules as the grids built in createGrids.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int maxCount = levelAdapter.getLevel();
                if (tagItemBeanList.get(position).isSelected()){
                    tagItemBeanList.get(position).setSelected(false);
                    levelAdapter.notifyDataSetChanged();
                    childRequest++;
                    for (int j = allList.size() - 1; j >= maxCount; j--) {
                        allList.remove(j);
                        if (llGridBody.getChildAt(j+1)!=null) {
                            llGridBody.removeViewAt(j + 1);
                        }
                    }
                    allList.add(tagItemBeanList);
                }else {
                    for (int j = 0; j < tagItemBeanList.size(); j++) {
                        tagItemBeanList.get(j).setSelected(false);
                    }
                    tagItemBeanList.get(position).setSelected(true);
                    levelAdapter.notifyDataSetChanged();
                    for (int j = allList.size() - 1; j >= maxCount; j--) {
                        allList.remove(j);
                        if (llGridBody.getChildAt(j+1)!=null) {
                            llGridBody.removeViewAt(j + 1);
                        }
                    }
                    allList.add(tagItemBeanList);
                    getChildTags(tagItemBeanList.get(position).getValue());
                }


            }
        });
        myGridViewList.add(gridView);
        llGridBody.addView(gridView);
    }




    //获取选中的子频道
    private void getChildChannelSelect() {
        Map<String, String> map = new HashMap<>();
        map.put("tagSource", tagSource);
        map.put("rootTag", rootTag);
        // Code 1 replaces allList with the server's levels and builds their grids, 50402 shows the
        // login prompt, and any other code is ignored with no message.
        intnetModel.getSelectedChildTags(this, map, new ResponseObserver<CommonResponse<List<List<AskTagItemBean>>>>() {
            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse<List<List<AskTagItemBean>>> response) {
                if (response.getCode() == 1) {
                    // Clearing first makes allList hold exactly the returned levels. addAll copies
                    // the references to the inner lists, which createGrids then binds to its
                    // adapters.
                    allList.clear();
                    List<List<AskTagItemBean>> needList = response.getData();
                    allList.addAll(needList);
                    createGrids(needList);
                }else if (response.getCode() == 50402) {
                    //跳转到登录
                    LoginPromptDialog.showLoginPrompt(ChildChannelSelectActivity.this);
                }
            }
        });
    }

    //加载下一级
    private void getChildTags(String parent) {
        Map<String, String> map = new HashMap<>();
        map.put("tagSource", tagSource);
        map.put("parent", parent);
        // The pre-increment gives this request its own id. Any later select (another call here) or
        // deselect moves the counter on, so an older reply fails the match. For example, selecting
        // A takes id 5 and then selecting B takes id 6, so A's reply sees 5 ≠ 6 and is dropped.
        int request = ++childRequest;
        intnetModel.getChildTagConfigs(this, map, new ResponseObserver<CommonResponse<List<AskTagItemBean>>>() {
            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse<List<AskTagItemBean>> response) {
                // For 50402 the login prompt is shown; for other codes and for errors, the levels
                // stay as they are.
                if (response.getCode() == 1) {
                    List<AskTagItemBean> needList = response.getData();
                    // An empty child list adds no level and no grid, so the selected item ends the
                    // chain. A reply to an item that a later tap deselected is dropped.
                    if (needList.size()>0 && request == childRequest){
                        // With two levels already present, the child list becomes index 2, and
                        // addChildGrid gives its adapter level 2.
                        allList.add(needList);
                        addChildGrid(needList);
                    }
                }else if (response.getCode() == 50402) {
                    //跳转到登录
                    LoginPromptDialog.showLoginPrompt(ChildChannelSelectActivity.this);
                }
            }
        });
    }

    //多选标签-绑定标签
    private void bindChildChannel() {
        // Binds the single value in selectedTagValue under rootTag.
        Map<String, String> map = new HashMap<>();
        map.put("tagSource", tagSource);
        map.put("rootTag", rootTag);
        map.put("tag", selectedTagValue);
        // On success an event with where askPoliticFra and action refreshListData is posted on the
        // default EventBus, and the screen stays open. Codes other than 1 and 50402 show the
        // server's message.
        intnetModel.bindChildTags(this, map, new ResponseObserver<CommonResponse>() {
            @Override
            public void onError(ExceptionFactory.ApiException e) {
                ToastUtils.showToast(e.message);
            }

            @Override
            public void onNext(CommonResponse response) {
                if (response.getCode() == 1) {
                    EventBaseBean eventBaseBean = new EventBaseBean();
                    eventBaseBean.where = EventBaseBean.askPoliticFra;
                    eventBaseBean.action = EventBaseBean.refreshListData;
                    EventBus.getDefault().post(eventBaseBean);
                    ToastUtils.showToast(getResources().getString(R.string.save_success));
                }else if (response.getCode() == 50402) {
                    //跳转到登录
                    LoginPromptDialog.showLoginPrompt(ChildChannelSelectActivity.this);
                } else {
                    ToastUtils.showToast(response.getMsg());
                }
            }
        });
    }

}
