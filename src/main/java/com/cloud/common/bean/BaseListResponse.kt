/*
 * Response whose list payload sits in data, null until set.
 */
package com.cloud.common.bean

class BaseListResponse<T> : AbsResponse() {
    var data: List<T>? = null
}
