/*
 * Robolectric tests that drive the demo MainActivity by clicking its buttons and checking the
 * toasts and dialogs that follow. All of them run against one SdkServer on local port 18080. Each
 * test first calls launch, which stores the given init data in the solravio_user preferences
 * before building the activity, so empty, malformed or specific JSON selects different start
 * paths. Results are awaited by polling: waitFor runs pending main-looper tasks and sleeps until a
 * condition holds, and toast and dialog build on it.
 */
package com.solravio.sdk.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.solravio.sdk.core.SdkManager;
import com.solravio.sdk.framework.model.user.UserDataStore;
import com.solravio.sdk.framework.pay.PayWebDialog;
import com.solravio.sdk.framework.view.common.AlertDialogBuilder;
import com.solravio.sdk.s.app.exit.*;
import com.solravio.sdk.s.app.login.*;
import com.solravio.sdk.stubs.SdkServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.InputStream;
import java.net.URL;
import java.security.Permission;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Static, so accounts, tokens, orders and role reports stay on the server across all tests; a
	 * name reused in a later test with another password would be refused.
	 */
	private static SdkServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new SdkServer(18080);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private void launch(String storedInitData) {
		// commit writes at once, so the activity built on the next line already reads this value.
		RuntimeEnvironment.getApplication().getSharedPreferences("solravio_user", 0).edit().putString("init_game_data", storedInitData).commit();
		// setup takes the activity through create, start and resume, so the SDK's start-up runs
		// here.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 1000 rounds of 10 ms, about ten seconds, which leaves real time for replies from
		// the local server.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// If the condition still fails after the last round, the test fails here.
		assertTrue(condition.getAsBoolean());
	}

	private static String toast(String prefix) throws InterruptedException {
		// String.valueOf turns a missing toast into "null", so the prefix check needs no null
		// test.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(prefix));
		String text = ShadowToast.getTextOfLatestToast();
		// The reset keeps the next call from matching this same toast, so two equal results in a
		// row each need a new toast.
		ShadowToast.reset();
		return text;
	}

	private static <T extends Dialog> T dialog(Class<T> type) throws InterruptedException {
		// Both the class and isShowing are checked, so an already dismissed dialog of the right
		// class does not count.
		waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return type.cast(ShadowDialog.getLatestDialog());
	}

	private static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Matching uses the exact class, so searching for TextView skips Buttons and EditTexts,
		// which extend it; the indices used below rely on this.
		if (root.getClass() == type)
			found.add(type.cast(root));
		// Children are visited depth first in layout order, so index 0 is the first match in that
		// order.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	private static <T extends View> T view(Dialog dialog, Class<T> type, int index) {
		return views(dialog.getWindow().getDecorView(), type).get(index);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private String login(int button, String user, String password, boolean remember) throws InterruptedException {
		click(button);
		LoginDialog dialog = dialog(LoginDialog.class);
		// EditText 0 is the account and 1 the password, in the order LoginDialog adds them.
		view(dialog, EditText.class, 0).setText(user);
		view(dialog, EditText.class, 1).setText(password);
		view(dialog, CheckBox.class, 0).setChecked(remember);
		view(dialog, Button.class, 0).performClick();
		// Waits for either the login or the switch result toast, depending on which button opened
		// the dialog, so both success and failure are caught.
		return toast(button == R.id.userLogin ? "登录" : "切换");
	}

	private String token() {
		return UserDataStore.getUserToken(activity);
	}

	private Button floatButton() {
		List<Button> buttons = views(activity.getWindow().getDecorView(), Button.class);
		// The float button is taken to be the last Button in the activity's window.
		return buttons.get(buttons.size() - 1);
	}

	@Test
	public void startInitialisesFromAssetsButNotFromBadStoredData() throws Exception {
		launch("");
		toast("初始化成功");
		launch("not json");
		toast("初始化失败");
	}

	@Test
	public void configShowsGameIdsAndVersion() throws Exception {
		launch("");
		click(R.id.getConfig);
		// The sdkver shown equals SdkConstants.SDK_VERSION.
		assertEquals("当前游戏参数：\n gid=1001\n pid=2001\n mid=3001\n sdkver=1.0.0", toast("当前"));
	}

	@Test
	public void loginRegistersChecksPasswordAndCancels() throws Exception {
		launch("");
		click(R.id.userLogin);
		LoginDialog dialog = dialog(LoginDialog.class);
		// Pressing login with both fields empty only gives the empty-account toast and leaves the
		// dialog open.
		view(dialog, Button.class, 0).performClick();
		assertEquals("请输入帐号和密码", toast("请"));
		assertTrue(dialog.isShowing());
		// cancel, unlike dismiss, fires the dialog's cancel listener, which the demo reports as
		// login_cancel.
		dialog.cancel();
		assertEquals("取消登录:\nlogin_cancel", toast("取消"));
		// The name is new to the server, so this first login registers its password.
		String shown = login(R.id.userLogin, "alice", "secret", false);
		// token() reads the token the SDK stored after this login, so the toast must show that
		// same value.
		assertEquals("登录成功:\n token:" + token(), shown);
		// not remembered: the login dialog again
		assertEquals("登录失败:\n密码错误", login(R.id.userLogin, "alice", "wrong", false));
	}

	@Test
	public void rememberedPasswordLogsInByItselfOrSwitches() throws Exception {
		launch("");
		// With remember checked, the next login click shows AutoLoginDialog naming the stored
		// account instead of the form.
		String first = login(R.id.userLogin, "bob", "pw", true);
		click(R.id.userLogin);
		assertTrue(view(dialog(AutoLoginDialog.class), TextView.class, 0).getText().toString().endsWith("bob"));
		// Advancing the main looper by two seconds lets the automatic login go ahead without a
		// click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		String second = toast("登录成功");
		assertEquals("登录成功:\n token:" + token(), second);
		// The server hands out a new random token for each login, so the two toasts differ.
		assertNotEquals(first, second);
		click(R.id.userLogin);
		// Pressing the auto-login dialog's button leads to the manual login form instead.
		view(dialog(AutoLoginDialog.class), Button.class, 0).performClick();
		dialog(LoginDialog.class);
	}

	@Test
	public void switchAccountLogsInOrCancels() throws Exception {
		launch("");
		String shown = login(R.id.userSwitch, "carol", "pw", false);
		assertEquals("切换帐号成功:\n token:" + token(), shown);
		click(R.id.userSwitch);
		dialog(LoginDialog.class).cancel();
		assertEquals("取消切换:\nswitch_cancel", toast("取消"));
		// Stored quick_switch "1" makes a switch log in again without any dialog;
		// ShadowDialog.reset clears earlier dialogs so the null check sees only new ones.
		launch("{\"quick_switch\":\"1\"}");
		ShadowDialog.reset();
		click(R.id.userSwitch);
		toast("切换帐号成功");
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void floatWindowFollowsLifecycleAndLogsOut() throws Exception {
		launch("");
		login(R.id.userLogin, "dave", "pw", false);
		Button floatButton = floatButton();
		// Pausing hides the float button and resuming shows it again.
		controller.pause();
		assertEquals(View.GONE, floatButton.getVisibility());
		controller.resume();
		assertEquals(View.VISIBLE, floatButton.getVisibility());
		// Clicking it opens the login form, and after that a resume leaves the button hidden.
		floatButton.performClick();
		dialog(LoginDialog.class);
		controller.pause().resume();
		assertEquals(View.GONE, floatButton.getVisibility());
	}

	@Test
	public void visitorTipsConfirmSwitchesCancelAndBackShowFloat() throws Exception {
		launch("");
		login(R.id.userLogin, "erin", "pw", false);
		SdkManager.instance.showVisitorTipsDialog(activity);
		AlertDialogBuilder tips = dialog(AlertDialogBuilder.class);
		assertEquals("您正在使用游客帐号，是否登录正式帐号？", view(tips, TextView.class, 1).getText());
		// The confirm button closes the tips and opens the login form.
		view(tips, Button.class, 0).performClick();
		assertFalse(tips.isShowing());
		// the login dialog's result goes to the switch callback
		dialog(LoginDialog.class).cancel();
		toast("取消切换");
		// Covers the two other ways to close the tips, the second button and the back key; the
		// button is hidden first, so each pass proves that closing brings it back.
		for (int keyCode : new int[] { KeyEvent.KEYCODE_UNKNOWN, KeyEvent.KEYCODE_BACK }) {
			floatButton().setVisibility(View.GONE);
			SdkManager.instance.showVisitorTipsDialog(activity);
			tips = dialog(AlertDialogBuilder.class);
			if (keyCode == KeyEvent.KEYCODE_BACK)
				tips.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
			else
				view(tips, Button.class, 1).performClick();
			assertFalse(tips.isShowing());
			assertEquals(View.VISIBLE, floatButton().getVisibility());
		}
	}

	@Test
	public void loadingDialogDismissBringsFloatBack() throws Exception {
		launch("");
		login(R.id.userLogin, "frank", "pw", false);
		// Hiding the button first makes the wait below prove that dismissing the loading dialog
		// shows it again.
		floatButton().setVisibility(View.GONE);
		SdkManager.instance.showLoadingDialog(activity);
		dialog(LoadingDialog.class).dismiss();
		waitFor(() -> floatButton().getVisibility() == View.VISIBLE);
	}

	@Test
	public void payOpensPageAndReportsCancelOrPaid() throws Exception {
		launch("");
		click(R.id.userPay);
		// Paying before any login fails at once with the not-logged-in message.
		assertEquals("支付失败:\n请先登录", toast("支付"));
		login(R.id.userLogin, "grace", "pw", false);
		click(R.id.userPay);
		PayWebDialog page = dialog(PayWebDialog.class);
		// The pay page URL carries the order number the server assigned, which is also the key
		// into server.orders.
		Uri url = Uri.parse(shadowOf(view(page, WebView.class, 0)).getLastLoadedUrl());
		Map<String, String> order = server.orders.get(url.getQueryParameter("no"));
		// The item name is percent-encoded in the query, and the token is appended last.
		assertEquals("http://localhost:18080/pay?no=" + url.getQueryParameter("no") + "&amount=0.1&name=" + Uri.encode("一毛钱的商品")
			+ "&token=" + token(), url.toString());
		// Joining the server-side fields checks in one assertion that every PayInfo value reached
		// the order request.
		assertEquals("0.1一毛钱的商品测试数据007詹姆斯邦德88001开天辟地", order.get("money") + order.get("order_name") + order.get("order_ext")
			+ order.get("role_id") + order.get("role_name") + order.get("role_level") + order.get("server_id") + order.get("server_name"));
		// The float button stays hidden while the pay page shows.
		assertEquals(View.GONE, floatButton().getVisibility());
		// Closing the page of an unpaid order reports pay_cancel.
		view(page, Button.class, 0).performClick();
		assertEquals("取消支付:\npay_cancel", toast("取消"));

		click(R.id.userPay2);
		page = dialog(PayWebDialog.class);
		String no = Uri.parse(shadowOf(view(page, WebView.class, 0)).getLastLoadedUrl()).getQueryParameter("no");
		// Marking the order paid on the server makes closing the page report success instead.
		server.markPaid(no);
		view(page, Button.class, 0).performClick();
		toast("支付成功，请在游戏内发货");

		// A token the server never issued makes /order answer code 5014, and its message comes
		// back as the pay failure.
		UserDataStore.setUserToken(activity, "unknown");
		click(R.id.userPay);
		// showedToast searches every toast shown, not only the latest, so the wait still ends if
		// another toast follows.
		waitFor(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
		assertEquals("支付失败:\n登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitCancelsOrEndsTheProcess() throws Exception {
		launch("");
		click(R.id.showExit);
		ExitDialog exit = dialog(ExitDialog.class);
		assertEquals("确定要退出游戏吗？", view(exit, TextView.class, 1).getText());
		view(exit, Button.class, 1).performClick();
		toast("用户取消退出");
		// The back key also opens the exit dialog, and cancelling it gives the same toast as the
		// cancel button.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog(ExitDialog.class).cancel();
		toast("用户取消退出");

		click(R.id.showExit);
		Button confirm = view(dialog(ExitDialog.class), Button.class, 0);
		// The replacement manager allows every permission but turns System.exit into a
		// SecurityException carrying the status, so the test sees status 1 while the JVM keeps
		// running.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			confirm.performClick();
			fail("no System.exit");
		} catch (SecurityException e) {
			assertEquals("exit 1", e.getMessage());
		} finally {
			// Restored even when the assertion fails, so later tests run without this manager.
			System.setSecurityManager(old);
		}
		// The activity was also told to finish before the exit call was reached.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitWithGamesListsThemAndOpensOne() throws Exception {
		// Stored exit data with a games array selects ExitDialogForSecond instead of the plain
		// exit dialog.
		launch("{\"exit_data\":{\"games\":[{\"name\":\"星海\",\"url\":\"http://localhost/star\"}]}}");
		click(R.id.showExit);
		ExitDialogForSecond exit = dialog(ExitDialogForSecond.class);
		// The third TextView in the dialog is the first game's name.
		TextView game = view(exit, TextView.class, 2);
		assertEquals("星海", game.getText());
		game.performClick();
		// Tapping a game starts an activity whose data is that game's URL.
		assertEquals("http://localhost/star", shadowOf(activity).getNextStartedActivity().getDataString());
		exit.cancel();
		toast("用户取消退出");
	}

	@Test
	public void exitWithoutExitDataOrInfoStillAsks() throws Exception {
		// An empty JSON object, without exit_data, still leads to the plain exit dialog.
		launch("{}");
		click(R.id.showExit);
		dialog(ExitDialog.class).cancel();
		toast("用户取消退出");
	}

	@Test
	public void roleReportsReachServerWithTypeAndToken() throws Exception {
		launch("");
		login(R.id.userLogin, "ivan", "pw", false);
		// Role reports from earlier tests stay on the shared server, so the list is cleared before
		// counting.
		server.roles.clear();
		for (int id : new int[] { R.id.creatRoleBtn, R.id.submitDataBtn, R.id.upgradeDataBtn, R.id.updateDataBtn })
			click(id);
		// The rename toast, from the last click, must not show the type field.
		assertFalse(toast("角色换名").contains("type"));
		// The four clicks must give exactly four reports, one for each type checked below.
		waitFor(() -> server.roles.size() == 4);
		Set<String> types = new HashSet<>();
		for (Map<String, String> role : server.roles) {
			types.add(role.get("type"));
			assertEquals(token(), role.get("token"));
		}
		assertEquals(Set.of("create", "enter", "levelup", "rename"), types);
	}

	@Test
	public void customerServiceOpensServedPage() throws Exception {
		launch("");
		click(R.id.openCustomerServiceActivity);
		// The customer service button starts a view intent rather than a dialog.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The URL is really fetched, so the page must come from the running local server.
		try (InputStream in = new URL(intent.getDataString()).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("客服中心"));
		}
	}
}
