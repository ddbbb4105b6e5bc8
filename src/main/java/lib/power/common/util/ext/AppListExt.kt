package lib.power.common.util.ext

import android.content.Context
import android.content.pm.ApplicationInfo
import com.ys.power.strongest.bean.AppListBean

/** The apps the user installed (system apps left out): label and icon of each. */
fun Context.getAppList(): MutableList<AppListBean> =
    packageManager.getInstalledApplications(0)
        .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
        .map { AppListBean(it.loadLabel(packageManager).toString(), it.loadIcon(packageManager)) }
        .toMutableList()
