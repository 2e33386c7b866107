/*
 * Holds one tag entry: display strings, a type code, two flags taken from the data, and a
 * showDelete flag that is not among the sample's keys. child points to another AskTagItemBean, so
 * entries can chain, though the sample leaves it null.
 */
package com.elvitro.hiproj.android.bean;

public class AskTagItemBean {

    /**
     * child : null
     * icon : 1
     * name : 有效回答
     * removable : true
     * selected : true
     * type : 1
     * typeInfo : 我的答案
     * value : 1
     */

    private AskTagItemBean child;
    private String icon;
    private String name;
    private boolean removable;
    private boolean selected;
    private int type;
    private String typeInfo;
    private String value;
    /**
     * Starts false and changes only through setShowDelete, independently of removable. Nothing
     * here stops it being true for an entry whose removable is false.
     */
    private boolean showDelete = false;

    /**
     * May return null, as in the sample, so check before following the chain.
     */
    public AskTagItemBean getChild() {
        return child;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getTypeInfo() {
        return typeInfo;
    }

    public String getValue() {
        return value;
    }

    public boolean isRemovable() {
        return removable;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setChild(AskTagItemBean child) {
        this.child = child;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeInfo(String typeInfo) {
        this.typeInfo = typeInfo;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
