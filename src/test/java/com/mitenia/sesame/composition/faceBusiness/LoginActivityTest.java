/*
 * Drives the login screens in Robolectric against TestServer: the consent dialog, password and
 * guest login, registration and password reset, the three-page guide, and the change-password
 * screen. Tests move between screens by clicking views and taking the next started activity. After
 * each server call they wait on the loading or toast text that the app shows. Pref holds the state
 * the tests read and set, such as consent, login mode, user name and the first-login flag. Tests
 * set consent first wherever the screen would otherwise stop at the dialog.
 */
package com.mitenia.sesame.composition.faceBusiness;

import static com.mitenia.sesame.composition.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mitenia.sesame.composition.MainActivity;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.TestServer;
import com.mitenia.sesame.composition.common.util.DeviceUtil;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.databinding.ActivityModifyPwdBinding;
import com.mitenia.sesame.composition.faceBusiness.activity.ForgetPwdActivity;
import com.mitenia.sesame.composition.faceBusiness.activity.GuideActivity;
import com.mitenia.sesame.composition.faceBusiness.activity.LoginActivity;
import com.mitenia.sesame.composition.faceBusiness.activity.ModifyPwdActivity;
import com.mitenia.sesame.composition.faceBusiness.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Each call creates and fully sets up a new login activity.
     */
    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Taps the login button with these and returns the screen the app goes on to. */
    private static Activity logIn(LoginActivity login, String user, String password) {
        type(login, R.id.ed_phone_num, user);
        type(login, R.id.ed_phone_pwd, password);
        login.findViewById(R.id.bt_login).performClick();
        TestServer.idleUntil(() -> "登录成功".equals(loading()));
        // pass(1100) comes before next(), which relies on the screen having moved on by then.
        pass(1100);
        return next();
    }

    @Test
    public void consentIsAskedAndRefusingClosesTheScreen() {
        login();
        // The first login() shows the consent dialog; accepting it stores the agreement in Pref.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(0);
        assertTrue(Pref.isUserAgree());

        // Clearing consent makes the next screen ask again, so the refusal path can be tested.
        Pref.setUserAgree(false);
        LoginActivity refused = login();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户协议和隐私政策", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        pass(0);
        assertTrue(refused.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndTheRightOneGoesIn() {
        Pref.setUserAgree(true);
        LoginActivity login = login();
        // Renames account 13800000003 to this device's guest id, so the guest button logs into an
        // existing account and gets the wrong-password text.
        Accounts.rename("13800000003", DeviceUtil.getGuestId());
        login.findViewById(R.id.tv_guest_login).performClick();
        TestServer.idleUntil(() -> "密码错误".equals(loading()));
        pass(1100);
        type(login, R.id.ed_phone_num, "13800000001");
        type(login, R.id.ed_phone_pwd, "654321");
        login.findViewById(R.id.bt_login).performClick();
        TestServer.idleUntil(() -> "密码错误".equals(loading()));
        pass(1100);
        // After a failed login the screen stays open.
        assertFalse(login.isFinishing());

        Activity in = logIn(login, "13800000001", "123456");
        // Either start screen is accepted; the choice follows Pref's first-login flag as read
        // after login.
        assertEquals(Pref.isFirstLogin() ? GuideActivity.class : MainActivity.class, in.getClass());
        assertEquals("normal", Pref.getLoginMode());
        assertEquals("13800000001", Pref.getUserName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aGuestGoesInWithoutAnAccount() {
        Pref.setUserAgree(true);
        login().findViewById(R.id.tv_guest_login).performClick();
        TestServer.idleUntil(() -> "登录成功".equals(loading()));
        pass(1100);
        assertEquals(Pref.isFirstLogin() ? GuideActivity.class : MainActivity.class, next().getClass());
        assertEquals("guest", Pref.getLoginMode());
    }

    @Test
    public void registerThenResetThePasswordAndTheFirstLoginShowsTheGuide() {
        Pref.setUserAgree(true);
        // A new number for each run keeps registration from meeting an existing account; for
        // example, nanoTime 123456789012 leaves 56789012, which gives the phone 13956789012.
        String phone = "139" + System.nanoTime() % 100000000;
        login().findViewById(R.id.tv_register).performClick();
        Activity register = next();
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.ed_phone_num, phone);
        type(register, R.id.ed_phone_pwd, "111111");
        type(register, R.id.ed_confirm_pwd, "111112");
        register.findViewById(R.id.bt_register).performClick();
        // The mismatch is checked with no wait, so the refusal happens on the screen itself before
        // any server call.
        assertEquals("请确认两次密码相同", toast());
        type(register, R.id.ed_confirm_pwd, "111111");
        register.findViewById(R.id.bt_register).performClick();
        // Registering finishes the screen and returns to a login screen with the new number filled
        // in.
        TestServer.idleUntil(register::isFinishing);
        LoginActivity login = (LoginActivity) next();
        assertEquals(phone, text(login, R.id.ed_phone_num));

        // The forget screen carries the phone over from the login field.
        login.findViewById(R.id.tv_foreword_pwd).performClick();
        Activity forget = next();
        assertTrue(forget instanceof ForgetPwdActivity);
        assertEquals(phone, text(forget, R.id.ed_phone_num));
        type(forget, R.id.ed_phone_pwd, "222222");
        type(forget, R.id.ed_confirm_pwd, "222222");
        forget.findViewById(R.id.bt_register).performClick();
        TestServer.idleUntil(forget::isFinishing);
        // This account has never logged in, so its first login must land on the guide.
        assertTrue(logIn(login, phone, "222222") instanceof GuideActivity);
    }

    @Test
    public void theGuidesLastPageLeadsToMainWithTheNewcomerGift() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps straight to the last of the three pages without smooth scrolling.
        pager.setCurrentItem(2, false);
        pass(100);
        // ViewPager keeps neighbouring pages as children too, so only the visible tvTry is
        // clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View tryIt = pager.getChildAt(i).findViewById(R.id.tvTry);
            if (tryIt.getVisibility() == View.VISIBLE) {
                tryIt.performClick();
            }
        }
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBundleExtra("intent_extra_bundle").getBoolean("try_composition"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void changingThePasswordRefusesAMismatchAndAnEmptyField() {
        String phone = "137" + System.nanoTime() % 100000000;
        // The account is created and logged in outside the UI, so the change screen opens for a
        // logged-in user.
        register(phone, "111111");
        TestServer.login(phone, "111111");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        ActivityModifyPwdBinding view = modify.mDataBindingView;
        // The submit button starts disabled and becomes disabled again when a field is emptied.
        assertFalse(view.btRegister.isEnabled());
        view.edPhonePwd.setText("333333");
        view.edConfirmPhonePwd.setText("333334");
        view.btRegister.performClick();
        assertEquals("请确认两次密码相同", toast());
        view.edPhonePwd.setText("");
        assertFalse(view.btRegister.isEnabled());

        view.edPhonePwd.setText("333333");
        view.edConfirmPhonePwd.setText("333333");
        view.btRegister.performClick();
        TestServer.idleUntil(modify::isFinishing);
        assertEquals("修改密码完成", toast());
        // The new password must work: logging in with it returns a positive uid.
        assertTrue(TestServer.login(phone, "333333").uid > 0);
    }
}
