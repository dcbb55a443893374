package com.cloud.common.bean

/**
 * Status fields shared by every response body; subclasses add the payload.
 */
open class AbsResponse {
    var error = false
    var success = false
    var code = 0
    var message: String? = null
}
