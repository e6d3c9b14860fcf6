/*
 * Shows the authorization PDF for the template passed in the intent inside a WebView. It uses a
 * cached copy under the app's PDF folder or downloads it first, then loads it again. Each finished
 * page load starts a read countdown that keeps the confirm button disabled until it ends.
 * Confirming forwards the scene, the template, a default DataSign and the PDF path to the face
 * check screen.
 */
package net.quamebex.android.datasdk.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.CountDownTimer
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.io.File
import net.quamebex.android.datasdk.R
import net.quamebex.android.datasdk.activity.base.DataBaseActivity
import net.quamebex.android.datasdk.bean.DataSign
import net.quamebex.android.datasdk.bean.Scene
import net.quamebex.android.datasdk.bean.Template
import net.quamebex.android.datasdk.okhttp.OkHttp
import net.quamebex.android.datasdk.utils.FileUtils
import net.quamebex.android.datasdk.utils.PdfUtils
import net.quamebex.android.datasdk.utils.ScreenUtils
import net.quamebex.android.datasdk.utils.ToastUtils
import net.quamebex.android.datasdk.utils.WebViewUtils

class DataInfoAuthNoSignActivity : DataBaseActivity() {
    private lateinit var webView: WebView
    /**
     * Built with two empty strings and false, and passed to the face check screen unchanged.
     */
    private val dataSign = DataSign("","", false)
    private var scene: Scene? = null
    private var template: Template? = null
    private var pdfFile:File? = null
    private var countDown: CountDownTimer? = null
    private var tvConfirmBtn: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.data_activity_info_auth_no_sign
    }

    override fun getTitleName(): String {
        return "信息授权"
    }

    override fun initData() {
        // A missing extra leaves the field null; without a template no PDF is loaded, no page
        // finishes, and the confirm button never becomes clickable.
        scene = intent.getParcelableExtra("scene")
        template = intent.getParcelableExtra("template")
    }

    override fun initView() {
        webView = findViewById(R.id.webView)
        webView.webViewClient = object : WebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideLoadingDialog()
                // Runs on every finished page load; countDownTime cancels any running timer, so
                // only one countdown is active.
                countDownTime()
            }
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoadingDialog("加载中")
            }
        }
        WebViewUtils.initPdfWebViewSetting(webView)
        template?.let {
            loadPdf(it.fileHash?:"")
        }
        val tvConfirm: TextView = findViewById(R.id.tv_confirm)
        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                gotoFaceCheck()
            }
        })
        // Must come after setOnClickListener, because setting a listener makes the view clickable
        // again; a non-clickable view ignores taps until the countdown's onFinish re-enables it.
        tvConfirm.isClickable = false
        tvConfirmBtn = tvConfirm
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so onFinish cannot touch this screen's views after it is destroyed.
        countDown?.cancel()
        countDown = null
    }

    /**
     * 设置阅读倒计时
     */
    private fun countDownTime(){
        countDown?.cancel()
        // The extra 20 ms makes the first tick show 5020 / 1000 = 5, so the label counts down from
        // 5 instead of 4.
        countDown = object : CountDownTimer(5020,1000){
            override fun onFinish() {
                tvConfirmBtn?.let {
                    it.text = resources.getString(R.string.data_read_loa)
                    it.isClickable = true
                    it.setTextColor(ContextCompat.getColor(this@DataInfoAuthNoSignActivity,R.color.data_white))
                    it.setBackgroundResource(R.drawable.data_bg_blue_btn_5dp)
                }
            }
            override fun onTick(millisUntilFinished: Long) {
                tvConfirmBtn?.text = getCountDownText(millisUntilFinished)
            }
        }
        countDown?.start()
    }

    /**
     * 获取阅读倒计时文字
     */
    private fun getCountDownText(millisUntilFinished: Long): String {
        // Integer division drops the remainder, e.g. 3980 ms shows as 3.
        return "（" + (millisUntilFinished/1000).toString() + "）" + resources.getString(R.string.data_read_loa)
    }

    /**
     * 前往人脸核对页面
     */
    private fun gotoFaceCheck(){
        val intent = Intent(this,DataFaceCheckActivity::class.java)
        intent.putExtra("scene",scene)
        intent.putExtra("template",template)
        intent.putExtra("dataSign",dataSign)
        // Null when no template was given, because pdfFile is only set in loadPdf.
        intent.putExtra("pdfPath",pdfFile?.absolutePath)
        startActivity(intent)
    }

    /**
     * 文件加载
     */
    private fun loadPdf(fileHash: String){
        val basePDPath = FileUtils.getPdfPath(this)
        val fileName = "$fileHash.pdf"
        // The folder and name are joined with no separator, so the folder path must already end
        // with one; an empty hash gives the name ".pdf".
        pdfFile = File("$basePDPath$fileName")
        if(pdfFile!!.exists()){
            // The local path is passed as the query string of the bundled pdf.js page.
            webView.loadUrl("file:///android_asset/pdfjs-service/index.html?${pdfFile!!.absolutePath}")
            //获取到PDF的宽高
            val wIdHeArray = PdfUtils.getPdfWidHet(this,pdfFile)
            val pdfWidth = ScreenUtils.dp2px(this,360f)
            // Page height is scaled by the factor that maps its width to 360dp, e.g. width 720 and
            // height 1080 give 1080 * 360 / 720 = 540dp.
            val pdfHeight = ScreenUtils.dp2px(this,(wIdHeArray[1].toLong() * 360 / wIdHeArray[0]).toFloat())
            // The cast needs the WebView's parent to be a FrameLayout, otherwise it throws
            // ClassCastException.
            val lp = webView.layoutParams as FrameLayout.LayoutParams
            lp.width = pdfWidth
            lp.height = pdfHeight
            webView.layoutParams = lp
        }else{
            downloadPDF(basePDPath,fileName)
        }
    }

    private fun downloadPDF(pdfDir: String, pdfName: String){
        showLoadingDialog("加载中")
        OkHttp().downloadFile(template?.fileUrl,pdfDir,pdfName,object : OkHttp.OnDownLoadListener{
            override fun onFailure() {
                hideLoadingDialog()
                ToastUtils.showBad(this@DataInfoAuthNoSignActivity,"文件加载失败！")
            }

            override fun onSuccess(file: File) {
                hideLoadingDialog()
                // Calls loadPdf again, which now finds the file and takes the display branch.
                loadPdf(template?.fileHash?:"")
            }
            override fun onLoading(progress: Int) {}
        })
    }
}
