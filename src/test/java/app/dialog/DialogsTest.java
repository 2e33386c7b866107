package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.MyWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog2.ConfirmListener;
import app.prefs.UserPrefs;
import testsupport.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The confirm, list, loading and privacy dialogs: each shows and reports its button. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Widgets.activity();
    private final List<String> got = new ArrayList<>();
    private final ConfirmListener listener = new ConfirmListener() {
        @Override
        public void onPositiveClick() {
            got.add("ok");
        }

        @Override
        public void onNegativeClick(boolean b) {
            got.add("no " + b);
        }
    };

    @Test
    public void confirmDialogShowsItsMessageAndReportsEachButton() {
        ConfirmDialog ok = new ConfirmDialog(activity, listener).setMessage("删除这条记录？");
        ok.show();
        assertEquals("删除这条记录？", ((TextView) ok.findViewById(R.id.confirm_message)).getText().toString());
        ok.findViewById(R.id.confirm_ok).performClick();
        ConfirmDialog no = new ConfirmDialog(activity, listener).setMessage("m");
        no.show();
        no.findViewById(R.id.confirm_cancel).performClick();
        assertFalse(ok.isShowing() || no.isShowing());
        assertEquals(Arrays.asList("ok", "no false"), got);
    }

    @Test
    public void listDialogReportsTheTappedItemOrTheFirstOnConfirm() {
        ListDialog<String> tapped = list();
        tapped.show();
        Widgets.tapRow((RecyclerView) tapped.findViewById(R.id.list_recycler), 2);
        assertFalse(tapped.isShowing());

        ListDialog<String> confirmed = list();
        confirmed.show();
        assertEquals("城市", ((TextView) confirmed.findViewById(R.id.list_title)).getText().toString());
        confirmed.findViewById(R.id.list_confirm).performClick();
        ListDialog<String> cancelled = list();
        cancelled.show();
        cancelled.findViewById(R.id.list_cancel).performClick();
        assertFalse(confirmed.isShowing() || cancelled.isShowing());
        assertEquals(Arrays.asList("tap 宁波 2", "confirm 杭州 0"), got);
    }

    @Test
    public void loadingDialogShowsItsMessageAndBackClosesIt() {
        MessageDialog loading = new MessageDialog(activity).setMessage("加载中...");
        loading.show();
        TextView text = loading.findViewById(R.id.message_text);
        assertEquals("加载中...", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        loading.onBackPressed();
        assertFalse(loading.isShowing());
    }

    @Test
    public void privacyDialogOpensThePolicyAndStoresTheAnswer() {
        PrivacyDialog agree = new PrivacyDialog(activity, listener);
        agree.show();
        TextView content = agree.findViewById(R.id.privacy_content);
        Spanned text = (Spanned) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("隐私政策", policy.getStringExtra("title"));

        agree.findViewById(R.id.privacy_agree).performClick();
        assertTrue(UserPrefs.getInstance().isAgreed());
        PrivacyDialog refuse = new PrivacyDialog(activity, listener);
        refuse.show();
        refuse.findViewById(R.id.privacy_disagree).performClick();
        assertFalse(UserPrefs.getInstance().isAgreed());
        assertFalse(agree.isShowing() || refuse.isShowing());
        assertEquals(Arrays.asList("ok", "no false"), got);
    }

    private ListDialog<String> list() {
        ListDialog<String> dialog = new ListDialog<>(activity);
        dialog.setTitle("城市");
        dialog.setItems(Arrays.asList("杭州", "温州", "宁波"));
        dialog.setItemListener((item, position) -> got.add("tap " + item + " " + position));
        dialog.setConfirmListener((item, position) -> got.add("confirm " + item + " " + position));
        return dialog;
    }
}
