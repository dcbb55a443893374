/*
 * Drives the login screen. onCreate fills the fields from the stored UserBean, onResume seeds
 * fixed values when the name is blank, and a checkbox toggles password masking. A click either
 * saves the typed name and password and opens the stream route with them in a DeviceBean, or opens
 * the web route with the typed URL.
 */
package app.login.ui

import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import app.base.BasePresenter
import app.base.BaseView
import app.util.SpUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.cloud.common.bean.DeviceBean
import com.cloud.common.bean.UserBean
import com.cloud.qdesk.R

class LoginPresenter : BasePresenter() {
    /** Assigned in onCreate, when the activity has attached its view. */
    lateinit var loginView: LoginActivityDelegate
    override fun createView(): BaseView {
        return LoginActivityDelegate()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.button -> {
                val name: String = loginView.binding.nameEdit.getText().toString()
                val pass: String = loginView.binding.passwordEdit.getText().toString()
                UserBean.save(name, pass)
                var device = DeviceBean()
                device.name = name
                device.password = pass
                // The stream screen gets the name and password twice: they are persisted through
                // UserBean.save above and also carried in the DeviceBean under the INFO_KEY extra.
                ARouter.getInstance().build("/stream/stream").withParcelable("INFO_KEY", device).navigation()
            }
            R.id.h5 -> {
                //H5
                var url: String = loginView.binding.h5Edit.getText().toString()
                ARouter.getInstance().build("/common/web").withString("INFO_KEY", url).navigation()
            }
        }
    }

    /**
     * Checked shows the password as plain text, and unchecked masks it again.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        (view as LoginActivityDelegate).binding.passwordEdit.setTransformationMethod(
            if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        )
    }

    override fun onResume() {
        // Only a null, empty or whitespace-only name triggers the fill, so values loaded in
        // onCreate or typed by the user survive a resume.
        var name: Editable? = loginView.binding.nameEdit.getText()
        // Blank name field: fill in the default credentials
        if (name == null || name.toString().trim().isEmpty()) {
            loginView.binding.nameEdit.setText("11223355")
            loginView.binding.passwordEdit.setText("1123")
        }
    }

    override fun onCreate() {
        loginView = view as LoginActivityDelegate
        val user: UserBean = UserBean.load()
        loginView.binding.nameEdit.setText(user.name)
        loginView.binding.passwordEdit.setText(user.password)
        SpUtil.readPolicy()
        UserBean.isLogin
        activity.getExternalFilesDir("web")?.path
    }
}
