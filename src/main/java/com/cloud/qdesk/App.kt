/*
 * Application subclass that adds nothing to what BaseApplication provides.
 */
package com.cloud.qdesk

import com.cloud.common.base.BaseApplication

class App : BaseApplication() {

}
