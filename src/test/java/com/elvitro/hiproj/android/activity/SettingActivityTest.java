/*
 * Robolectric tests of the settings screen for a freshly created user: editing the nickname,
 * uploading an avatar and a background, logging out, and the rows that open other pages. Changes
 * are checked on three sides, namely the server's user record through Accounts.user, the labels on
 * screen, and the session cached in UserPrefs. Dialogs are reached by tapping their row and taking
 * the latest shown dialog, and pictures by feeding a result straight to the selector's static
 * listener.
 */
package com.elvitro.hiproj.android.activity;

import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.empty.CeShiWebViewActivity;
import com.elvitro.hiproj.android.bean.UserInfoBean;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.network.api.ApiUrls;
import app.session.UserPrefs;
import testsupport.Accounts;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a new user and a new settings activity from setUp.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Id of the user created in setUp, used to read its record back from the server.
     */
    private int userId;
    private SettingActivity activity;

    @Before
    public void setUp() {
        Accounts.reset();
        UserInfoBean user = Accounts.newUser();
        userId = user.getUser().getUserId();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Opening the screen should already show the new user's nickname.
        assertEquals(user.getUser().getNickname(), ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
    }

    private MaterialDialog dialogOf(int rowId) {
        // Taps the row and takes the latest shown dialog as the one it opened.
        activity.findViewById(rowId).performClick();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void nicknameDialogTakesOneToFifteenCharacters() {
        MaterialDialog dialog = dialogOf(R.id.ll_change_nickname);
        dialog.getInputEditText().setText("");
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog.getInputEditText().setText("一二三四五六七八九十一二三四五六");
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog.getInputEditText().setText("一二三四五六七八九十一二三四五");
        assertTrue(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());

        dialog.getInputEditText().setText("新名字");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The update is asynchronous, so the test waits for the dialog to close before checking
        // the server record and the label.
        Server.await(() -> !dialog.isShowing());
        assertEquals("新名字", Accounts.user(userId).getData().getNickname());
        assertEquals("新名字", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        // The cached session catches up later, so it is polled separately.
        Server.await(() -> "新名字".equals(UserPrefs.getInstance().getUserInfo().getUser().getNickname()));

        MaterialDialog again = dialogOf(R.id.ll_change_nickname);
        again.getInputEditText().setText("别的名字");
        // Cancelling a second edit closes the dialog and leaves the saved name as it was.
        again.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(again.isShowing());
        assertEquals("新名字", Accounts.user(userId).getData().getNickname());
    }

    /** Picks a file as the picture selector would hand it back (compressed). */
    private void pick(int rowId, File file) {
        // The tap must start the picker; its result is then handed to
        // PictureSelectionConfig.listener as a compressed file whose compressed path equals its
        // path.
        activity.findViewById(rowId).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    @Test
    public void pickedAvatarAndBackgroundAreUploadedAndSaved() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        // A small file with a few header bytes stands in for the picked picture.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        pick(R.id.ll_change_user_head, file);
        Server.await(() -> Accounts.user(userId).getData().getAvatar().contains("picture/"));
        Server.await(() -> UserPrefs.getInstance().getUserInfo().getUser().getAvatar().contains("picture/"));
        // Uploading the avatar leaves the background empty, so each row changes only its own
        // field.
        assertEquals("", Accounts.user(userId).getData().getBackground());

        pick(R.id.ll_change_background, file);
        Server.await(() -> Accounts.user(userId).getData().getBackground().contains("picture/"));
        Server.await(() -> UserPrefs.getInstance().getUserInfo().getUser().getBackground().contains("picture/"));
    }

    @Test
    public void logoutAsksFirstThenEndsTheSession() {
        String token = UserPrefs.getInstance().getToken();
        // Cancelling logout keeps the token and the screen.
        dialogOf(R.id.tv_sign_out).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(token, UserPrefs.getInstance().getToken());
        assertFalse(activity.isFinishing());

        // Confirming ends the session asynchronously: the screen finishes, getLoginType becomes
        // true and the token differs from before.
        dialogOf(R.id.tv_sign_out).getActionButton(DialogAction.POSITIVE).performClick();
        Server.await(activity::isFinishing);
        assertTrue(UserPrefs.getInstance().getLoginType());
        assertFalse(token.equals(UserPrefs.getInstance().getToken()));
    }

    @Test
    public void rowsOpenTheirPages() {
        // Privacy and terms open the web screen with their URLs as the openUrl extra; the other
        // two rows are checked by class name of the started activity.
        activity.findViewById(R.id.ll_change_privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(ApiUrls.privacyPolicyUrl, privacy.getStringExtra("openUrl"));
        activity.findViewById(R.id.ll_change_service).performClick();
        assertEquals(ApiUrls.termsOfServiceUrl, shadowOf(activity).getNextStartedActivity().getStringExtra("openUrl"));
        activity.findViewById(R.id.ll_go_ceshi).performClick();
        assertEquals(CeShiWebViewActivity.class.getName(), Accounts.started(activity));
        activity.findViewById(R.id.ll_change_cancellation).performClick();
        assertEquals(KillAccountActivity.class.getName(), Accounts.started(activity));
    }
}
