/*
 * Shows the current wallet's tokens that pass isListed (native tokens here, which subclasses can
 * change by overriding) in a RecyclerView whose rows can be switched on or off or reordered by
 * dragging. initData sets up the list and calls reloadTokens, which fills mTokenItemList through
 * getMyTokens and attaches a new TokenAdapter. The adapter and the touch callback share
 * mTokenItemList and mTokenStatus. When mTokenStatus is true, each row shows a selection switch
 * that writes to its Token's selected flag. When it is false, rows show a drag handle, and moves
 * swap entries in the list.
 */
package com.zenletia.v_wallet.fragment.wallet

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.zenletia.v_wallet.R
import com.zenletia.v_wallet.fragment.NBaseFragment
import com.zenletia.v_wallet.item.Token
import com.zenletia.v_wallet.util.TokenLogoUtil
import com.zenletia.v_wallet.util.db.DBWalletUtil
import com.zenletia.v_wallet.util.ether.EtherUtil

open class ETHTokenFragment : NBaseFragment(), View.OnClickListener {
    /**
     * Every adapter call reads this list by position, so its order is the displayed order;
     * getMyTokens clears and refills it, and exchange swaps entries in place.
     */
    var mTokenItemList = mutableListOf<Token>()
    private var mTokenListNoDragged = mutableListOf<Token>()
    private lateinit var mAdapter: TokenAdapter
    /**
     * True means selection mode and false means sort mode; rows read it only when bound, so
     * visible rows keep their old look until they are rebound.
     */
    var mTokenStatus = true
    /**
     * Built with the fragment but only attached to the list in initData.
     */
    val mItemTouchHelper = ItemTouchHelper(SimpleItemTouchCallback())

    companion object {
        val TAG: String = ETHTokenFragment::class.java.name
    }

    /**
     * The layout manager is set before reloadTokens installs the adapter, and the touch helper is
     * attached last, once the list has its data.
     */
    override fun initData() {
        view!!.findViewById<RecyclerView>(R.id.token_selector_recycler).layoutManager =
            LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.token_selector_recycler).isNestedScrollingEnabled = false
        reloadTokens()
        mItemTouchHelper.attachToRecyclerView(view!!.findViewById(R.id.token_selector_recycler))
    }


    override fun initView() {

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
        }

    }

    override fun initAction() {

    }

    /**
     * Clears the list first so that repeated calls replace the rows instead of adding duplicates;
     * a wallet with no listed tokens leaves the list empty and calls finishRefresh.
     */
    private fun getMyTokens() {
        val tokenList = DBWalletUtil.getCurrentWallet(context).tokens
        mTokenItemList.clear()
        for (token in tokenList) {
            // Only the tokens this tab lists; Token(token) wraps each one, so selection and order
            // changes apply to these wrappers.
            if (isListed(token)) {
                mTokenItemList.add(Token(token))
            }
        }
        if (mTokenItemList.size == 0) {
            finishRefresh()
        }
    }

    /** This tab lists the native tokens. */
    protected open fun isListed(token: Token) = EtherUtil.isNative(token)

    /**
     * Creates a fresh adapter on every call and replaces the one already on the list.
     */
    private fun reloadTokens() {
        getMyTokens()
        mAdapter = TokenAdapter()
        view!!.findViewById<RecyclerView>(R.id.token_selector_recycler).adapter = mAdapter
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Keeps the current adapter and only refills the list before a full rebind.
     */
    private fun refreshTokens(ivRefresh: Boolean) {
        getMyTokens()
        mAdapter.notifyDataSetChanged()
    }

    private fun finishRefresh() {
    }


    private inner class TokenAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_token_info, parent, false)
            return TokenViewHolder(view)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TokenViewHolder) {
                TokenLogoUtil.setLogo(mTokenItemList[position], requireContext(), holder.mIvTokenImage)
                holder.mTvTokenChainName.text = mTokenItemList[position].chainName
                holder.mTvTokenSymbol.text = mTokenItemList[position].symbol
                if (!TextUtils.isEmpty(mTokenItemList[position].contractAddress)) {
                    holder.mTvTokenContractAddress.text = mTokenItemList[position].contractAddress
                    holder.mTvTokenContractAddress.visibility = View.VISIBLE
                } else {
                    holder.mTvTokenContractAddress.visibility = View.GONE
                }
                // Removing the old listener first stops the isChecked assignment from firing a
                // recycled row's listener, which would write this state into another token.
                holder.mSwtTokenSelect.setOnCheckedChangeListener(null)
                holder.mSwtTokenSelect.isChecked = mTokenItemList[position].selected
                // The listener captures the bind-time position, so the token it updates is
                // whichever one sits at that index when the switch is toggled.
                holder.mSwtTokenSelect.setOnCheckedChangeListener { compoundButton, isChecked ->
                    mTokenItemList[position].selected = isChecked
                }
                // In sort mode, a touch down starts the drag at once without a long press;
                // returning false lets the event reach the row's other handlers.
                holder.mRlRoot.setOnTouchListener { _, event ->
                    if (event!!.action == MotionEvent.ACTION_DOWN) {
                        if (mTokenStatus) {
                            // Nothing to do
                        } else {
                            mItemTouchHelper.startDrag(holder)
                        }
                    }
                    false
                }
                if (mTokenStatus) {
                    holder.mSwtTokenSelect.visibility = View.VISIBLE
                    holder.mIvTokenDrag.visibility = View.GONE
                } else {
                    holder.mSwtTokenSelect.visibility = View.GONE
                    holder.mIvTokenDrag.visibility = View.VISIBLE
                }
                holder.itemView.tag = position
            }
        }

        override fun getItemCount(): Int {
            return mTokenItemList.size
        }

        inner class TokenViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var mIvTokenImage: ImageView
            var mTvTokenChainName: TextView
            var mTvTokenSymbol: TextView
            var mTvTokenContractAddress: TextView
            var mSwtTokenSelect: Switch
            var mIvTokenDrag: ImageView
            var mRlRoot: RelativeLayout

            init {
                mIvTokenImage = view.findViewById(R.id.token_image)
                mTvTokenChainName = view.findViewById(R.id.token_chain_name_text)
                mTvTokenSymbol = view.findViewById(R.id.token_symbol_text)
                mTvTokenContractAddress = view.findViewById(R.id.token_contract_address)
                mSwtTokenSelect = view.findViewById(R.id.switch_token_select)
                mIvTokenDrag = view.findViewById(R.id.iv_drag)
                mRlRoot = view.findViewById(R.id.rl_root)
            }
        }

        /**
         * Swaps two entries with remove and insert, e.g. [A,B,C,D] with aPos=1, bPos=2 becomes
         * [A,C,C,D] after the first insert, then [A,C,B,D].
         */
        fun exchange(aPos: Int, bPos: Int) {
            val aTemp = mTokenItemList[aPos]
            val bTemp = mTokenItemList[bPos]
            mTokenItemList.removeAt(aPos)
            mTokenItemList.add(aPos, bTemp)
            mTokenItemList.removeAt(bPos)
            mTokenItemList.add(bPos, aTemp)
            notifyItemMoved(aPos, bPos)
        }

    }

    private inner class SimpleItemTouchCallback : ItemTouchHelper.Callback() {
        /**
         * Drag is allowed in all four directions, and the swipe flags are 0, so no swipe is
         * started.
         */
        override fun getMovementFlags(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?): Int {
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            return makeMovementFlags(dragFlags, 0)
        }

        /**
         * Long-press dragging is on only in sort mode, matching the touch-down drag in
         * onBindViewHolder.
         */
        override fun isLongPressDragEnabled(): Boolean {
            return !mTokenStatus
        }

        /**
         * Each step of a drag swaps the dragged row with the row under it; returning true tells
         * the helper that the move was applied.
         */
        override fun onMove(
            recyclerView: RecyclerView?,
            viewHolder: RecyclerView.ViewHolder?,
            target: RecyclerView.ViewHolder?
        ): Boolean {
            mAdapter.exchange(viewHolder!!.adapterPosition, target!!.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int) {}
    }

    override fun getContentLayout() = R.layout.fragment_token_selector
}
