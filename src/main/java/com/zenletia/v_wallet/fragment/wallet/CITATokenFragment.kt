package com.zenletia.v_wallet.fragment.wallet

import com.zenletia.v_wallet.item.Token
import com.zenletia.v_wallet.util.ether.EtherUtil

/**
 * The Vector tab: the wallet's tokens that are not native, in ETHTokenFragment's list.
 */
class CITATokenFragment : ETHTokenFragment() {

    companion object {
        /**
         * The class name serves as a tag unique to this class.
         */
        val TAG: String = CITATokenFragment::class.java.name
    }

    override fun isListed(token: Token) = !EtherUtil.isNative(token)
}
