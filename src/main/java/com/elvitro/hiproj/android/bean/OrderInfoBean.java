/*
 * Holds one order's details, almost all as public strings plus a single int status, and lets the
 * object be passed through an Android Parcel. writeToParcel writes the fields one by one in a
 * fixed sequence. CREATOR rebuilds an object through the Parcel constructor, which reads the
 * fields back in that same sequence. That shared sequence is the only link between a parcelled
 * value and its field, so adding, removing or reordering a field means editing both methods at the
 * same position.
 */
package com.elvitro.hiproj.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All fields are public, so code reads and assigns them directly without accessors; the Parcelable
 * methods below are the only behaviour.
 */
public class OrderInfoBean implements Parcelable {
    /**
     * clientperson :
     * clienttel :
     * contractno :
     * tradprice : 0.6
     * tradtotalprice : 1
     * delivertel :
     * deliverusername :
     * goodsdescription :
     * vehicletype : 1
     * destinationcity :
     * placeusername :
     * quantity : 1
     * delivercounty :
     * destinationcounty :
     * destinationtel :
     * delivercity :
     * weight : 1
     * goodstypetext :
     * bigprice : 0.6
     * destinationusername :
     * deliverprovince :
     * deliverdetails :
     * isstatetext : 单证补录
     * isstate : 105
     * baseprice : 0.6
     * placetel :
     * destinationprovince :
     * destinationdetails :
     * lendtime : yyyy-MM-dd HH:ss:mm
     * sendordertime : yyyy-MM-dd HH:ss:mm
     * billno : e
     * billsource : e
     * goodstype : e
     * dispatchno : e
     * detachable : e
     * detachweight : e
     * recelveweight : e
     * tradweight : e
     * tranweight : e
     * tranweightconfirm : e
     * isdriverevaluate : e
     * loseweight : e
     * settleprice : e
     * freightprice : e
     * leftweight : e
     * lengthmax : e
     * lengthmin : e
     * weightmax : e
     * grants : e
     * otherpirce : e
     * reasonableloss : e
     * goodsunitprice : e
     * deductpirce : e
     * driverotherpirce : e
     * trantime : yyyy-MM-dd HH:ss:mm
     * tranplace : e
     * delivercitycode
     * destinationcitycode
     * belongarea
     * belongbank
     * vehiclenum
     * tempcode4
     * tempcode3
     * isrefund   1未退        1
     * depositamount    保证金 100
     * isinvoice             0
     * deductionisaudit      0
     * deductionauditreason  1
     * isdeduction压车        0
     * deductionamount       200
     * deductionreason       1
     * deductionimage        1
     * deductionispay        50.00
     * deductionisrefund
     */

    public String deductionamount = "0";//扣款总额
    /**
     * Every String here is nullable and starts as null, except deductionamount, which is declared
     * with the value "0".
     */
    public String clientperson; // 客户
    public String clienttel; // 客户电话
    public String contractno; //  合同号
    /**
     * Prices, weights and counts are kept as text. Nothing in this class parses, rounds or
     * range-checks them, so a value such as the sample's 0.6 is carried exactly as the string it
     * was set to.
     */
    public String tradprice; //  贸易运费单价
    public String tradtotalprice; // 贸易运费
    public String delivertel; //  托运人电话
    public String deliverusername; // 托运人
    public String goodsdescription; //  货物描述
    public String vehicletype; // 车辆类型 1->5吨4.2米高低板 3-> 5吨4.2米平板  2-> 8吨6.8米平板  4->8吨6.8米高低板 199->15吨新高低板  5->专用车-特种车辆（大件运输，商品车运输等车型,商品车显示该车型）
    public String destinationcity;  // 目地城市
    public String placeusername; //  装货地联系人
    public String quantity;// 件数
    public String delivercounty; // 托运人所在区县
    public String destinationcounty; // 目的地所在区县
    public String destinationtel; // 目的地电话
    public String delivercity; // 托运人所在城市
    public String weight; //  重量
    public String goodstypetext; // 货物类型含税
    public String bigprice; // 含税车队运费
    public String destinationusername; // 目的地联系人
    public String deliverprovince; // 托运人所在省份
    public String deliverdetails; // 托运人装货地信息
    public String isstatetext; // 订单状态
    /**
     * The only int field. Changing its type means changing both the writeInt and the readInt, or
     * every value after it is read from the wrong place.
     */
    public int isstate; // 01 未发布      04  可发货         110  未支付        105  单证补录        103  卸货结支        122 已结支
    public String baseprice; // 含税车队基本运费
    public String placetel; // 装货人电话
    public String destinationprovince; // 目的地所在省份
    public String destinationdetails; // 目的地详细信息
    /**
     * Kept as a string; this class does no date parsing or format check.
     */
    public String lendtime; // 订单借款时间
    public String sendordertime; // 派车时间
    public String billno; // 运单号
    public String billsource; // 单证补录来源  1可发货  2评价列表
    public String goodstype; // 货物类型
    public String dispatchno;
    public String detachable; // 可拆分  1 可拆分  2不可拆分
    public String detachweight; //  拆分货物重量
    public String recelveweight; // 收货重量
    public String tradweight; //  贸易重量
    public String tranweight; // 运输重量
    public String tranweightconfirm; // 运输确认重量  运输确认重量为-1时视为运输未填写单证
    public String isdriverevaluate; //  1 待评价  2 发起人评价 已评 0是 1否
    public String loseweight; // 合理损耗  2
    public String settleprice; // 实结金额
    public String freightprice; // 实结 实结运费单价
    public String leftweight; // 亏余重量
    public String lengthmax; //  车辆最长长度',
    public String lengthmin; //  车辆最短长度',
    public String weightmax; //  车辆最大载重量 ,
    public String grants; // 是否满足    0

    public String otherpirce; // 其他金额 "otherpirce"
    public String reasonableloss; // 合理途耗 "reasonableloss"
    public String goodsunitprice; // 毛利单价 "goodsunitprice"
    public String deductpirce; // 扣款 支出(客户支持扣款)
    public String driverotherpirce; // 支出 其他支出(运费款为0时，为应收金额)

    public String trantime;
    public String tranplace;

    public String delivercitycode;
    public String destinationcitycode;
    public String belongarea;
    public String belongbank;
    public String vehiclenum;
    public String tempcode4;
    public String tempcode3;
    public String isrefund;
    public String depositamount;
    public String isinvoice;
    public String deductionisaudit;
    public String deductionauditreason;
    public String isdeduction;
    public String deductionreason;
    public String deductionimage;
    public String deductionispay;
    public String deductionisrefund;


    /**
     * Leaves every String null except deductionamount, which is "0", and leaves isstate at 0.
     */
    public OrderInfoBean() {
    }

    /**
     * Returns 0, declaring that the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field once in a fixed sequence, 74 values in all, and ignores flags.
     * Parcel.writeString accepts null, so an unset field travels as null and is read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientperson);
        dest.writeString(clienttel);
        dest.writeString(contractno);
        dest.writeString(tradprice);
        dest.writeString(tradtotalprice);
        dest.writeString(delivertel);
        dest.writeString(deliverusername);
        dest.writeString(goodsdescription);
        dest.writeString(vehicletype);
        dest.writeString(destinationcity);
        dest.writeString(placeusername);
        dest.writeString(quantity);
        dest.writeString(delivercounty);
        dest.writeString(destinationcounty);
        dest.writeString(destinationtel);
        dest.writeString(delivercity);
        dest.writeString(weight);
        dest.writeString(goodstypetext);
        dest.writeString(bigprice);
        dest.writeString(destinationusername);
        dest.writeString(deliverprovince);
        dest.writeString(deliverdetails);
        dest.writeString(isstatetext);
        // isstate goes out as the 24th value, between isstatetext and baseprice. The order of
        // these writes, not the order of the declarations, defines the layout.
        dest.writeInt(isstate);
        dest.writeString(baseprice);
        dest.writeString(placetel);
        dest.writeString(destinationprovince);
        dest.writeString(destinationdetails);
        dest.writeString(lendtime);
        dest.writeString(sendordertime);
        dest.writeString(billno);
        dest.writeString(billsource);
        dest.writeString(goodstype);
        dest.writeString(dispatchno);
        dest.writeString(detachable);
        dest.writeString(detachweight);
        dest.writeString(recelveweight);
        dest.writeString(tradweight);
        dest.writeString(tranweight);
        dest.writeString(tranweightconfirm);
        dest.writeString(isdriverevaluate);
        dest.writeString(loseweight);
        dest.writeString(settleprice);
        dest.writeString(freightprice);
        dest.writeString(leftweight);
        dest.writeString(lengthmax);
        dest.writeString(lengthmin);
        dest.writeString(weightmax);
        dest.writeString(grants);
        dest.writeString(otherpirce);
        dest.writeString(reasonableloss);
        dest.writeString(goodsunitprice);
        dest.writeString(deductpirce);
        dest.writeString(driverotherpirce);
        dest.writeString(trantime);
        dest.writeString(tranplace);
        dest.writeString(delivercitycode);
        dest.writeString(destinationcitycode);
        dest.writeString(belongarea);
        dest.writeString(belongbank);
        dest.writeString(vehiclenum);
        dest.writeString(tempcode4);
        dest.writeString(tempcode3);
        dest.writeString(isrefund);
        dest.writeString(depositamount);
        dest.writeString(isinvoice);
        dest.writeString(deductionisaudit);
        dest.writeString(deductionauditreason);
        dest.writeString(isdeduction);
        // deductionamount is declared first but written here, between isdeduction and
        // deductionreason. The constructor reads it at this same position, which keeps the fields
        // aligned.
        dest.writeString(deductionamount);
        dest.writeString(deductionreason);
        dest.writeString(deductionimage);
        dest.writeString(deductionispay);
        // Last value written. A field appended after it must also be read after deductionisrefund
        // in the Parcel constructor.
        dest.writeString(deductionisrefund);
    }

    /**
     * Android finds this public static final field by the name CREATOR when it rebuilds an
     * OrderInfoBean from a Parcel. Renaming it or dropping static breaks unparcelling.
     */
    public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the values in write order.
            return new OrderInfoBean(in);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            // Returns an array of the requested size whose entries are all null.
            return new OrderInfoBean[size];
        }
    };

    /**
     * Reads the 74 values back in exactly the order writeToParcel wrote them: 73 with readString
     * and the 24th with readInt. A read out of step with the writes shifts every later value into
     * the wrong field, so edits here and in writeToParcel must be made together.
     */
    public OrderInfoBean(Parcel in) {
        clientperson = in.readString();
        clienttel = in.readString();
        contractno = in.readString();
        tradprice = in.readString();
        tradtotalprice = in.readString();
        delivertel = in.readString();
        deliverusername = in.readString();
        goodsdescription = in.readString();
        vehicletype = in.readString();
        destinationcity = in.readString();
        placeusername = in.readString();
        quantity = in.readString();
        delivercounty = in.readString();
        destinationcounty = in.readString();
        destinationtel = in.readString();
        delivercity = in.readString();
        weight = in.readString();
        goodstypetext = in.readString();
        bigprice = in.readString();
        destinationusername = in.readString();
        deliverprovince = in.readString();
        deliverdetails = in.readString();
        isstatetext = in.readString();
        isstate = in.readInt();
        baseprice = in.readString();
        placetel = in.readString();
        destinationprovince = in.readString();
        destinationdetails = in.readString();
        lendtime = in.readString();
        sendordertime = in.readString();
        billno = in.readString();
        billsource = in.readString();
        goodstype = in.readString();
        dispatchno = in.readString();
        detachable = in.readString();
        detachweight = in.readString();
        recelveweight = in.readString();
        tradweight = in.readString();
        tranweight = in.readString();
        tranweightconfirm = in.readString();
        isdriverevaluate = in.readString();
        loseweight = in.readString();
        settleprice = in.readString();
        freightprice = in.readString();
        leftweight = in.readString();
        lengthmax = in.readString();
        lengthmin = in.readString();
        weightmax = in.readString();
        grants = in.readString();
        otherpirce = in.readString();
        reasonableloss = in.readString();
        goodsunitprice = in.readString();
        deductpirce = in.readString();
        driverotherpirce = in.readString();
        trantime = in.readString();
        tranplace = in.readString();
        delivercitycode = in.readString();
        destinationcitycode = in.readString();
        belongarea = in.readString();
        belongbank = in.readString();
        vehiclenum = in.readString();
        tempcode4 = in.readString();
        tempcode3 = in.readString();
        isrefund = in.readString();
        depositamount = in.readString();
        isinvoice = in.readString();
        deductionisaudit = in.readString();
        deductionauditreason = in.readString();
        isdeduction = in.readString();
        // Overwrites the "0" set by the field initializer, which runs in this constructor too, so
        // a null that was written comes back as null rather than "0".
        deductionamount = in.readString();
        deductionreason = in.readString();
        deductionimage = in.readString();
        deductionispay = in.readString();
        // Last read; it mirrors the last write so that any later data in the Parcel starts at the
        // right place.
        deductionisrefund = in.readString();
    }
}
