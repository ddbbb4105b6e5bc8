package com.ys.power.strongest.bean

class XTBatteryConnectEvent {

    /**
     * 是否连接状态   true  连接     false  断开连接
     * */
    var isConnected: Boolean = false
    var connectType = 0
    /**
     * 当前百分比
     */
    var percent = 0
    var batteryTem: String? = null
    var batteryHealth = 0

    constructor()

    /**
     * Other fields keep their defaults: percent and batteryHealth 0, batteryTem null, connectType
     * 0.
     */
    constructor(isConnected: Boolean) {
        this.isConnected = isConnected
    }

    constructor(isConnected: Boolean, connectType: Int) {
        this.isConnected = isConnected
        this.connectType = connectType
    }

}
