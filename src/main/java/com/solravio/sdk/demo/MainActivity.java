/*
 * Demo screen that starts the SDK, registers one shared callback, and lets each button fire one
 * SDK call: login, account switch, two payment flows, exit, four role reports, a config query, and
 * customer service. Results of the asynchronous calls come back through the callback given in
 * onCreate, which reports them as toasts. A logout success restarts login, and an exit success
 * ends the process. Each Activity lifecycle, result, intent and configuration event is passed to
 * the same SDK singleton after the framework's own handling.
 */
package com.solravio.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.solravio.sdk.m.MayaMsdk;
import com.solravio.sdk.m.MayaMsdkCallback;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Application key handed to doInit; it is used only there, once per creation of the activity.
     */
    private String appkey = "YOUR_APP_KEY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solravio_demo_activity);
        // Registers the one callback that every later SDK result (init, login, switch, pay, exit,
        // logout) is delivered to. The button listeners are attached only after this call, so no
        // button can reach the SDK before init has been requested.
        MayaMsdk.getInstance().doInit(this, appkey, new MayaMsdkCallback() {
            @Override
            public void onInitSuccess() {
                // Init outcome is only shown as a toast; nothing here blocks the buttons when init
                // fails.
                showToast("初始化成功，游戏中不需要此提示");
            }

            @Override
            public void onInitFail(String errmsg) {

                showToast("初始化失败，提示玩家退出重新进入");
            }

            @Override
            public void onLoginSuccess(Bundle customCfg) {
                // The token is read from the result bundle under key "token"; if the key is
                // absent, getString gives null and the toast shows the text "null".
                showToast("登录成功:\n token:" + customCfg.getString("token"));
            }

            @Override
            public void onLoginFail(String errmsg) {
                // The literal is the receiver of equals, so a null errmsg goes to the failure
                // branch instead of throwing. Only the exact string login_cancel counts as a user
                // cancel; the switch and pay callbacks follow the same pattern with their own
                // cancel strings.
                if("login_cancel".equals(errmsg)){
                    showToast("取消登录:\n" + errmsg);
                }else {
                    showToast("登录失败:\n" + errmsg);
                }
            }

            @Override
            public void onUserSwitchSuccess(Bundle customCfg) {
                showToast("切换帐号成功:\n token:" + customCfg.getString("token"));
            }

            @Override
            public void onUserSwitchFail(String errmsg) {
                if("switch_cancel".equals(errmsg)){
                    showToast("取消切换:\n" + errmsg);
                }else {
                    showToast("切换失败:\n" + errmsg);
                }
            }

            @Override
            public void onPaySuccess(Bundle customCfg) {
                // Success only reports the result; delivering the purchased item is left to the
                // game, as the message says.
                showToast("支付成功，请在游戏内发货");
            }

            @Override
            public void onPayFail(String errmsg) {
                if("pay_cancel".equals(errmsg)){
                    showToast("取消支付:\n" + errmsg);
                }else {
                    showToast("支付失败:\n" + errmsg);
                }
            }

            @Override
            public void onExitGameSuccess() {
                showToast("请CP进行游戏内退出操作");
                // Closes the activity and then terminates the whole process with status 1.
                MainActivity.this.finish();
                System.exit(1);

            }

            @Override
            public void onExitGameFail() {
                // A declined exit leaves the activity running.
                showToast("用户取消退出");
            }

            @Override
            public void onLogoutSuccess() {
                // A successful logout leads straight back into the SDK login flow.
                MayaMsdk.getInstance().userLogin(MainActivity.this);
            }

            // Logout failure is ignored; no toast is shown.
            @Override
            public void onLogoutFail(String errmsg) {
            }
        });
        // All buttons share this activity as their listener; onClick tells them apart by view id.
        findViewById(R.id.userLogin).setOnClickListener(this);
        findViewById(R.id.userSwitch).setOnClickListener(this);
        findViewById(R.id.userPay).setOnClickListener(this);
        findViewById(R.id.userPay2).setOnClickListener(this);
        findViewById(R.id.showExit).setOnClickListener(this);
        findViewById(R.id.creatRoleBtn).setOnClickListener(this);
        findViewById(R.id.submitDataBtn).setOnClickListener(this);
        findViewById(R.id.upgradeDataBtn).setOnClickListener(this);
        findViewById(R.id.updateDataBtn).setOnClickListener(this);
        findViewById(R.id.getConfig).setOnClickListener(this);
        findViewById(R.id.openCustomerServiceActivity).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle hook calls super first and then the matching SDK method. This keeps the
        // SDK's view of the activity in step with the framework.
        MayaMsdk.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MayaMsdk.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        MayaMsdk.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MayaMsdk.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        MayaMsdk.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MayaMsdk.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so that results from screens the SDK opens from this activity reach it with
        // the original request and result codes.
        MayaMsdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MayaMsdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MayaMsdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userLogin:
                MayaMsdk.getInstance().userLogin(MainActivity.this);
                break;
            case R.id.userSwitch:
                MayaMsdk.getInstance().userSwitch(MainActivity.this);
                break;
            case R.id.userPay:
                HashMap<String, String> payinfos1 = new HashMap<String, String>();
                payinfos1.put("money", "0.1");
                // The order number is the current time in whole seconds. For example, 5999 ms
                // gives 5999/1000 = 5, and + "" turns it into "5". Two presses within the same
                // second therefore send the same order_no.
                payinfos1.put("order_no", System.currentTimeMillis()/1000 + "");
                payinfos1.put("order_name", "一毛钱的商品");
                payinfos1.put("order_ext", "测试数据");
                payinfos1.put("role_id", "007");
                payinfos1.put("role_name", "詹姆斯邦德");
                payinfos1.put("role_level", "88");
                payinfos1.put("server_id", "001");
                payinfos1.put("server_name", "开天辟地");
                MayaMsdk.getInstance().userPay(MainActivity.this, payinfos1);
                break;
            case R.id.userPay2:
                HashMap<String, String> payinfos11 = new HashMap<String, String>();
                // Same keys as the fixed-amount payment, but money is "0"; all other values match.
                payinfos11.put("money", "0");
                payinfos11.put("order_no", System.currentTimeMillis()/1000 + "");
                payinfos11.put("order_name", "不定额充值");
                payinfos11.put("order_ext", "测试数据");
                payinfos11.put("role_id", "007");
                payinfos11.put("role_name", "詹姆斯邦德");
                payinfos11.put("role_level", "88");
                payinfos11.put("server_id", "001");
                payinfos11.put("server_name", "开天辟地");
                MayaMsdk.getInstance().userPay(MainActivity.this, payinfos11);
                break;
            case R.id.showExit:
                // Same call as the back key, so both paths end in onExitGameSuccess or
                // onExitGameFail.
                MayaMsdk.getInstance().doExitGame(MainActivity.this);
                break;
            case R.id.creatRoleBtn:
                // All four role reports send the same fifteen keys. They differ only in the SDK
                // method called and in a few values. role_createtime is the current time in
                // seconds, computed the same way as order_no.
                HashMap<String, String> infos = new HashMap<String, String>();
                infos.put("server_id", "001");
                infos.put("server_name", "华夏一服");
                infos.put("role_id", "1");
                infos.put("role_level", "1");
                infos.put("role_name", "孙悟空");
                infos.put("role_oldname", "无");
                infos.put("role_createtime", System.currentTimeMillis() / 1000 + "");
                // role_leveltime is "-1" here and in the enter-game and rename reports; only the
                // level-up report fills it with the current seconds.
                infos.put("role_leveltime", "-1");
                infos.put("role_gender", "男");
                infos.put("role_vip", "0");
                infos.put("role_balance", "0");
                infos.put("role_fightvalue", "0");
                infos.put("role_profession", "战士");
                infos.put("role_partyname", "无");
                infos.put("role_extra", "无");
                MayaMsdk.getInstance().roleCreate(infos);
                // The toast shows HashMap.toString, so the pairs appear in hash order, not the
                // order they were put.
                showToast("创建角色:" + infos.toString());
                break;
            case R.id.submitDataBtn:
                HashMap<String, String> infos2 = new HashMap<String, String>();
                infos2.put("server_id", "001");
                infos2.put("server_name", "华夏一服");
                infos2.put("role_id", "1");
                infos2.put("role_level", "1");
                infos2.put("role_name", "孙悟空");
                infos2.put("role_oldname", "无");
                infos2.put("role_createtime", System.currentTimeMillis() / 1000 + "");
                infos2.put("role_leveltime", "-1");
                infos2.put("role_gender", "男");
                infos2.put("role_vip", "1");
                infos2.put("role_balance", "10");
                infos2.put("role_fightvalue", "100");
                infos2.put("role_profession", "战士");
                infos2.put("role_partyname", "花果山");
                infos2.put("role_extra", "无");
                // Enter-game report: same role as creation, with nonzero vip, balance and fight
                // values and a party name filled in.
                MayaMsdk.getInstance().roleEnterGame(infos2);
                showToast("进入游戏:" + infos2.toString());
                break;
            case R.id.upgradeDataBtn:
                HashMap<String, String> infos3 = new HashMap<String, String>();
                infos3.put("server_id", "001");
                infos3.put("server_name", "华夏一服");
                infos3.put("role_id", "1");
                infos3.put("role_level", "1");
                infos3.put("role_name", "孙悟空");
                infos3.put("role_oldname", "无");
                infos3.put("role_createtime", System.currentTimeMillis() / 1000 + "");
                // The level-up report stamps the level time with the current seconds, the same
                // clock as role_createtime.
                infos3.put("role_leveltime", System.currentTimeMillis() / 1000 + "");
                infos3.put("role_gender", "无");
                infos3.put("role_vip", "7");
                infos3.put("role_balance", "10000");
                infos3.put("role_fightvalue", "1000");
                infos3.put("role_profession", "战士");
                infos3.put("role_partyname", "花果山");
                infos3.put("role_extra", "无");
                MayaMsdk.getInstance().roleLevelUp(infos3);
                showToast("角色升级:" + infos3.toString());
                break;
            case R.id.updateDataBtn:
                HashMap<String, String> info4 = new HashMap<String, String>();
                info4.put("server_id", "001");
                info4.put("server_name", "华夏一服");
                info4.put("role_id", "1");
                info4.put("role_level", "1");
                // For the rename report the new name goes in role_name and the previous one in
                // role_oldname.
                info4.put("role_name", "齐天大圣");
                info4.put("role_oldname", "孙悟空");
                info4.put("role_createtime", System.currentTimeMillis() / 1000 + "");
                info4.put("role_leveltime", "-1");
                info4.put("role_gender", "男");
                info4.put("role_vip", "10");
                info4.put("role_balance", "10000");
                info4.put("role_fightvalue", "999");
                info4.put("role_profession", "战士");
                info4.put("role_partyname", "花果山");
                info4.put("role_extra", "无");
                MayaMsdk.getInstance().roleChangeName(info4);
                showToast("角色换名:" + info4.toString());
                break;
            case R.id.getConfig:
                // Reads four values from the SDK synchronously with this activity as context and
                // shows them together in one toast.
                String gid = MayaMsdk.getInstance().getMayaGid(this);
                String pid = MayaMsdk.getInstance().getMayaPid(this);
                String mid = MayaMsdk.getInstance().getMayaMid(this);
                String sdkVer = MayaMsdk.getInstance().getMayaSdkVer(this);
                showToast("当前游戏参数：\n gid=" + gid + "\n pid=" + pid + "\n mid=" + mid + "\n sdkver=" + sdkVer);
                break;
            case R.id.openCustomerServiceActivity:
                // Opens the SDK's customer service screen from this activity; any result returns
                // through onActivityResult above.
                MayaMsdk.getInstance().openSdkCustomerService(this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {                                       // 捕捉返回事件按钮
        // The back key is consumed by returning true and sent to the SDK exit flow, so default
        // back handling never closes the activity. Closing happens only in onExitGameSuccess.
        // Every other key keeps the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MayaMsdk.getInstance().doExitGame(MainActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showToast(String msg) {
        // Short toast used for every callback result and role report on this screen, with the
        // activity as context.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
