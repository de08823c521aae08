/*
 * Callbacks that show either a failure with its code or one Certification.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.Certification

interface CertificationView : BaseView {
	fun showFailure(message: String, code: Int)
	fun showCertification(certification: Certification)
}
