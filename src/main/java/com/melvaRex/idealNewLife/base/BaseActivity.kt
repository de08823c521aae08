/*
 * Base for the app's activities: onCreate inflates the layout from getLayoutResId, then calls
 * initViews, initListeners, initPresenter and initData in that order, makes the first load through
 * retryLoad and binds the same retryLoad to the status view's retry button. It also keeps at most
 * one loading dialog. When a subclass enables it, it reads the clipboard half a second after each
 * resume and opens a goods dialog for text that carries the goods keys.
 */
package com.melvaRex.idealNewLife.base

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.classic.common.MultipleStatusView
import com.melvaRex.idealNewLife.MyApplication
import com.melvaRex.idealNewLife.ui.goods.activity.GoodsDetailActivity
import com.melvaRex.idealNewLife.ui.mine.activity.AssembleDetailActivity
import com.melvaRex.idealNewLife.view.dialog.GoodsDialog
import com.melvaRex.idealNewLife.view.loadingDialog.LoadingDialogController

abstract class BaseActivity : AppCompatActivity() {

    private var loadingDialog: LoadingDialogController? = null

    protected var statusView: MultipleStatusView? = null

    /**
     * Off by default; a subclass turns it on with setClipboardCheckEnabled(true), and it is read
     * again on every onResume.
     */
    private var clipboardCheckEnabled: Boolean = false
    fun setClipboardCheckEnabled(enabled: Boolean) { clipboardCheckEnabled = enabled }

    abstract fun getLayoutResId(): Int

    abstract fun initViews()

    abstract fun initListeners()

    abstract fun initPresenter()

    abstract fun initData()

    fun hideKeyboard(mEditText: EditText, mContext: Context) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }

    private fun readClipboard() {
        val manager = MyApplication.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (!manager.hasPrimaryClip()) {
            return
        }
        if (manager.primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == true) {  // 检查剪贴板中的数据是哪一种类型
            val clipData: ClipData = manager.primaryClip
            val item: ClipData.Item = clipData.getItemAt(0)
            if (item.text != null) {
                val str = item.text.toString() // MIMETYPE为text，获得Item
                val map = java.util.HashMap<String, String>()
                // Parses text such as name=Cup&retailPrice=9&imgUrl=x into a map; trailing empty
                // pieces are dropped, so a closing & or a key with nothing after = adds no entry.
                val strings = str.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val len = strings.size
                var i = 0
                while (i < len) {
                    val string = strings[i]
                    val pair = string.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var j = 0
                    // A piece with no = never reaches the else branch; for a=b=c the loop runs
                    // twice and both times stores b under a.
                    while (j < pair.size) {
                        if (j == 0)
                            pair[j]
                        else
                            map[pair[0]] = pair[1]
                        j++
                    }
                    i++
                }
                // Only text carrying all three keys is treated as a share; any other clipboard
                // text is left untouched.
                if (map["name"] != null && map["retailPrice"] != null && map["imgUrl"] != null) {
                    GoodsDialog.show(supportFragmentManager, map).setCallback {
                        // With a goodsId the goods detail page opens; otherwise groupId and
                        // groupTypeId must both be in the returned map, since they are unwrapped
                        // with !!.
                        if (it["goodsId"] != null)
                            GoodsDetailActivity.start(this, Integer.parseInt(it["goodsId"]!!), 0)
                        else
                            AssembleDetailActivity.start(this, it["groupId"]!!, it["groupTypeId"]!!, type = 3, isShare = true)
                    }

                    val label = "Label"
                    val textToCopy = "这里是要复制的文字"
                    ClipData.newPlainText(label, textToCopy)
                    // Clearing the clipboard keeps the same shared text from opening the dialog again
                    // on the next resume; other text stays.
                    manager.setPrimaryClip(ClipData.newPlainText(label, ""))
                }
            }
        }
    }

    open val retryListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            retryLoad()
        }
    }

    abstract fun retryLoad()

    private fun bindRetryListener() {
        statusView?.setOnRetryClickListener(retryListener)
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Dismisses any dialog still showing before creating a new one, so dismissLoading only ever
     * has one dialog to close.
     */
    fun showLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
        loadingDialog = LoadingDialogController(this, "")
        loadingDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        initViews()
        initListeners()
        initPresenter()
        initData()
        // Runs after initData, so the first load sees the presenter and data the subclass has set
        // up.
        retryLoad()
        // Bound last, so a statusView assigned in initViews receives the listener; if it is still
        // null, nothing is bound.
        bindRetryListener()
    }

    override fun onResume() {
        super.onResume()
        if (clipboardCheckEnabled) {
            // Runs half a second later on the main thread's looper, and repeats on every resume
            // while the check is enabled.
            Handler().postDelayed({ readClipboard() }, 500)
        }
    }
}
