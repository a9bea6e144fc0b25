/*
 * Shows the receiver, amount and share count from the launching intent. On confirm it chains two
 * calls: TokenService.transfer sends the amount from the current wallet to the receiver, and the
 * returned hash goes with the buyer's details to ProjectService.sendBUYInfo. The confirm button
 * stays disabled while the chain runs. A refusal or an error shows a toast and enables the button
 * again.
 */
package com.zenletia.v_wallet.activity.transfer;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.zenletia.v_wallet.R;
import com.zenletia.v_wallet.activity.NBaseActivity;
import com.zenletia.v_wallet.item.Token;
import com.zenletia.v_wallet.item.response.BuyProjectResponse;
import com.zenletia.v_wallet.service.http.CytonSubscriber;
import com.zenletia.v_wallet.service.http.ProjectService;
import com.zenletia.v_wallet.service.http.TokenService;
import com.zenletia.v_wallet.util.db.DBWalletUtil;
import com.zenletia.v_wallet.view.button.FillButton;

/**
 * Confirms an order: pays the project's wallet in VLK, then reports the purchase with the
 * transaction hash. On success the result is RESULT_OK.
 */
public class ProjectTransferActivity extends NBaseActivity {

    private TextView receiverText;
    private TextView amountText;
    private TextView sharesText;
    private FillButton confirmButton;

    private Token token;
    private long projectId;
    private String name;
    private String phone;
    private String address;
    private String receiver;
    private double amount;
    private long shares;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_project_transfer;
    }

    @Override
    protected void initView() {
        receiverText = findViewById(R.id.transfer_receiver);
        amountText = findViewById(R.id.transfer_amount);
        sharesText = findViewById(R.id.transfer_shares);
        confirmButton = findViewById(R.id.transfer_confirm);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The launching screen has to use exactly these literal extra keys. Missing extras leave 0
        // or null.
        projectId = intent.getLongExtra("EXTRA_PROJECT_ID", 0);
        token = intent.getParcelableExtra("extra_token");
        name = intent.getStringExtra("EXTRA_NAME");
        phone = intent.getStringExtra("EXTRA_PHONE");
        address = intent.getStringExtra("EXTRA_ADDRESS");
        receiver = intent.getStringExtra("EXTRA_RECEIVED_ADDRESS");
        amount = intent.getDoubleExtra("EXTRA_TRANSFER_AMOUNT", 0);
        shares = intent.getLongExtra("EXTRA_TRANSFER_NUMBER", 0);

        receiverText.setText("收款地址：" + receiver);
        // Without a token the label still reads VLK.
        amountText.setText(amount + " " + (token == null ? "VLK" : token.symbol));
        sharesText.setText("购买份数：" + shares);
    }

    @Override
    protected void initAction() {
        confirmButton.setOnClickListener(view -> transfer());
    }

    private void transfer() {
        // This exit comes before the button is disabled, so the button stays clickable.
        if (token == null) {
            Toast.makeText(this, "钱包中没有VLK", Toast.LENGTH_LONG).show();
            return;
        }
        String from = DBWalletUtil.getCurrentWallet(this).address;
        confirmButton.setClickAble(false);
        // flatMap sends the report only once the transfer has produced a hash; a failed transfer
        // skips the report and goes straight to onError. The report takes a whole amount:
        // Math.round turns 2.5 into 3 and 2.4 into 2.
        TokenService.transfer(from, token, receiver, amount)
                .flatMap(hash -> ProjectService.sendBUYInfo(this, Math.round(amount), from, projectId, shares,
                        name, phone, address, hash))
                .subscribe(new CytonSubscriber<BuyProjectResponse>() {
                    @Override
                    public void onNext(BuyProjectResponse response) {
                        // Only a success value of 1 closes the screen with RESULT_OK. Any other
                        // value shows the server's message.
                        if (response.getSuccess() == 1) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            refused(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super logs the error through CytonSubscriber before the toast is shown.
                        super.onError(e);
                        refused(e.getMessage());
                    }
                });
    }

    /**
     * Used by both failure paths, so the user can try again.
     */
    private void refused(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        confirmButton.setClickAble(true);
    }
}
