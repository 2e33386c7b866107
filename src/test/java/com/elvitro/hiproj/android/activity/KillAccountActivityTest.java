/*
 * Drives account cancellation across two screens against the test server. On the cancel screen,
 * the first continue tap leads to the verify screen, where an SMS code for the account's phone
 * must be entered. Only after that does a second continue tap cancel the account and open the main
 * screen. The code the server sent is read back with getSmsCode under a key built from the user
 * id. Each test resets accounts first, and a wrong code or a guest user leaves the account
 * unverified.
 */
package com.elvitro.hiproj.android.activity;

import android.content.Intent;
import android.widget.EditText;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.session.UserPrefs;
import testsupport.Accounts;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cancelling an account: first through phone verification, then straight. */
@RunWith(RobolectricTestRunner.class)
public class KillAccountActivityTest {

    @Before
    public void setUp() {
        Accounts.reset();
    }

    /**
     * The peek polls without consuming anything, so the following get takes the started intent
     * only once it exists.
     */
    private static Intent nextIntent(android.app.Activity activity) {
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cancelsAfterVerifyingThePhone() {
        String phone = Accounts.newPhone();
        UserInfoBean user = Server.login(phone);
        int userId = user.getUser().getUserId();
        KillAccountActivity kill = Robolectric.buildActivity(KillAccountActivity.class).setup().get();

        kill.findViewById(R.id.tv_kill_continue).performClick();
        Intent verifyIntent = nextIntent(kill);
        assertEquals(VerifyAccountActivity.class.getName(), verifyIntent.getComponent().getClassName());
        // verifyType 1 is the extra the cancel screen sends; the other tests build the verify
        // screen with the same extra.
        assertEquals("1", verifyIntent.getStringExtra("verifyType"));

        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class, verifyIntent).setup().get();
        EditText phoneText = verify.findViewById(R.id.fragment_code_phoneEditText);
        EditText code = verify.findViewById(R.id.fragment_code_codeEditText);
        // The verify screen fills in the logged-in user's phone itself, so the test waits until it
        // appears.
        Server.await(() -> phone.equals(phoneText.getText().toString()));
        code.setText("12345");
        verify.findViewById(R.id.fragment_code_loginButton).performClick();
        // A five-digit code is refused on the screen with the too-short toast.
        assertEquals("验证码不能少于6位", ShadowToast.getTextOfLatestToast());

        verify.findViewById(R.id.fragment_code_codeTextView).performClick();
        // Verification codes are stored on the server under verify: plus the user id, not under
        // the phone number as login codes are.
        String key = "verify:" + userId;
        Server.await(() -> Server.start().getSmsCode(key) != null);
        code.setText(Server.start().getSmsCode(key));
        verify.findViewById(R.id.fragment_code_loginButton).performClick();
        // A right code finishes the verify screen with the passed toast.
        Server.await(verify::isFinishing);
        assertEquals("验证通过，请继续注销", ShadowToast.getTextOfLatestToast());

        // verified: the second continue cancels straight away and reloads the (now guest) user
        String token = UserPrefs.getInstance().getToken();
        kill.findViewById(R.id.tv_kill_continue).performClick();
        assertEquals(MainActivity.class.getName(), nextIntent(kill).getComponent().getClassName());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // Cancelling replaces the stored token and sets login type true, as for a guest, and the
        // server no longer knows the old user id.
        assertNotEquals(token, UserPrefs.getInstance().getToken());
        assertTrue(UserPrefs.getInstance().getLoginType());
        assertEquals("用户不存在", Accounts.user(userId).getMsg());
    }

    @Test
    public void wrongCodeDoesNotVerify() {
        UserInfoBean user = Accounts.newUser();
        Intent intent = new Intent().putExtra("verifyType", "1");
        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class, intent).setup().get();
        EditText phoneText = verify.findViewById(R.id.fragment_code_phoneEditText);
        // Eleven characters in the phone field mean the screen has filled in the user's number.
        Server.await(() -> phoneText.getText().length() == 11);
        verify.findViewById(R.id.fragment_code_codeTextView).performClick();
        String key = "verify:" + user.getUser().getUserId();
        Server.await(() -> Server.start().getSmsCode(key) != null);
        ((EditText) verify.findViewById(R.id.fragment_code_codeEditText))
                .setText("000000".equals(Server.start().getSmsCode(key)) ? "111111" : "000000");
        // The code typed above always differs from the one sent, since 111111 is used only when
        // the server sent 000000.
        verify.findViewById(R.id.fragment_code_loginButton).performClick();
        // the refusal shows nothing: the screen just stays
        long until = System.currentTimeMillis() + 1000;
        // A fixed second gives the server's refusal time to come back before the check.
        Server.await(() -> System.currentTimeMillis() > until);
        assertFalse(verify.isFinishing());
        // still unverified: continue asks for verification again
        KillAccountActivity kill = Robolectric.buildActivity(KillAccountActivity.class).setup().get();
        kill.findViewById(R.id.tv_kill_continue).performClick();
        assertEquals(VerifyAccountActivity.class.getName(), nextIntent(kill).getComponent().getClassName());
    }

    @Test
    public void guestIsAskedToLogIn() {
        Accounts.guest();
        KillAccountActivity kill = Robolectric.buildActivity(KillAccountActivity.class).setup().get();
        kill.findViewById(R.id.tv_kill_continue).performClick();
        Server.await(Accounts::loginPromptShown);
        // The prompt's go-login button opens the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_login).performClick();
        assertEquals(LoginActivity.class.getName(), Accounts.started(kill));

        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class,
                new Intent().putExtra("verifyType", "1")).setup().get();
        Server.await(Accounts::loginPromptShown);
        // For a guest, the verify screen raises the login prompt and leaves the phone field empty.
        assertEquals("", ((EditText) verify.findViewById(R.id.fragment_code_phoneEditText)).getText().toString());
    }
}
