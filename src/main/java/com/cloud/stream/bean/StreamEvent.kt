/*
 * Groups two integer codes, auth_code and device_offline_code, under StreamEvent.
 */
package com.cloud.stream.bean

object StreamEvent {
    const val auth_code = 2001
    const val device_offline_code = 1008
}
