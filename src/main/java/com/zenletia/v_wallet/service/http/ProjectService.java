/*
 * Wraps a set of wallet backend endpoints as RxJava 1 observables: each public method builds a
 * form-encoded POST, runs it synchronously inside a Callable, parses the JSON body with Gson and
 * returns either the whole response object or a field pulled out of it. Every observable is cold,
 * so nothing is sent until subscription, and each new subscription sends the request again. Work
 * runs on a new thread per subscription and results are delivered on the Android main thread.
 * Network, parsing or null-dereference exceptions thrown inside the Callable reach the
 * subscriber's onError rather than the caller.
 */
package com.zenletia.v_wallet.service.http;

import android.content.Context;

import com.zenletia.v_wallet.item.contract.CITAContract;
import com.zenletia.v_wallet.item.contract.ContractResponse;
import com.zenletia.v_wallet.item.product.ProductDetail;
import com.zenletia.v_wallet.item.response.BannerResponse;
import com.zenletia.v_wallet.item.response.BuyProjectResponse;
import com.zenletia.v_wallet.item.response.ProjectDetailResponse;
import com.zenletia.v_wallet.item.response.ProjectListResponse;
import com.zenletia.v_wallet.item.response.ProjectResponse;
import com.zenletia.v_wallet.item.response.PurchaseRecordContent;
import com.zenletia.v_wallet.item.response.PurchaseRecordResponse;
import com.zenletia.v_wallet.item.response.RefundPlanResponse;
import com.zenletia.v_wallet.item.response.RefundPlanResult;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 项目服务.
 */

public class ProjectService {

    /**
     * Lazily created shared client for getHttpClient; the request methods in this class send
     * through HttpService.getHttpClient() instead.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * Page size used to scale the item count requested by getAvailableProjects.
     */
    private static final int NUMBER = 20;

    /**
     * Builds a default OkHttpClient on the first call and returns that same instance on every
     * later call.
     */
    public static OkHttpClient getHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .build();
        }
        return mOkHttpClient;
    }

    /**
     * 获取可购买项目列表
     *
     * @param context 上下文
     * @param address 钱包账户地址
     * @param page    分页页数
     * @return 可购买项目列表
     */
    public static Observable<List<ProductDetail>> getAvailableProjects(Context context, String address, final int page) {
        // 始终从第0页开始，一次取回 page*NUMBER 条
        final String number = "" + page*NUMBER;
        // The request is built inside the Callable, so the captured count and address are only
        // read when a subscriber arrives. For example, page 3 sends page "0" with number "60", and
        // page 0 sends number "0".
        Callable<List<ProductDetail>> action = () -> {
            FormBody formBody = new FormBody.Builder()
                    .add("page", "0")
                    .add("number", number)
                    .add("address", address)
                    .build();

            Request request = new Request.Builder()
                    .url("http://wallet-api.example:8087/wallet/product/getProductList")
                    .post(formBody)
                    .build();

            // execute() blocks the worker thread; an IOException here ends the stream through
            // onError.
            Response response = HttpService.getHttpClient().newCall(request).execute();
            // string() reads the whole body into memory and closes it.
            String json = response.body().string();
            ProjectListResponse projectListResponse = new Gson().fromJson(json, ProjectListResponse.class);

            // Only the list is returned; any other fields of the parsed response are dropped.
            return projectListResponse.getVLKSellingProjectList();
        };
        // subscribeOn moves the blocking call off the caller's thread, and observeOn hands the
        // result back to the UI thread so subscribers can touch views.
        return Observable.fromCallable(action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取项目主页banner图片路径
     *
     * @param context 上下文
     * @param address 钱包账户地址
     * @return banner图片路径
     */
    public static Observable<BannerResponse> getBanners(Context context,String address) {
        Callable<BannerResponse> action =() ->{
            FormBody formBody= new FormBody.Builder()
                    .add("address",address)
                    .build();
            Request request = new Request.Builder()
                    .url("http://wallet-api.example:8087/wallet/index/getBanner")
                    .post(formBody)
                    .build();
            Response response = HttpService.getHttpClient().newCall(request).execute();
            String json = response.body().string();
            // Unlike most methods here, the whole parsed response is returned, so the caller must
            // inspect its fields itself.
            return new Gson().fromJson(json,BannerResponse.class);
        };

        return Observable.fromCallable(action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取项目详情
     *
     * @param context   上下文
     * @param address   钱包账户地址
     * @param projectId 项目ｉｄ
     * @return 项目详情
     */

    public static Observable<ProjectDetailResponse> getProjectDetail(Context context,String address, Long projectId) {
        Callable<ProjectDetailResponse> action = () -> {
            FormBody formBody = new FormBody.Builder()
                    .add("projectId", ""+projectId)
                    .add("address", address)
                    .build();

            Request request = new Request.Builder()
                    .url("http://wallet-api.example:8087/wallet/product/getProjectDetail")
                    .post(formBody)
                    .build();

            Response response = HttpService.getHttpClient().newCall(request).execute();
            String json = response.body().string();

            ProjectResponse projectResponse = new Gson().fromJson(json, ProjectResponse.class);
            // If Gson yields null, as it does for an empty body, this call throws and the error
            // goes to onError.
            return projectResponse.getResult();
        };

        return Observable.fromCallable(action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取当前项目的购买记录
     * @param context 上下文
     * @param id 项目ｉｄ
     * @param page　分页页数
     * @return　购买记录列表
     */
    public static Observable<List<PurchaseRecordContent>> getPurchaseRecord(Context context, Long id, int page) {
        Callable<List<PurchaseRecordContent>> action = () -> {
            // page is forwarded exactly as given; this endpoint is not called with the cumulative
            // count that getAvailableProjects uses.
            FormBody formBody = new FormBody.Builder()
                    .add("id", "" + id)
                    .add("page", "" + page)
                    .build();

            Request request = new Request.Builder()
                    .url("http://wallet-api.example:8087/wallet/product/purchase/getList")
                    .post(formBody)
                    .build();

            Response response = HttpService.getHttpClient().newCall(request).execute();
            String json = response.body().string();

            PurchaseRecordResponse purchaseRecordResponse = new Gson().fromJson(json,PurchaseRecordResponse.class);
            // Unwraps two levels, result then content; a missing result object makes this throw
            // inside the Callable.
            return purchaseRecordResponse.getResult().getContent();
        };

        return Observable.fromCallable(action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取退款方案.
     *
     * @param context   上下文
     * @param address   钱包账户地址
     * @param projectId 项目ｉｄ
     * @return 退款方案列表
     */
    public static Observable<List<RefundPlanResult>> getRefundPlan(Context context, String address, Long projectId) {
        Callable<List<RefundPlanResult>> action = () -> {
            FormBody formBody = new FormBody.Builder()
                    .add("projectId", "" + projectId)
                    .add("address", address)
                    .build();
            // This endpoint sits under the project path, while the product queries above use the
            // product path.
            Request request = new Request.Builder()
                    .url("http://wallet-api.example:8087/wallet/project/getRefundPlan")
                    .post(formBody)
                    .build();
            Response response = HttpService.getHttpClient().newCall(request).execute();
            String json = response.body().string();
            RefundPlanResponse refundPlanResponse = new Gson().fromJson(json,RefundPlanResponse.class);
            // Returns the refund plan list held directly in the result field.
            return refundPlanResponse.getResult();
        };
        return Observable.fromCallable(action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 将项目的支付信息发送到后台
     *
     * @param context          上下文
     * @param productId        项目ｉｄ
     * @param userAccount      用户地址
     * @param purchaseCount    支付数量
     * @param purchaseUserName 用户名
     * @param purchaseUserCard 用户电话
     * @param purchaseAddress  用户地址
     * @param txHash           交易成功后的事务哈希
     */
    public static Observable<BuyProjectResponse> sendBUYInfo(Context context, Long purchaseAmount, String userAccount, Long productId, Long purchaseCount,
                                                             String purchaseUserName, String purchaseUserCard, String purchaseAddress, String txHash) {
        // The form fields are renamed for the server: productId goes as "id", userAccount as
        // "purchaseAccount", purchaseUserCard as "purchasePhone" and txHash as "transactionId".
        Callable<BuyProjectResponse> action = () -> {
            FormBody formBody = new FormBody.Builder()
                    .add("id", "" + productId)
                    .add("purchaseAccount", userAccount)
                    .add("purchaseNumber", "" + purchaseCount)
                    .add("purchaseName", purchaseUserName)
                    .add("purchasePhone", purchaseUserCard)
                    .add("purchaseAddress", purchaseAddress)
                    .add("transactionId", txHash)
                    .build();
            Request request = new Request.Builder()
                    .url("http://wallet-api.example:8087/wallet/product/purchase")
                    .post(formBody)
                    .build();

            // Because the observable is cold, subscribing to it a second time posts this purchase
            // a second time.
            Response response = HttpService.getHttpClient().newCall(request).execute();
            String json = response.body().string();
            // The raw BuyProjectResponse is returned so the caller can read the server's verdict
            // on the purchase.
            return new Gson().fromJson(json,BuyProjectResponse.class);
        };

       return Observable.fromCallable(action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 从后台获取CITA项目合约列表
     * @param context　上下文
     * @return　CITA项目列表
     */
    public static Observable<List<CITAContract>> getCITAContractList(Context context){
        Callable<List<CITAContract>> action = () -> {
            // An empty form still makes this a POST request, as the endpoint is called the same
            // way as the others.
            FormBody formBody = new FormBody.Builder()
                    .build();
            Request request = new Request.Builder()
                    .url("http://wallet-api.example:8087/wallet/contract/getContractList")
                    .post(formBody)
                    .build();
            Response response = HttpService.getHttpClient().newCall(request).execute();
            String json = response.body().string();
            ContractResponse contractResponse = new Gson().fromJson(json,ContractResponse.class);
            // Returns the contract list from the result field; the observable emits nothing if the
            // Callable throws.
            return contractResponse.getResult();
        };
        return Observable.fromCallable(action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
