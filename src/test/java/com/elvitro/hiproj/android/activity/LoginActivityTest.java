/*
 * Checks the phone-and-code login screen against the test server. setUp resets accounts, clears
 * the stored phone and opens a fresh screen, keeping handles on the phone, code, send and login
 * views. sendCode types a number, taps send and returns the code the server recorded for that
 * number. The tests cover a wrong and then a right code, the length rules that enable login, the
 * agreement box, phone checks on the screen and on the server, the resend countdown, and the two
 * agreement links.
 */
package com.elvitro.hiproj.android.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.network.api.ApiUrls;
import app.session.UserPrefs;
import testsupport.Accounts;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;
    private EditText phone, code;
    private TextView send;
    private Button login;

    @Before
    public void setUp() {
        Accounts.reset();
        // The stored phone is emptied, so the screen opens with no number filled in; this is what
        // lets a later reopen show the number that logged in.
        UserPrefs.getInstance().setPhone("");
        open();
    }

    private void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        phone = activity.findViewById(R.id.fragment_code_phoneEditText);
        code = activity.findViewById(R.id.fragment_code_codeEditText);
        send = activity.findViewById(R.id.fragment_code_codeTextView);
        login = activity.findViewById(R.id.fragment_code_loginButton);
    }

    /**
     * Login codes are kept on the server under the phone number itself.
     */
    private String sendCode(String number) {
        phone.setText(number);
        send.performClick();
        // The wait ends once the server has a code for this number.
        Server.await(() -> Server.start().getSmsCode(number) != null);
        return Server.start().getSmsCode(number);
    }

    @Test
    public void newUserLogsInWithTheSentCodeAndOpensMain() {
        String number = Accounts.newPhone();
        String sent = sendCode(number);
        Server.await(() -> send.getText().toString().startsWith("再次发送"));
        assertEquals("验证码已发送", Accounts.tipText());
        // A code sure to differ from the sent one is tried first: 111111 if the server sent
        // 000000, otherwise 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        ((CheckBox) activity.findViewById(R.id.activity_login_checkBox)).setChecked(true);

        // The box ticked above lets this click reach the server, which answers with the wrong-code
        // toast and stores no token.
        login.performClick();
        Server.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserPrefs.getInstance().getToken());
        assertFalse(activity.isFinishing());

        code.setText(sent);
        login.performClick();
        // The right code finishes the screen, opens main and stores a token with login type false.
        Server.await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), Accounts.started(activity));
        UserPrefs prefs = UserPrefs.getInstance();
        assertFalse(prefs.getToken().isEmpty());
        assertFalse(prefs.getLoginType());
        assertTrue(prefs.getUserId() > 0);
        assertEquals(prefs.getUserId(), prefs.getUserInfo().getUser().getUserId());
        // A new user's nickname is the fixed prefix plus the phone from its eighth digit on: for
        // 13800000001 that is 0001.
        assertEquals("用户" + number.substring(7), prefs.getUserInfo().getUser().getNickname());

        // the next login screen offers the phone that logged in
        open();
        assertEquals(number, phone.getText().toString());
    }

    @Test
    public void shortPhoneOrCodeKeepsLoginDisabled() {
        // Seven digits keep login disabled even with a full six-digit code.
        phone.setText("1380000");
        code.setText("123456");
        assertFalse(login.isEnabled());
        phone.setText("13800000001");
        // the code is counted without spaces
        code.setText(" 12345");
        assertFalse(login.isEnabled());
        code.setText("123456");
        // With 11 digits and six code digits, login is enabled.
        assertTrue(login.isEnabled());
    }

    @Test
    public void loginNeedsTheAgreementBox() {
        String number = Accounts.newPhone();
        code.setText(sendCode(number));
        login.performClick();
        // Without the box ticked, the click stops on the screen: nothing starts and no token is
        // stored.
        assertEquals("请先同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", UserPrefs.getInstance().getToken());
    }

    @Test
    public void badPhoneGetsNoCode() {
        // Ten digits are refused on the screen with a toast, before any request.
        phone.setText("1380000000");
        send.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // eleven characters pass here; the server refuses the number and its message is shown
        phone.setText("23800000000");
        send.performClick();
        Server.await(() -> "手机号格式不正确".equals(Accounts.tipText()));
        // The send button keeps its first label, so no countdown started.
        assertEquals("获取验证码", send.getText().toString());
    }

    @Test
    public void countdownEndsAndOffersTheCodeAgain() {
        sendCode(Accounts.newPhone());
        Server.await(() -> send.getText().toString().startsWith("再次发送"));
        assertFalse(send.isEnabled());
        // idleFor advances the main looper's clock. After 30 s the label may show 29 or 30
        // depending on where the countdown's ticks fall, so both are allowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(send.getText().toString(), send.getText().toString().matches("再次发送\\((29|30)\\)"));
        // Another 31 s carries the countdown past its end; the button then shows the retry label
        // and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void agreementLinksOpenTheWebPages() {
        activity.findViewById(R.id.activity_login_userAgreementTextView).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), terms.getComponent().getClassName());
        // Each link opens the web screen with its ApiUrls address and a matching title.
        assertEquals(ApiUrls.termsOfServiceUrl, terms.getStringExtra("openUrl"));
        assertEquals("用户协议", terms.getStringExtra("title"));
        activity.findViewById(R.id.activity_login_privacyPolicyTextView).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApiUrls.privacyPolicyUrl, privacy.getStringExtra("openUrl"));
        assertEquals("隐私政策", privacy.getStringExtra("title"));
    }
}
