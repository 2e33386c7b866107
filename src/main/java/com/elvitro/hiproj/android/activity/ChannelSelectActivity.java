/*
 * Lets the user manage the tags chosen for one tag source. A grid of selected tags sits above
 * three grids of unselected tags, each grid holding the tags of one type: 0, 1 or 2. onCreate
 * binds the views, then initData builds four lists with their adapters, wires the click handlers
 * and requests both the selected and the grouped unselected tags from the server. The right-hand
 * action-bar text toggles edit mode, and tags move between the selected grid and the pools only
 * while edit mode is on. Leaving edit mode gathers the selected tag values and sends them to the
 * server. Edit mode ends only after the server answers that save with code 1.
 */
package com.elvitro.hiproj.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.common.CommonResponse;
import com.google.gson.Gson;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.base.BaseActivity;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.elvitro.hiproj.android.bean.event.EventBaseBean;
import com.elvitro.hiproj.android.myview.MyLinearLayout;

import app.adapter.ChannelGridAdapter;
import app.network.api.EndpointRequester;
import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.ui.dialog.LoginPromptDialog;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChannelSelectActivity extends BaseActivity {

    private ConstraintLayout clActionbarBody;
    private ImageView ivBack;
    private TextView tvLeftText;
    private TextView tvTopTitle;
    private ImageView ivRightImage;
    private TextView tvRightText;
    private TextView tvMoreSelect;
    private TextView tvPlaceSelect;
    private TextView tvOtherSelect;
    private RecyclerView rl_my_select;
    private RecyclerView rlMoreSelect;
    private RecyclerView rlPlaceSelect;
    private RecyclerView rlOtherSelect;
    private MyLinearLayout mllMainBody;

    private ChannelGridAdapter recyclerVChannelAdapter;
    private ChannelGridAdapter allChannelAdapter;
    private ChannelGridAdapter placeChannelAdapter;
    private ChannelGridAdapter otherChannelAdapter;
    /**
     * Selected tags, the list shown by recyclerVChannelAdapter; taps in any of the four grids add
     * to or remove from this same instance.
     */
    private List<AskTagItemBean> tagItemBeanList;
    /**
     * Pool of unselected type-0 tags; placeTagItemBeanList and otherTagItemBeanList hold types 1
     * and 2 the same way.
     */
    private List<AskTagItemBean> allTagItemBeanList;
    private List<AskTagItemBean> placeTagItemBeanList;
    private List<AskTagItemBean> otherTagItemBeanList;
    /**
     * Values of the selected tags, rebuilt from tagItemBeanList on every edit-toggle click and
     * sent as JSON by bindRootLabel.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * True while editing; set to true at once when editing starts, but set back to false only
     * inside a successful save response.
     */
    private boolean showDelete = false;
    /**
     * Read from the intent extras and sent with all three requests; the text "4" also decides
     * which screen is told to refresh after a save.
     */
    private String tagSource;
    /**
     * Single requester shared by the three network calls; it is created in initData before any
     * request is made.
     */
    private EndpointRequester intnetModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_select);
        initView();
        initData();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        intnetModel = new EndpointRequester<>();
        // If the "tagSource" key is missing this is null: the two fetches send null as the value,
        // while bindRootLabel's concatenation sends the text "null".
        tagSource =  getIntent().getExtras().getString("tagSource");
        tagItemBeanList = new ArrayList<>();
        // Each adapter reads the very list passed in here, so later edits to these lists need only
        // notifyDataSetChanged; the selected grid gets false as the third argument and the three
        // pools get true.
        recyclerVChannelAdapter = new ChannelGridAdapter(tagItemBeanList,this,false);
        // Every grid uses 3 columns, with its own GridLayoutManager because a layout manager can
        // belong to only one RecyclerView.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rl_my_select.setLayoutManager(manager);
        rl_my_select.setAdapter(recyclerVChannelAdapter);

        allTagItemBeanList = new ArrayList<>();
        allChannelAdapter = new ChannelGridAdapter(allTagItemBeanList,this,true);
        GridLayoutManager manager1 = new GridLayoutManager(this, 3);
        rlMoreSelect.setLayoutManager(manager1);
        rlMoreSelect.setAdapter(allChannelAdapter);

        placeTagItemBeanList = new ArrayList<>();
        placeChannelAdapter = new ChannelGridAdapter(placeTagItemBeanList,this,true);
        GridLayoutManager manager2 = new GridLayoutManager(this, 3);
        rlPlaceSelect.setLayoutManager(manager2);
        rlPlaceSelect.setAdapter(placeChannelAdapter);


        otherTagItemBeanList = new ArrayList<>();
        otherChannelAdapter = new ChannelGridAdapter(otherTagItemBeanList,this,true);
        GridLayoutManager manager3 = new GridLayoutManager(this, 3);
        rlOtherSelect.setLayoutManager(manager3);
        rlOtherSelect.setAdapter(otherChannelAdapter);

        // In edit mode, tapping a selected tag removes it and returns it to the pool matching its
        // type; outside it the tap does nothing. A type outside 0 to 2 drops the tag from the
        // selection without adding it to any pool.
        recyclerVChannelAdapter.setTopicClickListener(new ChannelGridAdapter.TopicClickListener() {
            @Override
            public void onTopicClick(AskTagItemBean tab, int position) {
                if (!showDelete) {
                    return;
                }
                tab.setShowDelete(false);
                // The position is the index in tagItemBeanList; the removed object is still held
                // in tab and is appended to the end of its pool, and a pool grid that was never
                // shown becomes visible here.
                tagItemBeanList.remove(position);
                recyclerVChannelAdapter.notifyDataSetChanged();
                switch (tab.getType()) {
                    case 0:
                        allTagItemBeanList.add(tab);
                        allChannelAdapter.notifyDataSetChanged();
                        rlMoreSelect.setVisibility(View.VISIBLE);
                        tvMoreSelect.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        placeTagItemBeanList.add(tab);
                        placeChannelAdapter.notifyDataSetChanged();
                        rlPlaceSelect.setVisibility(View.VISIBLE);
                        tvPlaceSelect.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        otherTagItemBeanList.add(tab);
                        otherChannelAdapter.notifyDataSetChanged();
                        rlOtherSelect.setVisibility(View.VISIBLE);
                        tvOtherSelect.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });


        // Pool tap handler: in edit mode a removable tag moves to the end of the selected grid in
        // the delete state; a non-removable tag leaves the lists unchanged and shows
        // channel_cannot_move_tips; outside edit mode only modify_channel_tips is shown.
        allChannelAdapter.setItemClickListener(new ChannelGridAdapter.ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                //点击具体数据通知activity修改数据
                if(showDelete) {
                    // The tag is fetched before remove(position) shifts the later items, and the
                    // same object is appended to tagItemBeanList, so it is moved rather than
                    // copied.
                    AskTagItemBean askTagItemBean = allTagItemBeanList.get(position);
                    if(askTagItemBean.isRemovable()){
                        allTagItemBeanList.remove(position);
                        allChannelAdapter.notifyDataSetChanged();
                        askTagItemBean.setShowDelete(true);
                        tagItemBeanList.add(askTagItemBean);
                        recyclerVChannelAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.showToast(getResources().getString(R.string.channel_cannot_move_tips));
                    }
                }else {
                    ToastUtils.showToast(getResources().getString(R.string.modify_channel_tips));
                }
            }
        });
        // Same handling as the type-0 pool, applied to the type-1 pool list and adapter.
        placeChannelAdapter.setItemClickListener(new ChannelGridAdapter.ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                //点击具体数据通知activity修改数据
                if(showDelete) {
                    AskTagItemBean askTagItemBean = placeTagItemBeanList.get(position);
                    if(askTagItemBean.isRemovable()){
                        placeTagItemBeanList.remove(position);
                        placeChannelAdapter.notifyDataSetChanged();
                        askTagItemBean.setShowDelete(true);
                        tagItemBeanList.add(askTagItemBean);
                        recyclerVChannelAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.showToast(getResources().getString(R.string.channel_cannot_move_tips));
                    }
                }else {
                    ToastUtils.showToast(getResources().getString(R.string.modify_channel_tips));
                }
            }
        });
        // Same handling as the type-0 pool, applied to the type-2 pool list and adapter.
        otherChannelAdapter.setItemClickListener(new ChannelGridAdapter.ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                //点击具体数据通知activity修改数据
                if(showDelete) {
                    AskTagItemBean askTagItemBean = otherTagItemBeanList.get(position);
                    if(askTagItemBean.isRemovable()){
                        otherTagItemBeanList.remove(position);
                        otherChannelAdapter.notifyDataSetChanged();
                        askTagItemBean.setShowDelete(true);
                        tagItemBeanList.add(askTagItemBean);
                        recyclerVChannelAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.showToast(getResources().getString(R.string.channel_cannot_move_tips));
                    }
                }else {
                    ToastUtils.showToast(getResources().getString(R.string.modify_channel_tips));
                }
            }
        });

        // Both fetches start only after the lists and adapters exist, because their callbacks
        // write straight into them.
        getSelectedTags();
        getUnselectedTags();
    }


    private void initView() {
        clActionbarBody = (ConstraintLayout) findViewById(R.id.cl_actionbar_body);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvLeftText = (TextView) findViewById(R.id.tv_left_text);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        ivRightImage = (ImageView) findViewById(R.id.iv_right_image);
        tvRightText = (TextView) findViewById(R.id.tv_right_text);
        tvMoreSelect = (TextView) findViewById(R.id.tv_more_select);
        tvPlaceSelect = (TextView) findViewById(R.id.tv_place_select);
        tvOtherSelect = (TextView) findViewById(R.id.tv_other_select);
        rl_my_select = (RecyclerView) findViewById(R.id.rl_my_select);
        rlMoreSelect = (RecyclerView) findViewById(R.id.rl_more_select);
        rlPlaceSelect = (RecyclerView) findViewById(R.id.rl_place_select);
        rlOtherSelect = (RecyclerView) findViewById(R.id.rl_other_select);
        mllMainBody = (MyLinearLayout) findViewById(R.id.mll_main_body);
        // Closes the screen without sending any pending tag changes.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right-hand text starts with the text_edit label; its click handler below switches
        // edit mode.
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getResources().getString(R.string.text_edit));
        tvRightText.setTextColor(getResources().getColor(R.color.color_D03731));

        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every selected tag gets the new delete state, and labels is refilled with tag
                // values in their current display order, for example tags with values "a" then "b"
                // give ["a", "b"].
                boolean nextShowDelete = !showDelete;
                labels.clear();
                for (int i = 0; i < tagItemBeanList.size(); i++) {
                    tagItemBeanList.get(i).setShowDelete(nextShowDelete);
                    labels.add(tagItemBeanList.get(i).getValue());
                    recyclerVChannelAdapter.notifyDataSetChanged();
                }
                // Entering edit mode flips showDelete here. Leaving it does not: bindRootLabel
                // flips it only on success. Trace of a failed save: showDelete true, click,
                // nextShowDelete false, save fails, showDelete stays true, the next click computes
                // false again and retries the save.
                if (nextShowDelete) {
                    tvRightText.setText(getResources().getString(R.string.text_true));
                    showDelete = !showDelete;
                }else{
                    bindRootLabel();
                }
            }
        });
    }


    /**
     * Serializes labels to a JSON array string and sends it as "tags" together with the tag
     * source. On code 1 it ends edit mode and broadcasts a refresh event; code 50402 opens the
     * login prompt; any other code shows the server's message.
     */
    private void bindRootLabel() {
        Gson gson = new Gson();
        String jsonString = gson.toJson(labels);
        Map rootMap = new HashMap<>();
        // The concatenation turns a null tagSource into the text "null"; the fetch methods put
        // tagSource into their maps as it is.
        rootMap.put("tagSource", "" + tagSource);
        rootMap.put("tags", jsonString);
        intnetModel.bindTags(this, rootMap,
                new ResponseObserver<CommonResponse>() {

                    @Override
                    public void onError(ExceptionFactory.ApiException ex) {
                        ToastUtils.showToast(ex.message);
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        if (response.getCode() == 1) {
                            // This method is only reached from the toggle when showDelete was
                            // true, so one success turns it to false and the text falls back to
                            // text_edit.
                            showDelete = !showDelete;
                            if (showDelete) {
                                tvRightText.setText(getResources().getString(R.string.text_true));
                            }else{
                                tvRightText.setText(getResources().getString(R.string.text_edit));
                            }
                            EventBaseBean eventBaseBean = new EventBaseBean();
                            // Source "4" sends the refresh to askPoliticFra; any other source,
                            // null included, sends it to newsFra.
                            if("4".equals(tagSource)){
                                eventBaseBean.where = EventBaseBean.askPoliticFra;
                            }else{
                                eventBaseBean.where = EventBaseBean.newsFra;
                            }
                            eventBaseBean.action = EventBaseBean.refreshViewData;
                            EventBus.getDefault().post(eventBaseBean);
                            ToastUtils.showToast(getResources().getString(R.string.save_success));
                        }else if (response.getCode() == 50402) {
                            LoginPromptDialog.showLoginPrompt(ChannelSelectActivity.this);
                        }else{
                            ToastUtils.showToast(response.getMsg());
                        }
                    }
                });


    }

    /**
     * On code 1 the selected grid's contents are replaced by the server list, keeping the same
     * list instance the adapter holds; code 50402 opens the login prompt and any other code is
     * ignored without a message.
     */
    private void getSelectedTags() {
        Map<String, String> rootMap = new HashMap<>();
        rootMap.put("tagSource", tagSource);
        intnetModel.getTagList(this, rootMap, new ResponseObserver<CommonResponse<List<AskTagItemBean>>>() {
            @Override
            public void onError(ExceptionFactory.ApiException ex) {
                ToastUtils.showToast(ex.message);
            }

            @Override
            public void onNext(CommonResponse<List<AskTagItemBean>> response) {
                if (response.getCode() == 1) {
                    tagItemBeanList.clear();
                    List<AskTagItemBean> list = response.getData();
                    tagItemBeanList.addAll(list);
                    recyclerVChannelAdapter.notifyDataSetChanged();
                }else if (response.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(ChannelSelectActivity.this);
                }
            }
        });
    }

    /**
     * The response data is a list of groups, one per tag type, which fillTagPools spreads into the
     * three pools; codes other than 1 and 50402 are ignored.
     */
    private void getUnselectedTags() {
        Map<String, String> rootMap = new HashMap<>();
        rootMap.put("tagSource", tagSource);
        intnetModel.getUnselectedGroupedTags(this, rootMap, new ResponseObserver<CommonResponse<List<List<AskTagItemBean>>>>() {
            @Override
            public void onError(ExceptionFactory.ApiException ex) {
                ToastUtils.showToast(ex.message);
            }

            @Override
            public void onNext(CommonResponse<List<List<AskTagItemBean>>> response) {
                if (response.getCode() == 1) {
                    List<List<AskTagItemBean>> list = response.getData();
                    fillTagPools(list);
                }else if (response.getCode() == 50402) {
                    LoginPromptDialog.showLoginPrompt(ChannelSelectActivity.this);
                }
            }
        });
    }

    /**
     * Routes each group by the type of its first tag only, and that group then replaces the whole
     * matching pool and shows its grid and title.
     */
    private void fillTagPools(List<List<AskTagItemBean>> list) {
        for (int i = 0; i < list.size(); i++) {
            List<AskTagItemBean> itemAskTagItemBean = list.get(i);
            // Null or empty groups are skipped, so a pool without a group keeps its earlier
            // contents and visibility.
            if(itemAskTagItemBean!=null&&itemAskTagItemBean.size()>0){
                AskTagItemBean askTagItemBean = itemAskTagItemBean.get(0);
                askTagItemBean.getTypeInfo();
                // A first-tag type outside 0 to 2 matches none of the three checks and that group
                // is dropped; if two groups share a type, the later group replaces the earlier
                // one.
                if(askTagItemBean.getType() == 0 ){
                    tvMoreSelect.setVisibility(View.VISIBLE);
                    rlMoreSelect.setVisibility(View.VISIBLE);
                    allTagItemBeanList.clear();
                    allTagItemBeanList.addAll(itemAskTagItemBean);
                    allChannelAdapter.notifyDataSetChanged();
                }
                if(1 == askTagItemBean.getType()){
                    tvPlaceSelect.setVisibility(View.VISIBLE);
                    rlPlaceSelect.setVisibility(View.VISIBLE);
                    placeTagItemBeanList.clear();
                    placeTagItemBeanList.addAll(itemAskTagItemBean);
                    placeChannelAdapter.notifyDataSetChanged();
                }
                if(2 == askTagItemBean.getType()){
                    tvOtherSelect.setVisibility(View.VISIBLE);
                    rlOtherSelect.setVisibility(View.VISIBLE);
                    otherTagItemBeanList.clear();
                    otherTagItemBeanList.addAll(itemAskTagItemBean);
                    otherChannelAdapter.notifyDataSetChanged();
                }
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
