package app.util

import android.app.Application

/** The application context, kept in ResUtilKt.appContext for the Java callers. */
var appContext: Application
    get() = ResUtilKt.appContext
    set(value) {
        ResUtilKt.appContext = value
    }

fun String.showToast() = ToastUtil.showToast(this)
