package com.melvaRex.idealNewLife.ui.goods

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.goods.activity.GoodsDetailActivity
import com.melvaRex.idealNewLife.ui.goods.activity.OrderGoodActivity
import com.melvaRex.idealNewLife.ui.mine.click
import com.melvaRex.idealNewLife.ui.mine.open
import com.melvaRex.idealNewLife.view.dialog.PayPasswordDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Shop
import stubserver.StubServer
import java.math.BigDecimal

/** Helpers of the goods screens' tests: a member who can pay, and the order confirmation. */
fun StubBackend.payer(phone: String = "13900000009", balance: String = "0", address: String = "文三路1号"): Shop.Member {
    // Only the first payer signs in; later ones are just registered, so the app stays signed in as
    // the first. Their id is one past the member count.
    val member = if (server.shop.members.isEmpty()) signIn(phone) else Shop.Member(server.shop.members.size + 1, phone, "x", "").also { server.shop.members[phone] = it }
    // is_default "1" makes this the address the confirmation shows, with userName 张三.
    val fields = mapOf("userName" to "张三", "telNumber" to phone, "provinceName" to "浙江省", "cityName" to "杭州市", "countyName" to "西湖区", "detailInfo" to address, "is_default" to "1")
    server.shop.addresses.save(member, null, StubServer.Call(fields, phone))
    // The balance is taken from text, e.g. "100".
    member.balance = BigDecimal(balance)
    // This is the password the tests type into the dialog.
    member.payPassword = "123456"
    return member
}

/** The detail of goods [id], shown. */
fun detail(id: Int): GoodsDetailActivity = Robolectric.buildActivity(GoodsDetailActivity::class.java, Intent().putExtra("id", id)).setup().get()
    .also { awaitMain("the goods") { it.findViewById<TextView>(R.id.tv_goods_name).text.isNotEmpty() } }

/** The content of the popup window shown last. */
val popup: View get() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

/** The order confirmation of group type (goods) [goods], as the goods screens start it. */
fun checkout(goods: Int, orderType: Int, number: Int = 0, groupId: String = ""): OrderGoodActivity {
    OrderGoodActivity.startOrder(null, goods, number, groupId, orderType)
    // The confirmation is ready once its order list holds the one goods row.
    return open<OrderGoodActivity>().also { awaitMain("the confirmation") { it.findViewById<RecyclerView>(R.id.rv_order).adapter!!.itemCount == 1 } }
}

/** Chooses the balance, submits and gives [password] in the pay password dialog. */
fun OrderGoodActivity.payByBalance(password: String) {
    click(R.id.ll_voucher)
    click(R.id.bt_commit)
    // The dialog's view must exist before its password field can be filled.
    awaitMain("the pay password dialog") { supportFragmentManager.fragments.any { it is PayPasswordDialog && it.view != null } }
    // last(): the dialog of an earlier attempt may still be among the fragments, and the newest
    // one takes the password. Setting the text is all that follows; no click is made.
    supportFragmentManager.fragments.filterIsInstance<PayPasswordDialog>().last().requireView().findViewById<EditText>(R.id.password).setText(password)
}
