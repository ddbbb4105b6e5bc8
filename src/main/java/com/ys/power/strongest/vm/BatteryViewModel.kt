/*
 * On creation, registers a receiver for the sticky ACTION_BATTERY_CHANGED broadcast, and
 * unregisters it in onCleared. Each broadcast builds one XTBatteryConnectEvent with the plugged
 * state, percent, temperature, and health. That same object is set on battery at once and posted
 * to connectEvent.
 */
package com.ys.power.strongest.vm

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ys.power.strongest.bean.XTBatteryConnectEvent

/** The battery as ACTION_BATTERY_CHANGED reports it: the reading, then the charger's connect state. */
class BatteryViewModel(application: Application) : AndroidViewModel(application) {

    private val battery = MutableLiveData<XTBatteryConnectEvent>()
    private val connectEvent = MutableLiveData<XTBatteryConnectEvent>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A plugged value of 0 means the device is running on battery; any other value is a
            // charger type and counts as connected.
            val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
            val model = XTBatteryConnectEvent(plugged != 0, plugged)
            // The level is scaled to a percent with integer division, so level 45 of scale 50
            // gives 90.
            model.percent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 /
                intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            // Temperature arrives in tenths of a degree Celsius, so 312 becomes "31.2".
            model.batteryTem = (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f).toString()
            model.batteryHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)
            battery.value = model
            // Posted, so observers have the level before the connect event even when both are delivered on start.
            connectEvent.postValue(model)
        }
    }

    init {
        application.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    fun connectEventObservable(): LiveData<XTBatteryConnectEvent> = connectEvent

    fun getBatteryMutableLiveData(): MutableLiveData<XTBatteryConnectEvent> = battery

    override fun onCleared() {
        getApplication<Application>().unregisterReceiver(receiver)
    }
}
