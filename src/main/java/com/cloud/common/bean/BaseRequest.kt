/*
 * Request body with every field nullable, so each call fills only the fields it needs and leaves
 * the rest null.
 */
package com.cloud.common.bean

class BaseRequest {
    var type: Int? = null
    var phone: String? = null
    var password: String? = null
    var password2: String? = null
    var userName: String? = null
    var streamRecordId: Long? = null
    var deviceId: Long? = null
    var code:String? = null
    var clientNo:String?=null
    var deviceNo:String?=null
    var token:String?=null
}
