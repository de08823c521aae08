package com.melvaRex.idealNewLife.api

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BannerBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.CategoryGoodBean
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AddressBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AddressChangeBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AssembleDetailBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BalanceDetailBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BankCardInfoBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.Certification
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.ExchangeBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.ExchangeDetailBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.FansBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.IntegralDetailBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.MyXCoinInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.PasswordBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.PayInfoBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.SysBankBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.RemittanceLogBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TrackBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransactiondetailBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransferAmountBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransferDetailBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransferPhoneBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WeChatInfoBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WithdrawDepositBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WithdrawInfoBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 我的APi
 */
interface MineApi {

    /**
     * 用户信息
     */
    @POST("api/user/userInfo")
    fun getUserInfo(): Observable<BaseBean<UserInfo>>

    /**
     * 银行卡信息
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/userbank/info")
    fun getBankCardInfo(@Body body: RequestBody): Observable<BaseBean<BankCardInfoBean>>

    /**
     * 银行卡列表
     */
    @POST("api/userbank/queryAll")
    fun getBankCards(): Observable<BaseBean<List<BankCardInfoBean>>>

    /**
     * 银行卡列表
     */
    @POST("api/wellet/sysBankList")
    fun getSysBankList(): Observable<BaseBean<List<SysBankBean>>>

    /**
     * 保存银行卡
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/userbank/save")
    fun saveBankCard(@Body body: RequestBody): Observable<BaseBean<String>>

    /**
     * 修改银行卡状态
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/userbank/updateIsDelet")
    fun updateBankCardStatus(@Body body: RequestBody): Observable<BaseBean<Unit>>

    /**
     * 上传文件
     * @param body
     */
    @POST("api/upload/uploadFiles")
    fun uploadFiles(@Body body: MultipartBody): Observable<BaseBean<List<String>>>

    /**
     * 上传会员头像
     * @param body
     */
    @POST("api/upload/upMemberImg")
    fun uploadMemberImage(@Body body: MultipartBody): Observable<BaseBean<List<String>>>

    /**
     * 修改资料
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/user/updateUser")
    fun updateUser(@Body body: RequestBody): Observable<BaseBean<String>>

    /**
     * 系统划转价格
     */
    @POST("api/wellet/transferAmount")
    fun getTransferAmount(): Observable<BaseBean<TransferAmountBean>>

    /**
     * 获取拼团列表
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/group/myParticipateInGroup")
    fun getMyAssembles(@Body body: RequestBody): Observable<BaseBean<List<AssembleBean>>>

    /**
     * 拼团查询
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/group/myParticipateInGroup")
    fun getMyAssemblesList(@Body body: RequestBody): Observable<BaseBean<List<AssembleBean>>>

    /**
     * 拼团详情
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/group/participateInGroupInform")
    fun getAssembleDetail(@Body body: RequestBody): Observable<BaseBean<AssembleDetailBean>>

    /**
     * 修改支付密码
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/auth/changePayPassword")
    fun changePayPassword(@Body body: RequestBody): Observable<BaseBean<Any>>

    /**
     * 足迹列表
     */
    @POST("api/footprint/sharelist")
    fun getFootprintShareList(): Observable<BaseBean<TrackBean>>

    /**
     * 删除某条足迹
     * @param footprintId
     */
    @GET("api/footprint/delete")
    fun deleteFootprint(@Query("footprintId") footprintId: String): Observable<BaseBean<String>>

    /**
     * 删除全部足迹
     */
    @POST("api/footprint/deleteAll")
    fun deleteAllFootprints(): Observable<BaseBean<String>>

    /**
     * 上传打款凭证
     */
    @JvmSuppressWildcards
    @POST("api/remittanceadvice/addRemittanceLog")
    fun addRemittanceLog(@Body body: RequestBody): Observable<BaseBean<Unit>>

    /**
     * 提交兑换信息储存打款记录
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/remittanceadvice/addRemittanceLog")
    fun submitRemittanceLog(@Body body: RequestBody): Observable<BaseBean<WithdrawDepositBean>>

    /**
     * 划转打款记录
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/remittanceadvice/list")
    fun getExchangeDetails(@Body body: RequestBody): Observable<BaseBean<ExchangeDetailBean>>

    /**
     * 划转记录
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/transactiondetails/list")
    fun getTransferDetails(@Body body: RequestBody): Observable<BaseBean<TransferDetailBean>>

    /**
     * 划转列表
     */
    @POST("api/remittanceadvice/queryAll")
    fun getRemittanceList(): Observable<BaseBean<List<RemittanceLogBean>>>

    /**
     * 实名认证保存
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/realname/inToRealName")
    fun submitRealName(@Body body: RequestBody): Observable<BaseBean<Certification>>

    /**
     * 积分参数配置
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/transactiondetails/amountList")
    fun getTransactionAmounts(@Body body: RequestBody): Observable<BaseBean<TransactiondetailBean>>

    /**
     * 实名认证信息查询
     */
    @POST("api/realname/realNameInfo")
    fun getRealNameInfo(): Observable<BaseBean<Certification>>

    /**
     * 划转校验
     */
    @JvmSuppressWildcards
    @POST("api/wellet/checkExchange")
    fun checkExchange(): Observable<BaseBean<WithdrawDepositBean>>

    /**
     * 钱包转账
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/wellet/transfer")
    fun transferBalance(@Body body: RequestBody): Observable<BaseBean<String>>

    /**
     * 发送短信验证码
     */
    @POST("api/auth/sendMsgCodeToUser")
    fun sendMsgCodeToUser(): Observable<BaseBean<Unit>>

    /**
     * 划转到钱包
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/wellet/exchange")
    fun exchangeWallet(@Body body: RequestBody): Observable<BaseBean<String>>

    /**
     * 积分明细
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/transactiondetails/list")
    fun getIntegralDetails(@Body body: RequestBody): Observable<BaseBean<IntegralDetailBean>>

    /**
     * 余额明细
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/transactiondetails/list")
    fun getBalanceDetails(@Body body: RequestBody): Observable<BaseBean<BalanceDetailBean>>

    /**
     * 兑换明细
     */
    @JvmSuppressWildcards
    @POST("api/wellet/exchangeList")
    fun getExchangeList(): Observable<BaseBean<List<WithdrawInfoBean>>>

    /**
     * 修改订单地址
     */
    @JvmSuppressWildcards
    @POST("api/order/changeOrderAddress")
    fun changeOrderAddress(@Body body: RequestBody): Observable<BaseBean<AddressChangeBean>>

    /**
     * 查询收货地址列表
     */
    @POST("api/address/list")
    fun getAddressList(): Observable<BaseBean<List<AddressBean>>>

    /**
     * 删除收货地址
     */
    @JvmSuppressWildcards
    @POST("api/address/delete")
    fun deleteAddress(@Body body: RequestBody): Observable<BaseBean<String>>

    /**
     * 保存收货地址
     */
    @JvmSuppressWildcards
    @POST("api/address/save")
    fun saveAddress(@Body body: RequestBody): Observable<BaseBean<AddressBean>>

    /**
     * 判断用户是否设置支付密码
     */
    @POST("api/auth/isExistencePayPassword")
    fun hasPayPassword(): Observable<BaseBean<PasswordBean>>

    /**
     * 验证支付密码
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/auth/checkPayPassword")
    fun checkPayPassword(@Body body: RequestBody): Observable<BaseBean<Any>>

    /**
     * 团队统计
     */
    @POST("api/user/teamList")
    fun getTeamList(): Observable<BaseBean<FansBean>>

    /**
     * 兑换汇率
     */
    @JvmSuppressWildcards
    @POST("api/remittanceadvice/getCoinInfo")
    fun getExchangeCoinInfo(@Body body: RequestBody): Observable<BaseBean<ExchangeBean>>

    /**
     * 留言
     */
    @JvmSuppressWildcards
    @POST("api/message/save")
    fun saveMessage(@Body body: RequestBody): Observable<BaseBean<String>>

    /**
     * 热卖商品
     */
    @POST("api/goods/queryHotGoods")
    fun getHotGoods(): Observable<BaseBean<CategoryGoodBean>>

    /**
     * 微信信息
     */
    @POST("/api/auth/getWeChatInfo")
    fun getWeChatInfo(): Observable<BaseBean<WeChatInfoBean>>

    /**
     * 会员专区
     */
    @POST("api/order/vipBuy")
    fun getVipBuyInfo(): Observable<BaseBean<PayInfoBean>>

    /**
     * 专场图片
     */
    @JvmSuppressWildcards
    @POST("api/ad/list")
    fun getAdList(@Body body: RequestBody): Observable<BaseBean<BannerBean>>

    /**
     * 用户当前晚长值
     */
    @POST("api/user/getMyXCoinInfo")
    fun getMyXCoinInfo(): Observable<BaseBean<MyXCoinInfo>>

    /**
     * 查询转账用户名
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/auth/queryMemberAccountByPhone")
    fun queryMemberByPhone(@Body body: RequestBody): Observable<BaseBean<TransferPhoneBean>>


}
