package app.util.common.file.apk

import android.content.Context
import android.graphics.drawable.Drawable

object ApkIconUtils {
    /** The icon of the package file at [path], or null when it can't be read. */
    fun getApkIcon(context: Context, path: String): Drawable? {
        val info = context.packageManager.getPackageArchiveInfo(path, 0)?.applicationInfo ?: return null
        info.sourceDir = path
        info.publicSourceDir = path
        return info.loadIcon(context.packageManager)
    }
}
