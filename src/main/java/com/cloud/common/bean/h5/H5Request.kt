/*
 * Pairs a nullable integer action with a nullable payload of type T.
 */
package com.cloud.common.bean.h5

data class H5Request<T>(
    val action: Int?,
    val data: T?
)
