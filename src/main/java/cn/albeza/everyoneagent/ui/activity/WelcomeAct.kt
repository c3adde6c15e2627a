/*
 * Launch screen that decides where the user goes next. onCreate starts a config request, asks for
 * storage permissions and saves the push registration id. The permission library then calls
 * doSomething on grant, which navigates after 2000 ms, or doFailSomething on denial, which offers
 * the app settings screen. Navigation reads saved preferences. The delay handler is cleared in
 * onDestroy so a pending jump cannot run afterwards.
 */
package cn.albeza.everyoneagent.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View

import cn.albeza.everyoneagent.R
import cn.albeza.everyoneagent.app.MyApplication
import cn.albeza.everyoneagent.util.ServerApi
import cn.jpush.android.api.JPushInterface

import com.ralmemex.android.dialog.CustomDialog
import com.ralmemex.android.log.LogUtils
import com.ralmemex.android.util.PreferenceUtils

import kr.co.namee.permissiongen.PermissionFail
import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

/**
 * app启动欢迎页
 */
class WelcomeAct : AppCompatActivity() {
    private var activity: Activity? = null
    private var handler: android.os.Handler? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        activity = this

        loadConfig()

        // 启动时就获取读写SD卡权限
        requestStoragePermissions()

        //极光生成id
        val id = JPushInterface.getRegistrationID(MyApplication.getInstance().applicationContext)
        LogUtils.d("极光生成的id:" + id)
        // Saved under the JPUSH_REGID key so other code can read it later.
        PreferenceUtils.putString("JPUSH_REGID", id)
    }

    /**
     * 延迟2s后跳到相应功能进行处理
     */
    fun navigateAfterDelay() {
        handler = Handler()
        // Runs after 2000 ms. The sign_out flag wins over login_phone, so a signed-out user with a
        // saved phone still goes to LoginAct; otherwise an empty phone means LoginAct and a set
        // one means HomeAct.
        handler!!.postDelayed({
            // 是否签退
            val isSignOut = PreferenceUtils.getBoolean("sign_out")
            if (isSignOut) { //已退出
                val intent = Intent(this@WelcomeAct, LoginAct::class.java)
                startActivity(intent)
            } else { //未退出
                if (TextUtils.isEmpty(PreferenceUtils.getString("login_phone"))) { //是否登录
                    //未登录到登录页
                    val intent = Intent(this@WelcomeAct, LoginAct::class.java)
                    startActivity(intent)
                } else { //已登录到首页
                    val intent = Intent(this@WelcomeAct, HomeAct::class.java)
                    startActivity(intent)
                }
            }
            // Finishing here keeps the welcome screen out of the back stack.
            finish()
        }, 2000)
    }

    /**
     * 请求SD卡权限
     */
    private fun requestStoragePermissions() {
        // Request code 100 must match the PermissionSuccess and PermissionFail annotations below,
        // which route the outcome to doSomething or doFailSomething.
        PermissionGen.needPermission(activity, 100,
                arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
    }

    private fun loadConfig() {
        // WelcomeCallback ignores both outcomes, so navigation never waits on this request.
        ServerApi.getInstance().requestPubInfo(WelcomeCallback(), activity)
    }

    class WelcomeCallback : ServerApi.TypeCallback<String>() {
        override fun onSuccess(tag: Any, response: String) {
        }

        override fun onFailure(tag: Any, msg: String) {
        }

    }

    @PermissionSuccess(requestCode = 100)
    fun doSomething() {
        navigateAfterDelay()
    }

    @PermissionFail(requestCode = 100)
    fun doFailSomething() {
        // The dialog cannot be dismissed by Back. Both buttons finish the activity without
        // navigating, so the user must relaunch after granting access.
        val dialog = CustomDialog(activity)
        dialog.setCancelable(false)
        dialog.setTitleText(getString(R.string.permission_title))
        dialog.setMessage(getString(R.string.permission_denied))
        dialog.setPositiveButton(getString(R.string.permission_setting), View.OnClickListener {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // Opens this app's details page in system settings, where storage access can
                    // be granted by hand.
                    val uri = Uri.fromParts("package", "cn.albeza.everyoneagent", null);//应用的包名
                    intent.data = uri;
                    startActivity(intent);
                    finish()
                }).setNegativeButton(getString(R.string.permission_cancel),View.OnClickListener{
                    finish()
                })
                .show();
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Hands the system result to PermissionGen, which dispatches to the annotated methods by
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    override fun onDestroy() {
        // Drops the pending delayed navigation. The handler stays null if permission was never
        // granted, hence the safe call.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


}
