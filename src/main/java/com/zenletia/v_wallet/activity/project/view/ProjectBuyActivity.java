/*
 * Takes a share count and delivery details for one product, shows a running total, and hands the
 * purchase to ProjectTransferActivity. initView reads the product from the intent and binds views,
 * and initData then loads the product image and attaches the total watcher and the submit handler.
 * The city picker and the transfer screen both come back through onActivityResult. A picked city
 * fills the city field, and a return from the transfer request closes this screen.
 */
package com.zenletia.v_wallet.activity.project.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenletia.v_wallet.R;
import com.zenletia.v_wallet.activity.NBaseActivity;
import com.zenletia.v_wallet.activity.product.address.City;
import com.zenletia.v_wallet.activity.product.address.CitySelectActivity;
import com.zenletia.v_wallet.activity.transfer.ProjectTransferActivity;
import com.zenletia.v_wallet.item.Token;
import com.zenletia.v_wallet.item.product.ProductDetail;
import com.zenletia.v_wallet.util.db.DBWalletUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ProjectBuyActivity extends NBaseActivity implements View.OnClickListener {

    /**
     * Request code for the transfer screen; its return finishes this activity.
     */
    public static final int BUY_FINISHED = 0x8001;

    /**
     * Same keys ProjectDetailActivity uses when it starts this screen.
     */
    public static final String VLK_SELLING_PROJECT_ID = "VLK_SELLING_PROJECT_ID";
    public static final String VLK_SELLING_PROJECT_DETAIL = "VLK_SELLING_PROJECT_DETAIL";
    public static final String EXTRA_TAG = "extra_tag";

    private ProductDetail vlkSellingProject;
    private Long projectId;
    private ImageView product_image_view;
    private RadioButton total_amount;
    private TextView project_support_number;
    private RadioButton submit;

    private TextView nameTextView;
    private TextView phoneTextView;

    private TextView addressTextView;

    private TextView tv_city1;
    private City city;
    private ArrayList<City> toCitys;
    EditText edit_number_total_buy;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_vlk_project_buy;
    }

    @Override
    protected void initView() {
        projectId = getIntent().getLongExtra(VLK_SELLING_PROJECT_ID, 0);
        // Must be present: initView and initData dereference it at once.
        vlkSellingProject = getIntent().getParcelableExtra(VLK_SELLING_PROJECT_DETAIL);

        product_image_view = findViewById(R.id.product_image_view);
        total_amount = findViewById(R.id.total_amount);
        submit = findViewById(R.id.submit);
        nameTextView = findViewById(R.id.product_name);
        // The product name is set here because the next line points nameTextView at the
        // receiver-name input, which the submit handler reads.
        nameTextView.setText(vlkSellingProject.getName());

        nameTextView = findViewById(R.id.et_shouhuoren);
        phoneTextView = findViewById(R.id.et_Mobile);
        addressTextView = findViewById(R.id.et_xiangxidizhi);

        edit_number_total_buy = findViewById(R.id.support_number);

        tv_city1 = findViewById(R.id.tv_city1);
        tv_city1.setOnClickListener(this);
        // An empty City is what the picker receives before any choice is made.
        city = new City();
        toCitys = new ArrayList<>();
    }


    @Override
    protected void initData() {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.ic_launcher);
        // The launcher icon shows while loading and if the image fails.
        Glide.with(getBaseContext()).load(vlkSellingProject.image).apply(options).into(product_image_view);

        edit_number_total_buy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows a zero total. The field takes at most 18 digits, so
                // parseLong always fits.
                String numberText = edit_number_total_buy.getText().toString();
                if ("".equals(numberText)) {
                    total_amount.setText("合计：0 VLK");
                    return;
                }
                Long supportNumber = Long.parseLong(numberText);
                // The price string is parsed on every edit, so it must be a plain decimal number.
                Double projectPrice = Double.parseDouble(vlkSellingProject.getPrice());
                // The total is share count times unit price, multiplied in decimal. For example,
                // 3 shares at price 1.5 shows 4.5, and at 0.1 shows 0.3.
                String amount = "" + BigDecimal.valueOf(projectPrice)
                        .multiply(BigDecimal.valueOf(supportNumber)).doubleValue();
                total_amount.setText("合计：" + amount + " VLK");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before validation, so it appears even when a check below stops the
                // purchase.
                Toast.makeText(ProjectBuyActivity.this, "提交购买", Toast.LENGTH_LONG).show();

                String supportNumber = edit_number_total_buy.getText().toString();
                String buyerName = nameTextView.getText().toString();
                String buyerPhone = phoneTextView.getText().toString();
                String buyerCity = tv_city1.getText().toString();
                String buyerStreet = addressTextView.getText().toString();
                // Checks run in this order and only the first failing one shows its message.
                if (supportNumber == null || "".equals(supportNumber)) {
                    Toast.makeText(ProjectBuyActivity.this, "输入份数不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (buyerName == null || "".equals(buyerName)) {
                    Toast.makeText(ProjectBuyActivity.this, "姓名不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (buyerPhone == null || "".equals(buyerPhone)) {
                    Toast.makeText(ProjectBuyActivity.this, "电话不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if ("".equals(buyerCity) || "".equals(buyerStreet)) {
                    Toast.makeText(ProjectBuyActivity.this, "收货地址不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // City text and street are joined with one space, e.g. "CityA" and "Street 5" give
                // "CityA Street 5".
                String buyerAddress = buyerCity + " " + buyerStreet;

                Long buyerProjectTotalNumber = Long.parseLong(supportNumber);
                Double projectPrice = Double.parseDouble(vlkSellingProject.getPrice());
                // The VLK token comes from the local wallet database and is passed on to the
                // transfer screen.
                Token vlkToken = DBWalletUtil.getVLKToken(mActivity);
                Intent intent = new Intent(mActivity, ProjectTransferActivity.class);
                // The product's own id is sent, not the projectId read from this screen's intent.
                intent.putExtra("EXTRA_PROJECT_ID", vlkSellingProject.getId());
                intent.putExtra("extra_token", vlkToken);
                intent.putExtra("EXTRA_NAME",buyerName);
                intent.putExtra("EXTRA_PHONE",buyerPhone);
                intent.putExtra("EXTRA_ADDRESS",buyerAddress);
                // The product's wallet address is the receiving side of the transfer.
                intent.putExtra("EXTRA_RECEIVED_ADDRESS", vlkSellingProject.getProductWalletAddress());
                // Sends the same product as on screen: count times price multiplied in decimal, plus
                // the raw share count.
                intent.putExtra("EXTRA_TRANSFER_AMOUNT", BigDecimal.valueOf(projectPrice)
                        .multiply(BigDecimal.valueOf(buyerProjectTotalNumber)).doubleValue());
                intent.putExtra("EXTRA_TRANSFER_NUMBER", buyerProjectTotalNumber);

                // The result returns under BUY_FINISHED and closes this screen in
                // onActivityResult.
                startActivityForResult(intent, BUY_FINISHED);
            }
        });
    }

    @Override
    protected void initAction() {

    }

    @Override
    public void onClick(View view) {
        if (view == tv_city1) {
            Intent intent = new Intent(this, CitySelectActivity.class);
            intent.putExtra("city", city);
            // RESULT_FIRST_USER is used as the request code, which onActivityResult matches to
            // tell a city pick apart.
            startActivityForResult(intent, Activity.RESULT_FIRST_USER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is tested first, so any result carrying RESULT_CITY is routed by request
        // code before BUY_FINISHED is considered.
        if (resultCode == CitySelectActivity.RESULT_CITY) {
            if (requestCode == Activity.RESULT_FIRST_USER) {
                // Assumes data and its "city" extra are present whenever the picker returns RESULT_CITY.
                city = data.getParcelableExtra("city");
                // Province, city and district are joined with no separator.
                tv_city1.setText(city.getProvince() + city.getCity() + city.getDistrict());
            } else if (requestCode == Activity.RESULT_FIRST_USER + 1) {
                toCitys = data.getParcelableArrayListExtra("toCitys");
                StringBuffer cityNames = new StringBuffer();
                // Names are joined with a full-width comma and none after the last, e.g. three
                // cities X, Y, Z give "X，Y，Z".
                for (int i = 0; i < toCitys.size(); i++) {
                    if (i == toCitys.size() - 1) {
                        cityNames.append(toCitys.get(i).getCity());
                    } else {
                        cityNames.append(toCitys.get(i).getCity() + "，");
                    }
                }
            }
        } else if (requestCode == BUY_FINISHED) {
            // Runs for any result code other than RESULT_CITY, including a cancel, so leaving the
            // transfer screen always closes this one.
            finish();
        }
    }
}
