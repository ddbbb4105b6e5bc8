/*
 * Base for dialog fragments whose subclasses supply layout, width ratio, entry animation and
 * cancel behaviour through abstract hooks, which the lifecycle overrides consume. onCreateView
 * inflates getLayoutId() and records the screen metrics, onViewCreated passes the view to
 * viewCreated() and plays animIn(), and onStart sizes the window from computeWidthScale(). show()
 * and dismiss() serialize on a per-instance lock and keep isShown in step with whether the
 * fragment was added, so a show() while already shown does nothing. After each state save, the
 * host's fragment controller is reached by reflection to call noteStateNotSaved, and views found
 * by id are cached until the view is destroyed.
 */
package com.ys.power.strongest.ui.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.lang.reflect.Field
import java.lang.reflect.Method

abstract class MRBaseDialogFragment : DialogFragment() {

    /**
     * show() passes this result to setCancelable before every show, so a subclass can change it
     * between shows.
     */
    abstract override fun isCancelable(): Boolean

    // Back and outside touches cancel through the framework, not dismiss(), and end here too.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Resetting the flag here lets the next show() go ahead after a back press or outside
        // touch.
        isShown = false
    }

    override fun dismiss() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss raises after state is
        // saved; if it still throws, isShown stays true and show() keeps treating the dialog as
        // visible.
        synchronized(DIALOG_LOCK) {
            try {
                super.dismissAllowingStateLoss()
                isShown = false
            } catch (e: Exception) {
                isShown = true
            }
        }
    }

    /**
     * 定制请重写获取
     *
     * @return
     */
    abstract fun hasTitle(): Boolean

    /**
     * 定制请重写获取
     *
     * @return
     */
    abstract fun dimAmountIsZero(): Boolean

    /**
     * Y轴偏移
     *
     * @return
     */
    abstract fun getY(): Int

    /**
     * X轴偏移
     *
     * @return
     */
    abstract fun getX(): Int

    /**
     * 加载布局,必须保证返回适当布局
     *
     * @return
     */
    abstract fun getLayoutId(): Int

    /**
     * 渐变进入动画
     *
     * @return
     */
    abstract fun animIn(): Int

    /**
     * 渐变出去的动画
     *
     * @return
     */
    abstract fun animOut(): Int

    /**
     * 该方法会在界面加载出来之后被调用
     *
     * @param view
     * @param savedInstanceState
     */
    abstract fun viewCreated(view: View?, savedInstanceState: Bundle?)

    /**
     * 计算view宽度的比例
     *
     * @return Float类型，若为 0 则使用wrap_content, 范围为(0,1]
     */
    abstract fun computeWidthScale(): Float

    /**
     * 关闭dialog
     */
    abstract fun dismissDialog()

    /**
     * 获取文档位置
     *
     * @return
     */
    abstract fun getGravity(): Int

    /**
     * Assigned only after viewCreated() returns, so reading it inside viewCreated() on first
     * creation throws UninitializedPropertyAccessException; use the view parameter there.
     */
    lateinit var mRootView: View
    /**
     * Holds either WRAP_CONTENT or a pixel width computed in onStart.
     */
    var width = 0
    var dm: DisplayMetrics? = null
    var widthScale = 1.0f

    //框架内部变量
    private val viewCache: MutableMap<Int, View> = HashMap()
    /**
     * The lock belongs to each instance, so it only orders show and dismiss calls on the same
     * dialog object.
     */
    private val DIALOG_LOCK = Any()
    private var isShown = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title bar is removed only when dimAmountIsZero() is false; onStart sizes the window
        // from the display metrics either way.
        if (!dimAmountIsZero() && dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // onStart dereferences dm with !!, so it relies on this line having run; activity!! throws
        // if the fragment is not attached.
        dm = activity!!.getResources().getDisplayMetrics()
        // A zero id is rejected here instead of being passed to the inflater.
        if (getLayoutId() == 0) {
            throw RuntimeException("需要设置布局文件")
        }
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Right after the state is written, the host's noteStateNotSaved is invoked by reflection;
        // any reflection failure is swallowed inside the helper.
        invokeFragmentManagerNoteStateNotSaved()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                window.setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )
                widthScale = computeWidthScale()
                // Example: widthPixels 1080 and scale 0.8 give 864 pixels; a scale of exactly 0
                // selects WRAP_CONTENT instead.
                width =
                    if (widthScale == 0.0f) WindowManager.LayoutParams.WRAP_CONTENT else (dm!!.widthPixels * widthScale).toInt()
                val lp: WindowManager.LayoutParams = window.attributes
                lp.width = width
                window.attributes = lp
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated(view, savedInstanceState)
        mRootView = view
        // A zero resource id means no entry animation is played.
        if (animIn() != 0) {
            mRootView.startAnimation(AnimationUtils.loadAnimation(activity, animIn()))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun findCachedView(resId: Int): View? {
        // A hit returns straight from the map; a miss searches the current view tree, and a null
        // result is not cached, so an absent id is searched again on each call and getView() being
        // null yields null.
        var view = viewCache[resId]
        if (view == null) {
            view = getView()
            if (view != null) {
                view = view.findViewById(resId)
                if (view != null) {
                    viewCache[resId] = view
                }
            }
        }
        return view
    }

    fun clearViewCache() {
        // Called from onDestroyView so views from a destroyed hierarchy are never returned after
        // the view is recreated.
        viewCache.clear()
    }

    /**
     * Filled on the first successful reflective lookup and reused afterwards without checking
     * which activity they came from.
     */
    var noteStateNotSavedMethod: Method? = null
    var fragmentMgr: Any? = null
    val activityClassName: Array<String> = arrayOf("Activity", "FragmentActivity")

    @Throws(NoSuchFieldException::class)
    open fun prepareField(c: Class<*>, fieldName: String): Field {
        // getDeclaredField only looks in c itself, which is why the caller first climbs to the
        // matching superclass.
        val field = c.getDeclaredField(fieldName)
        field.setAccessible(true)
        return field
    }

    open fun getDeclaredMethod(
        target: Any, methodName: String,
        vararg parameterTypes: Class<*>
    ): Method? {
        var method: Method? = null
        var c: Class<*> = target.javaClass
        // Tries each class from the runtime type upward and stops at the first that declares the
        // method; reaching Object leaves method null.
        while (c != Any::class.java) {
            try {
                method = c.getDeclaredMethod(methodName, *parameterTypes)
                break
            } catch (e: Exception) {
                c = c.superclass!!
            }
        }
        return method
    }

    open fun invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return
        }
        try {
            // Fast path once both targets have been cached.
            if (null != noteStateNotSavedMethod && null != fragmentMgr) {
                noteStateNotSavedMethod!!.invoke(fragmentMgr)
                return
            }
            // 沿父类查找名为Activity或FragmentActivity的类
            var cls: Class<*>? = activity?.javaClass
            // Walks up from the host activity's superclass and stops at the first one whose simple
            // name is "Activity" or "FragmentActivity"; if none matches, cls ends as null and the
            // method returns.
            do {
                cls = cls!!.superclass
            } while (null != cls && !(activityClassName[0] == cls.getSimpleName() || activityClassName[1] == cls.getSimpleName()))
            if (null == cls) {
                return
            }
            val fragmentMgrField = prepareField(cls, "mFragments")
            // Reads the field from the current host activity instance.
            fragmentMgr = fragmentMgrField.get(activity)
            noteStateNotSavedMethod = if (null == fragmentMgr) {
                null
            } else {
                getDeclaredMethod(fragmentMgr!!, "noteStateNotSaved")
            }
            if (null != noteStateNotSavedMethod) {
                noteStateNotSavedMethod!!.invoke(fragmentMgr)
            }
        } catch (ex: Exception) {
        }
    }

    interface DialogListener {
        /**
         * 选择按钮
         *
         * @param results
         */
        fun onChoose(vararg results: String)

        /**
         * dialog关闭时调用
         */
        fun onDismiss()

        /**
         * dialog Cancel时调用
         */
        fun onCancel()

        /**
         * dialog Confirm时调用
         */
        fun onConfirm()
    }

    var mDialogListener: DialogListener? = null

    fun setOnDialogListener(listener: DialogListener?) {
        mDialogListener = listener
    }

    fun show(manager: FragmentManager) {
        setCancelable(isCancelable())
        var transaction: FragmentTransaction
        synchronized(DIALOG_LOCK) {
            // Only a dialog not already shown is added; otherwise the call returns without
            // touching the manager.
            if (!isShown) {
                // The fragment is removed first, so a new show() never leaves two instances
                // under the same tag.
                transaction = manager.beginTransaction()
                transaction.remove(this)
                    .commitAllowingStateLoss()
                try {
                    // commitAllowingStateLoss is asynchronous, so the fragment may still be added
                    // here; dismiss() handles that case, and the add happens only once it is no
                    // longer added.
                    if (isAdded) {
                        dismiss()
                    }
                    if (!isAdded) {
                        transaction = manager.beginTransaction()
                        // Every subclass is added under the same fixed tag.
                        transaction.add(this, "BaseDialogFragment")
                        transaction.commitAllowingStateLoss()
                        // Set only after the add is committed; an exception anywhere in this block
                        // leaves isShown false.
                        isShown = true
                    }
                } catch (e: Exception) {
                    isShown = false
                }
            }
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // Looks up an earlier fragment under this fragment's own tag.
        val prev: Fragment? = fragmentManager.findFragmentByTag(this.tag)
        if (prev != null) {
            transaction.remove(prev)
        }
        transaction.addToBackStack(null)
        // show() runs its own transactions under the lock, so the isShown check applies here too.
        show(fragmentManager)
    }

}
