/*
 * Carries a stream record id plus an optional streaming config: client ids, signal server, STUN
 * and TURN addresses, and a token. Each TURN entry holds its own address and credentials.
 */
package com.cloud.common.bean

class IdTransferBean {
    var streamRecordId: Long = 0
    var streamingConfig: StreamConfig? = null

     class StreamConfig {
        var clientIds: List<String>? = null
        var signalServer: String? = null
        var stunAddrs: List<String>? = null
        var token: String? = null
        var turnAddrs: List<TurnAddresses>? = null
    }

     class TurnAddresses {
        var addr: String? = null
        var password: String? = null
        var userName: String? = null
    }
}
