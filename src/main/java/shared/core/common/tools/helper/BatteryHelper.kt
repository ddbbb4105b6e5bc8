package shared.core.common.tools.helper

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.ys.power.strongest.app.MRAthoughtApplication

/** The battery temperature in °C, read once from the last battery broadcast; screens may lower it afterwards. */
class BatteryHelper private constructor() {

    var temperature: Float = (MRAthoughtApplication.getInstance()
        .registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        ?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f

    companion object {
        private val helper by lazy { BatteryHelper() }

        fun getInstance() = helper
    }
}
