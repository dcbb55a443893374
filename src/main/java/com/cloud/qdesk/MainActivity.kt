/*
 * Shows the main layout, waits splashDelay milliseconds, then opens the /login/login route and
 * finishes itself. onDestroy drops the pending runnable so it cannot navigate after the activity
 * is destroyed.
 */
package com.cloud.qdesk

import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter

class MainActivity : AppCompatActivity() {

    @JvmField
    var splashDelay: Long = 1000
    @JvmField
    var handler: Handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        handler.postDelayed(object : Runnable {
            override fun run() {
                ARouter.getInstance()
                    .build("/login/login")
                    .navigation()
                // Removes this screen so that pressing back from login does not return to it.
                finish()
            }

        }, splashDelay)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
