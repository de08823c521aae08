/*
 * Screen for adding or editing an address. It reads province.json from the app assets and parses
 * it into provinces, then builds the parallel lists cities and areas, indexed by province position
 * and city position. These three lists feed a three-level picker, and the chosen names fill the
 * province, city and district text views. The companion object holds mode, address and addressId,
 * which start() sets before launching because the Intent carries no extras; initPresenter fills
 * the fields from address and initListeners sets the title from mode. On submit the fields are
 * checked, packed into a map and sent through the presenter, and the showAddress callback closes
 * the screen.
 */
package com.melvaRex.idealNewLife.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.Gson
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.mvp.view2.AddressView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AddressBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.JsonBean
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.AddressListPresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.ToastUtils
import com.melvaRex.idealNewLife.utils.ToastUtils.showToast

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import org.json.JSONArray

/**
 *  @Description: 新增或编辑地址
 */
class AddressEditActivity : BaseActivity(), AddressView {
    /**
     * Replaced as a whole by initJsonData and passed to the picker as its first level, where each
     * item is shown through pickerViewText.
     */
    private var provinces: ArrayList<JsonBean> = ArrayList<JsonBean>()
    /**
     * cities[i] holds the city names of provinces[i], in the same order as that province's
     * cityList.
     */
    private val cities: ArrayList<MutableList<String>> = ArrayList<MutableList<String>>()
    /**
     * areas[i][c] holds the districts of city c in province i; a city without districts gets a
     * single "" entry, so this inner list is never empty.
     */
    private val areas: ArrayList<MutableList<MutableList<String>>> = ArrayList<MutableList<MutableList<String>>>() // 城市的
    private val presenter: AddressListPresenter by lazy  { AddressListPresenter() }

    /**
     * 初始化数据
     */
    private fun initJsonData() {
        //获取json数据
        val JsonData = readAssetFile(this, "province.json")
        //解析数据
        val parseData = parseProvinces(JsonData)

        // If parsing failed, provinces becomes empty, the loop below runs zero times and the
        // picker has no items.
        provinces = parseData
        //遍历省份，为二级城市列表和三级区县列表填充数据
        for (i in parseData.indices) {
            val CityList = ArrayList<String>()      //该省的城市列表
            val Province_AreaList = ArrayList<MutableList<String>>()    //该省的所有地区
            for (c in 0 until parseData[i].cityList.size) {
                //添加该省的城市
                CityList.add(parseData[i].cityList[c].name)
                //该城市的所有地区
                val City_AreaList = ArrayList<String>()
                // 当该城市没有区县时，添加空字符串
                if(parseData[i].cityList[c]?.area == null){
                    // A null area gives [""] here, so areas[i][c].size is 1 and the picker still
                    // has a third-level row to show.
                    City_AreaList.add("")
                }else{
                    // 有区县时，添加区县列表
                    if (parseData[i].cityList[c].area.size == 0){
                        // An empty area list is treated the same way as a null one.
                        City_AreaList.add("")
                    }else{
                        // 有区县列表时，添加区县
                        City_AreaList.addAll(parseData[i].cityList[c].area)
                    }
                }
                // Appending one entry per city, in cityList order, keeps the index c the same in
                // cities[i] and areas[i].
                Province_AreaList.add(City_AreaList)
            }
            // Appending once per province, in order, keeps cities and areas aligned with provinces
            // by index i.
            cities.add(CityList)
            areas.add(Province_AreaList)
        }
    }

    /**
     * 显示弹窗
     */
    private fun showPickerView() {
        val pvOptions= OptionsPickerBuilder(
            this@AddressEditActivity,
            object : OnOptionsSelectListener {
                // The three indexes address the parallel lists, for example options1=2, option2=0,
                // options3=3 reads provinces[2], cities[2][0] and areas[2][0][3].
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    val tx1 = if (provinces.isNotEmpty()) provinces[options1].pickerViewText else ""
                    // When the lists are empty, each level falls back to "" and the view is
                    // cleared.
                    val tx2 = if (cities.isNotEmpty() && cities[options1].isNotEmpty()) cities[options1][option2] else ""
                    val tx3 = if (cities.isNotEmpty() && areas[options1].isNotEmpty() && areas[options1][option2].isNotEmpty()) areas[options1][option2][options3] else ""
                    findViewById<TextView>(R.id.tv_province).setText(tx1)
                    findViewById<TextView>(R.id.tv_city).setText(tx2)
                    findViewById<TextView>(R.id.tv_district).setText(tx3)
                }
            })
            .setTitleText("城市选择")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK)
            .setContentTextSize(20)
            .build()
        // The picker uses options1 to pick the cities sublist and the pair options1, option2 to
        // pick the areas sublist, so all three lists must stay aligned.
        pvOptions.setPicker(provinces, cities, areas)//三级选择器
        pvOptions.show()
    }

    /**
     * This state is shared by every instance and lasts until the next start() call, which a new
     * instance then reads in initPresenter and initListeners.
     */
    companion object {
        private var mode: Int = 0//模式 0：编辑地址 1:新增地址
        private var address: AddressBean? = null //地址信息
        /**
         * A value of 0 means no id, and submit then leaves "id" out of the request.
         */
        private var addressId: Int? = 0

        fun setAddressId(addressId: Int?){
            this.addressId = addressId
        }

        fun getAddressId(): Int? {
            return this.addressId
        }

        fun setAddress(address: AddressBean?) {
            this.address = address
        }

        fun setMode(mode: Int) {
            AddressEditActivity.mode = mode
        }

        /**
         * The defaults reset address to null and addressId to 0 when they are omitted, so values
         * left by an earlier edit are overwritten. With a null context the state is still set but
         * nothing is launched.
         */
        fun start(context: Context?, mode: Int, address: AddressBean? = null,addressId: Int? = 0) {
            setMode(mode)
            setAddress(address)
            setAddressId(addressId)
            if (context != null) {
                val intent = Intent(context, AddressEditActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    override fun getLayoutResId() = R.layout.activity_address_edit

    override fun retryLoad() {
    }

    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initData() {
        // 选择城市区域
        findViewById<LinearLayout>(R.id.ll_pca).setOnClickListener { showPickerView();hideKeyboard(findViewById<EditText>(R.id.et_phone), this) }
        // 新增或编辑地址
        findViewById<Button>(R.id.address_bt_add).setOnClickListener {
            // The checks run in order and only the first failure is shown. The phone check tests
            // length only, so "1380013800" (10 characters) is rejected.
            if (findViewById<EditText>(R.id.et_name).text.isEmpty()) {
                showToast(this@AddressEditActivity, "请输入名字")
            } else if (findViewById<EditText>(R.id.et_phone).text.length < 11) {
                showToast(this, "请正确输入手机号")
            } else if (findViewById<TextView>(R.id.tv_province).text.isEmpty()) {
                showToast(this, "请选择地址")
            } else if (findViewById<EditText>(R.id.et_et_detailInfo).text.isEmpty()) {
                showToast(this, "请输入详细地址")
            } else {
                val params = HashMap<String, Any>()
                params.let {
                    it["userName"] = findViewById<EditText>(R.id.et_name).text.toString()
                    it["telNumber"] = findViewById<EditText>(R.id.et_phone).text.toString()
                    it["provinceName"] = findViewById<TextView>(R.id.tv_province).text.toString()
                    it["cityName"] = findViewById<TextView>(R.id.tv_city).text.toString()
                    it["countyName"] = findViewById<TextView>(R.id.tv_district).text.toString()
                    it["detailInfo"] = findViewById<EditText>(R.id.et_et_detailInfo).text.toString()
                    // id is sent as a String, while is_default below is sent as the Int 1 or 0.
                    if (getAddressId() != 0){
                        it["id"] = getAddressId().toString()
                    }
                    it["is_default"] = if (findViewById<CheckBox>(R.id.cb_isDefault).isChecked) 1 else 0
                }
                // The result comes back through showAddress or showError.
                presenter.addAddress(RequestBodyUtils.toJsonBody(params))

            }
        }
    }

    override fun initListeners() {
        // A mode other than 0 or 1 leaves the title and the back handler as the layout defines
        // them.
        when (mode) {
            0 -> {
                findViewById<TextView>(R.id.titleName).text = "编辑地址"
                findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }
            }

            1 -> {
                findViewById<TextView>(R.id.titleName).text = "新增地址"
                findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }
            }
        }
        StatusBarUtil.with(this).run {
            setTranslucent(false)
            setLightStatusBar(true)
            setColor(Color.WHITE)
            apply()
        }
    }

    override fun initPresenter() {
        // Loads the picker data here, on the calling thread, before the fields are filled.
        initJsonData()
        // When address is null, these setters get null and the fields show empty text.
        findViewById<EditText>(R.id.et_name).setText(address?.userName)
        findViewById<EditText>(R.id.et_phone).setText(address?.telNumber)
        findViewById<TextView>(R.id.tv_province).text = address?.provinceName
        findViewById<TextView>(R.id.tv_city).text = address?.cityName
        findViewById<TextView>(R.id.tv_district).text = address?.countyName
        findViewById<EditText>(R.id.et_et_detailInfo).setText(address?.detailInfo)
        // A null value or a value other than 0 or 1 leaves the checkbox as the layout set it.
        when(address?.is_default){
            0 -> {
                findViewById<CheckBox>(R.id.cb_isDefault).isChecked = false
            }
            1 -> {
                findViewById<CheckBox>(R.id.cb_isDefault).isChecked = true
            }
        }
    }

    /**
     * 保存地址成功
     * @param bean AddressBean
     */
    override fun showAddress(bean: AddressBean) {
        // Closes the screen after a successful save and returns to the caller.
        finish()
    }

    override fun showAddressList(bean: List<AddressBean>) {
    }

    override fun showMessage(data: String) {

    }

    /**
     * 解析数据
     * @param result String
     * @return List<JsonBean>
     */
    fun parseProvinces(result: String): ArrayList<JsonBean> {
        // Any exception stops parsing and returns the provinces parsed so far; empty or malformed
        // input gives an empty list.
        val detail = ArrayList<JsonBean>()
        try {
            //将JSON的String 转成一个JsonArray对象
            val parser = JSONArray(result)
            //Json的解析类对象
            val gson = Gson()
            for (d in 0 until parser.length()) {
                //每个省份的JSON对象
                val info = parser.optJSONObject(d).toString()
                detail.add(gson.fromJson(info, JsonBean::class.java))
            }
        } catch (e: Exception) {
        }
        return detail
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initViews.
        presenter.detachView()
    }

    /**
     * 错误回调
     * @param msg String
     * @param code Int
     */
    override fun showError(msg: String, code: Int) {
        // Only msg is shown; code does not change the toast.
        ToastUtils.showToast(this, msg)
    }

    /**
     * 隐藏加载
     */
    override fun hideLoading() {
        dismissLoading()
    }

    /**
     * 显示加载
     */
    override fun showLoading() {
        showLoadingDialog()
    }

    /**
     * 读取资产文件
     * @param context Context
     * @param fileName String?
     * @return String
     */
    fun readAssetFile(context: Context, fileName: String?): String {
        // Lines are appended without separators, which still gives valid JSON for the parser.
        // After an IOException the text read so far, or "", is returned.
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            // A null fileName throws NullPointerException here, which the IOException catch does
            // not handle.
            val bf = BufferedReader(InputStreamReader(
                assetManager.open(fileName!!)
            ))
            // use closes the reader both after the last line and when reading throws.
            bf.use {
                var line: String?
                while (bf.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }
}
