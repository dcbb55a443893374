/*
 * Base screen that hands its behaviour to a presenter supplied by the subclass. onCreate builds
 * that presenter, links presenter, activity and view to one another, and from then on forwards
 * each lifecycle callback and input event to it. For input, the presenter is asked first and the
 * framework handles the event only when the presenter returns false. presenter is lateinit, so any
 * override reached before onCreate assigns it throws instead of running.
 */
package com.cloud.common.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import app.base.BasePresenter
import app.core.AppHelper
import java.util.Objects
import java.util.Stack

abstract class BaseActivity : FragmentActivity() {
    private lateinit var presenter: BasePresenter
    /**
     * A fresh stack per instance, so after onCreate it holds just this activity.
     */
    var activityStack = Stack<FragmentActivity>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super<FragmentActivity>.onActivityResult(requestCode, resultCode, data)
        // fails if the presenter has not been created yet
        Objects.requireNonNull(presenter)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super<FragmentActivity>.onConfigurationChanged(newConfig)
        Objects.requireNonNull(presenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activityStack.push(this);
        // Built here rather than at construction, so subclass work done before super.onCreate,
        // such as route injection, is already in place.
        presenter = createPresenter()
        presenter.activity = this
        // The view is created by the presenter and then given a back reference, so each side can
        // reach the other before any lifecycle call.
        presenter.view = presenter.createView()
        presenter.view.presenter = presenter;
        // trackCreate gets the saved state before the framework's onCreate runs, while attaching
        // the view and the presenter's onCreate wait until after it.
        presenter.trackCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        presenter.view.attachActivity(this)
        presenter.onCreate()
        Log.e("classname-------    ",javaClass.simpleName)
    }

    override fun onPause() {
        super<FragmentActivity>.onPause()
        presenter.onPause()
        AppHelper.log("page", "onCreate" + presenter.javaClass.name)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super<FragmentActivity>.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Objects.requireNonNull(presenter)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super<FragmentActivity>.onSaveInstanceState(outState)
        Objects.requireNonNull(presenter)
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent?): Boolean {
        // A true result from the presenter consumes the event and skips the framework dispatch;
        // the same pattern holds for keys, touch, key down and key up below.
        return presenter.handleHover(ev) || super.dispatchGenericMotionEvent(ev)
    }

    @SuppressLint("RestrictedApi")
    override  fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return presenter.handleKey(event) || super.dispatchKeyEvent(event)
    }

    public override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return presenter.handleTouch(ev) || super.dispatchTouchEvent(ev)
    }

    abstract fun createPresenter(): BasePresenter

    override fun onDestroy() {
        // The framework finishes its teardown before the presenter's onDestroy runs.
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return presenter.handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return presenter.handleKeyUp(keyCode, event) || super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        presenter.trackStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.trackStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Window focus is reported to the presenter as visibility, so a dialog taking focus reads
        // as the page becoming hidden.
        presenter.onVisibilityChanged(hasFocus)
    }

    /**
     * Throws if called before onCreate has assigned the presenter.
     */
    fun getPresenter() :BasePresenter{
        return presenter
    }
}
