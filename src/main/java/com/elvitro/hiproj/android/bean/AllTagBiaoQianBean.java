/*
 * Wraps a response made of a status code and a list of lists of AskTagItemBean entries; the
 * Javadoc sample shows code 200 and one inner list. Nothing here validates or flattens the
 * nesting. getData hands back the stored outer list itself, so callers walk two levels, outer list
 * and then inner list, to reach each item. The code is a boxed Integer, so an unset or absent code
 * reads as null rather than 0.
 */
package com.elvitro.hiproj.android.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so both fields start null and are filled through
 * the setters.
 */
public class AllTagBiaoQianBean {

    /**
     * code : 200
     * data : [[{"child":null,"icon":"1","name":"有效回答","removable":true,"selected":true,"type":1,"typeInfo":"我的答案","value":"1"},{"child":null,"icon":"1","name":"有效回答","removable":true,"selected":true,"type":1,"typeInfo":"我的答案","value":"2"},{"child":null,"icon":"1","name":"有效回答","removable":true,"selected":true,"type":1,"typeInfo":"我的答案","value":"3"},{"child":null,"icon":"2","name":"优质回答","removable":true,"selected":false,"type":2,"typeInfo":"我的答案","value":"1"},{"child":null,"icon":"2","name":"优质回答","removable":true,"selected":false,"type":2,"typeInfo":"我的答案","value":"2"},{"child":null,"icon":"2","name":"优质回答","removable":true,"selected":false,"type":2,"typeInfo":"我的答案","value":"3"},{"child":null,"icon":"3","name":"人气回答","removable":false,"selected":false,"type":0,"typeInfo":"我的答案","value":"1"},{"child":null,"icon":"3","name":"人气回答","removable":false,"selected":false,"type":0,"typeInfo":"我的答案","value":"1"},{"child":null,"icon":"3","name":"人气回答","removable":false,"selected":false,"type":0,"typeInfo":"我的答案","value":"1"},{"child":null,"icon":"4","name":"佳作回答","removable":false,"selected":false,"type":0,"typeInfo":"我的答案","value":"1"},{"child":null,"icon":"4","name":"佳作回答","removable":false,"selected":false,"type":0,"typeInfo":"我的答案","value":"1"},{"child":null,"icon":"4","name":"佳作回答","removable":false,"selected":false,"type":0,"typeInfo":"我的答案","value":"1"},{"child":null,"icon":"5","name":"投票者","removable":true,"selected":true,"type":3,"typeInfo":"我的投票","value":"1"},{"child":null,"icon":"5","name":"投票者","removable":true,"selected":true,"type":3,"typeInfo":"我的投票","value":"1"},{"child":null,"icon":"5","name":"投票者","removable":true,"selected":true,"type":3,"typeInfo":"我的投票","value":"1"},{"child":null,"icon":"6","name":"认证可投票","removable":true,"selected":true,"type":4,"typeInfo":"我的投票","value":"1"},{"child":null,"icon":"6","name":"认证可投票","removable":true,"selected":true,"type":4,"typeInfo":"我的投票","value":"1"},{"child":null,"icon":"6","name":"认证可投票","removable":true,"selected":true,"type":4,"typeInfo":"我的投票","value":"1"},{"child":null,"icon":"7","name":"被关注","removable":false,"selected":false,"type":0,"typeInfo":"我的管理","value":"1"},{"child":null,"icon":"7","name":"被关注","removable":false,"selected":false,"type":0,"typeInfo":"我的管理","value":"1"},{"child":null,"icon":"7","name":"被关注","removable":false,"selected":false,"type":0,"typeInfo":"我的管理","value":"1"},{"child":null,"icon":"8","name":"被赞","removable":true,"selected":false,"type":5,"typeInfo":"我的管理","value":"1"},{"child":null,"icon":"8","name":"被赞","removable":true,"selected":false,"type":5,"typeInfo":"我的管理","value":"1"},{"child":null,"icon":"8","name":"被赞","removable":true,"selected":false,"type":5,"typeInfo":"我的管理","value":"1"},{"child":null,"icon":"9","name":"差评","removable":true,"selected":false,"type":6,"typeInfo":"我的管理","value":"1"},{"child":null,"icon":"9","name":"差评","removable":true,"selected":false,"type":6,"typeInfo":"我的管理","value":"1"},{"child":null,"icon":"9","name":"差评","removable":true,"selected":false,"type":6,"typeInfo":"我的管理","value":"1"},{"child":null,"icon":"A","name":"新人","removable":false,"selected":false,"type":0,"typeInfo":"我的参与","value":"1"},{"child":null,"icon":"A","name":"新人","removable":false,"selected":false,"type":0,"typeInfo":"我的参与","value":"1"},{"child":null,"icon":"A","name":"新人","removable":false,"selected":false,"type":0,"typeInfo":"我的参与","value":"1"},{"child":null,"icon":"B","name":"老兵","removable":true,"selected":false,"type":7,"typeInfo":"我的参与","value":"1"},{"child":null,"icon":"B","name":"老兵","removable":true,"selected":false,"type":7,"typeInfo":"我的参与","value":"1"},{"child":null,"icon":"B","name":"老兵","removable":true,"selected":false,"type":7,"typeInfo":"我的参与","value":"1"},{"child":null,"icon":"C","name":"用户死忠粉丝","removable":true,"selected":false,"type":8,"typeInfo":"我的参与","value":"1"},{"child":null,"icon":"C","name":"用户死忠粉丝","removable":true,"selected":false,"type":8,"typeInfo":"我的参与","value":"1"},{"child":null,"icon":"C","name":"用户死忠粉丝","removable":true,"selected":false,"type":8,"typeInfo":"我的参与","value":"1"},{"child":null,"icon":"D","name":"提问帮手","removable":false,"selected":false,"type":0,"typeInfo":"资格认证","value":"1"},{"child":null,"icon":"D","name":"提问帮手","removable":false,"selected":false,"type":0,"typeInfo":"资格认证","value":"1"},{"child":null,"icon":"D","name":"提问帮手","removable":false,"selected":false,"type":0,"typeInfo":"资格认证","value":"1"},{"child":null,"icon":"E","name":"认证回答","removable":false,"selected":false,"type":0,"typeInfo":"资格认证","value":"1"},{"child":null,"icon":"E","name":"认证回答","removable":false,"selected":false,"type":0,"typeInfo":"资格认证","value":"1"},{"child":null,"icon":"E","name":"认证回答","removable":false,"selected":false,"type":0,"typeInfo":"资格认证","value":"1"},{"child":null,"icon":"F","name":"普通管理员","removable":false,"selected":false,"type":0,"typeInfo":"资格认证","value":"1"},{"child":null,"icon":"F","name":"普通管理员","removable":false,"selected":false,"type":0,"typeInfo":"资格认证","value":"1"},{"child":null,"icon":"F","name":"普通管理员","removable":false,"selected":false,"type":0,"typeInfo":"资格认证","value":"1"},{"child":null,"icon":"10","name":"超级贡献者","removable":true,"selected":false,"type":9,"typeInfo":"我的贡献","value":"1"},{"child":null,"icon":"10","name":"超级贡献者","removable":true,"selected":false,"type":9,"typeInfo":"我的贡献","value":"1"},{"child":null,"icon":"10","name":"超级贡献者","removable":true,"selected":false,"type":9,"typeInfo":"我的贡献","value":"1"},{"child":null,"icon":"16","name":"吐槽狂","removable":true,"selected":false,"type":10,"typeInfo":"我的贡献","value":"1"},{"child":null,"icon":"16","name":"吐槽狂","removable":true,"selected":false,"type":10,"typeInfo":"我的贡献","value":"1"},{"child":null,"icon":"16","name":"吐槽狂","removable":true,"selected":false,"type":10,"typeInfo":"我的贡献","value":"1"},{"child":null,"icon":"1A","name":"勋章贡献","removable":false,"selected":false,"type":0,"typeInfo":"我的贡献","value":"1"},{"child":null,"icon":"1A","name":"勋章贡献","removable":false,"selected":false,"type":0,"typeInfo":"我的贡献","value":"1"},{"child":null,"icon":"1A","name":"勋章贡献","removable":false,"selected":false,"type":0,"typeInfo":"我的贡献","value":"1"}]]
     */

    private Integer code;
    /**
     * In the sample the outer list holds one inner list of 54 items, in runs of three that share a
     * name and icon, grouped by typeInfo. There every item with removable false has type 0, and
     * every removable item has a type from 1 to 10. Neither rule is enforced by this class or by
     * AskTagItemBean, so code relying on them depends on the data alone. icon is text in every
     * item, with values like "10" and "1A", so it is not a number.
     */
    private List<List<AskTagItemBean>> data;

    /**
     * Returns null when no code was set. A comparison such as getCode() == 200 unboxes the value
     * and throws NullPointerException in that case.
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Returns the stored reference, not a copy, so a caller's changes to the outer or inner lists
     * are seen by every other holder of this bean. It is null until setData runs.
     */
    public List<List<AskTagItemBean>> getData() {
        return data;
    }

    /**
     * Accepts null, which getCode then returns; nothing ties the value to the sample's 200.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Stores the given list reference as is, null included; nothing checks that the inner lists
     * are non-null or non-empty.
     */
    public void setData(List<List<AskTagItemBean>> data) {
        this.data = data;
    }
}
