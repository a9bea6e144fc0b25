/*
 * Builds a Token from three text fields, appends it to the current wallet's token list, and saves
 * the wallet before closing. NBaseActivity runs initView before initAction, so the fields are
 * bound when the click listener reads them.
 */
package com.zenletia.v_wallet.activity.addtoken;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.zenletia.v_wallet.R;
import com.zenletia.v_wallet.activity.NBaseActivity;
import com.zenletia.v_wallet.item.Token;
import com.zenletia.v_wallet.item.Wallet;
import com.zenletia.v_wallet.util.db.DBWalletUtil;
import com.zenletia.v_wallet.view.button.CommonButton;

/**
 * Adds a token (contract address, symbol, chain name) to the current wallet.
 */
public class AddTokenActivity extends NBaseActivity {

    private EditText contractAddressEdit;
    private EditText symbolEdit;
    private EditText chainNameEdit;
    private CommonButton confirmButton;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_add_token;
    }

    @Override
    protected void initView() {
        contractAddressEdit = findViewById(R.id.add_token_contract_address);
        symbolEdit = findViewById(R.id.add_token_symbol);
        chainNameEdit = findViewById(R.id.add_token_chain_name);
        confirmButton = findViewById(R.id.add_token_confirm);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initAction() {
        confirmButton.setOnClickListener(view -> {
            Token token = new Token();
            token.contractAddress = contractAddressEdit.getText().toString().trim();
            token.symbol = symbolEdit.getText().toString().trim();
            token.chainName = chainNameEdit.getText().toString().trim();
            // Values are trimmed first, so input of only whitespace counts as empty. The chain
            // name may stay empty. A failed check shows a toast and keeps the screen open.
            if (TextUtils.isEmpty(token.contractAddress) || TextUtils.isEmpty(token.symbol)) {
                Toast.makeText(this, "合约地址和代币名称不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            // A new token starts with a zero balance.
            token.balance = 0.0;
            // The whole wallet is loaded, its list is extended and the wallet is written back. The
            // save therefore stores every token the wallet held plus the new one.
            Wallet wallet = DBWalletUtil.getCurrentWallet(this);
            wallet.tokens.add(token);
            DBWalletUtil.saveWallet(this, wallet);
            finish();
        });
    }
}
