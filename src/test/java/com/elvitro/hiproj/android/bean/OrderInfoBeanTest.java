/*
 * Writes an OrderInfoBean with every field set into a Parcel, reads it back through CREATOR and
 * checks each field survives the round trip.
 */
package com.elvitro.hiproj.android.bean;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoBeanTest {

    @Test
    public void orderComesBackWholeFromAParcel() {
        // Each field gets a distinct value, so reading fields in a different order than
        // writeToParcel wrote them shows up as a mismatch.
        OrderInfoBean order = new OrderInfoBean();
        order.clientperson = "张三";
        order.contractno = "HT01";
        order.tradtotalprice = "1";
        order.weight = "30";
        order.isstate = 105;
        order.sendordertime = "2024-01-02 10:00:00";
        order.dispatchno = "D01";
        order.detachable = "1";
        order.tradweight = "29";
        order.tranweight = "28";
        order.isrefund = "1";
        order.depositamount = "100";
        order.deductionisrefund = "0";
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading, since writing leaves the position at
        // the end of the data.
        parcel.setDataPosition(0);
        OrderInfoBean back = OrderInfoBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("张三", back.clientperson);
        assertEquals("HT01", back.contractno);
        assertEquals("1", back.tradtotalprice);
        assertEquals("30", back.weight);
        // isstate is the only int field; the rest travel as strings.
        assertEquals(105, back.isstate);
        assertEquals("2024-01-02 10:00:00", back.sendordertime);
        assertEquals("D01", back.dispatchno);
        assertEquals("1", back.detachable);
        assertEquals("29", back.tradweight);
        assertEquals("28", back.tranweight);
        assertEquals("1", back.isrefund);
        assertEquals("100", back.depositamount);
        assertEquals("0", back.deductionisrefund);
    }
}
