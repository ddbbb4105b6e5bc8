/*
 * Shows a list of files with an icon, a name, a short kind label and a selection mark. The kinds
 * are installer packages, images, videos, PDFs and archives. item.type decides how the icon and
 * kind label are produced, and isSelect decides the mark. The divider under each row is hidden on
 * the last row.
 */
package com.ys.power.strongest.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.common.file.apk.ApkIconUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.power.strongest.R
import com.ys.power.strongest.bean.CustomItemData

class LargeFileAndInstallPackageAdapter(context: Context, val type: Int) :
    BaseQuickAdapter<CustomItemData, BaseViewHolder>(R.layout.largefile_and_pkg_item) {
    override fun convert(holder: BaseViewHolder, item: CustomItemData) {
        val imageView = holder.getView<ImageView>(R.id.im_icon)
        val selectImage = holder.getView<ImageView>(R.id.im_system_select)
        val tvLine = holder.getView<TextView>(R.id.tv_line)
        // In a one-item list, position 0 is also the last row, so a single row shows no divider.
        if (holder.adapterPosition == data.size - 1) {
            tvLine.visibility = View.INVISIBLE
        } else {
            tvLine.visibility = View.VISIBLE
        }
        when (item.type) {
            1 -> {
                //设置应用图片
                if (item.drawable != null) {
                    imageView.setImageDrawable(item.drawable)
                } else {
                    val apkIcon = ApkIconUtils.getApkIcon(context, item.path)
                    if (apkIcon != null) {
                        imageView.setImageDrawable(apkIcon)
                    } else {
                        imageView.setImageResource(R.mipmap.iv_nol_apk)
                    }
                }
                holder.setText(R.id.tv_trim, "建议清理")
            }
            2 -> {
                //图片
                Glide.with(context).load(item.path)
                    .placeholder(R.mipmap.mode_photo)
                    .error(R.mipmap.mode_photo)
                    .centerCrop()
                    .into(imageView)
                holder.setText(R.id.tv_trim, "图片")
            }
            3 -> {
                //视频
                Glide.with(context).load(item.path)
                    .placeholder(R.mipmap.mode_video)
                    .error(R.mipmap.mode_video)
                    .centerCrop()
                    .into(imageView)
                holder.setText(R.id.tv_trim, "视频")
            }
            4 -> {
                //PDF
                imageView.setImageResource(R.mipmap.im_pdf)
                holder.setText(R.id.tv_trim, "pdf")
            }
            5 -> {
                //zip
                imageView.setImageResource(R.mipmap.im_zip)
                holder.setText(R.id.tv_trim, "zip")
            }
        }
        // Both states set an image, so a recycled row never keeps the previous item's selection
        // mark.
        if (item.isSelect) {
            selectImage.setImageResource(R.mipmap.loading_complete_green)
        } else {
            selectImage.setImageResource(R.mipmap.im_no_selected)
        }
        holder.setText(R.id.tv_name, item.name)
    }
}
