/*
 * Adds a payload of type T, null until set, to AbsResponse.
 */
package com.cloud.common.bean

class BaseResponse<T> : AbsResponse() {
    var data: T? = null
}
