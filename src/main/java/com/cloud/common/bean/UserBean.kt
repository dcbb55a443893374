package com.cloud.common.bean

import app.util.SpUtil

class UserBean {
    var name: String? = null
    var password: String? = null

    companion object {
        const val N_KEY = "N_KEY"
        const val P_KEY = "P_KEY"
        fun save(name: String, password: String) {
            val helper = SpUtil
            helper.putString(N_KEY, name)
            helper.putString(P_KEY, password)
        }
        @JvmStatic
        fun clear() {
            val helper = SpUtil
            helper.putString(N_KEY, null)
            helper.putString(P_KEY, null)
        }
        val isLogin: Boolean
            get() {
                val helper = SpUtil
                return helper.getString(N_KEY, null) != null
            }
        @JvmStatic
        fun load(): UserBean {
            val bean = UserBean()
            val helper = SpUtil
            bean.name = helper.getString(N_KEY, "")
            bean.password = helper.getString(P_KEY, "")
            return bean
        }
    }
}
