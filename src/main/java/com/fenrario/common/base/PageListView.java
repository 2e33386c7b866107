package com.fenrario.common.base;

import java.util.List;

/**
 * Callbacks a paged fetch uses to deliver items and page counts, report an empty result and end
 * refreshing.
 */
public interface PageListView extends BaseView {

    void showDataList(List data);

    void setPageInfo(int page,int totalPage);

    void showEmptyView();

    void stopRefresh();

}
