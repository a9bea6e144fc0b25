/*
 * Shows a purchase confirmation dialog for one selling project, with the wallet's VLK balance, the
 * project logo, an amount field echoed into a payment line, and confirm and cancel buttons.
 * getInstance builds the dialog, attaches the project and shows it. Showing runs onCreate, which
 * binds views, sizes the window and loads the logo before wiring the field and buttons, so the
 * project must be set before show. The listeners can be set later because they are read only on
 * click.
 */
package com.zenletia.v_wallet.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenletia.v_wallet.R;
import com.zenletia.v_wallet.item.vlk.VLKSellingProject;
import com.zenletia.v_wallet.util.ScreenUtils;
import com.zenletia.v_wallet.util.TokenLogoUtil;
import com.zenletia.v_wallet.util.db.DBWalletUtil;
import com.zenletia.v_wallet.view.dialog.listener.OnDialogCancelClickListener;
import com.zenletia.v_wallet.view.dialog.listener.OnDialogOKClickListener;

public class BuyProjectDialog extends Dialog {

    /**
     * The balance is read once in the constructor, so the shown balance does not change while the
     * dialog is open.
     */
    private Double vlkBalance;
    private Context context;

    private ImageView image_view_vlk_project_icon;
    private TextView vlk_remaining_total;
    private EditText edit_text_total_buy;
    private TextView pay_text_view;
    private Button btn_confirm;
    private Button btn_cancel;

    private OnDialogOKClickListener okClickListener = null;
    private OnDialogCancelClickListener cancelClickListener = null;

    private VLKSellingProject vlkSellingProject;

    private BuyProjectDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        vlkBalance = DBWalletUtil.getVLKBalance(context);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Order matters: setProject comes before show, since show triggers onCreate, which reads the
     * project for the logo.
     */
    public static BuyProjectDialog getInstance(@NonNull Context context,
                                               VLKSellingProject project){
        BuyProjectDialog buyProjectDialog = new BuyProjectDialog(context);
        buyProjectDialog.setProject(project);
        buyProjectDialog.show();
        return buyProjectDialog;
    }

    public void setProject(VLKSellingProject vlkSellingProject) {
        this.vlkSellingProject = vlkSellingProject;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vlk_buy_confirm);
        initView();
        initAction();
    }

    private void initView() {
        image_view_vlk_project_icon = findViewById(R.id.image_view_vlk_project_icon);
        vlk_remaining_total = findViewById(R.id.vlk_remaining_total);
        edit_text_total_buy = findViewById(R.id.edit_text_total_buy);
        pay_text_view = findViewById(R.id.pay_text_view);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_cancel = findViewById(R.id.btn_cancel);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Stretches the dialog to the full screen width.
        lp.width = ScreenUtils.getScreenWidth(context);
        getWindow().setAttributes(lp);
        // Concatenating with an empty string turns the Double into text, so 12.5 becomes "12.5".
        vlk_remaining_total.setText(vlkBalance + "");
        initData();
    }

    private void initData() {
        // With no project set, the icon keeps whatever the layout provides.
        if(vlkSellingProject != null)
            TokenLogoUtil.INSTANCE.setProjectItemIcon(context, vlkSellingProject.getLogoUrl(), image_view_vlk_project_icon);
    }

    private void initAction() {
        edit_text_total_buy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The field's raw text is shown with no price applied: typing 3 shows the label,
                // then 3, then VLK, and clearing the field leaves just the label and unit.
                pay_text_view.setText("合计支付：" + charSequence.toString() + "VLK");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // A set OK listener takes over, so it must dismiss the dialog itself; without one, confirm
        // only closes it.
        btn_confirm.setOnClickListener(view -> {
            if (okClickListener != null)
                okClickListener.onClick(BuyProjectDialog.this);
            else
                dismiss();
        });
        btn_cancel.setOnClickListener(view -> {
            if (cancelClickListener != null)
                cancelClickListener.onClick(BuyProjectDialog.this);
            else
                dismiss();
        });
    }

    // 设置确认按钮事件
    public void setOnOkClickListener(OnDialogOKClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    // 设置取消按钮事件
    public void setOnCancelClickListener(OnDialogCancelClickListener cancelClickListener){
        this.cancelClickListener = cancelClickListener;
    }

}
