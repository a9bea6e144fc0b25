package com.zenletia.v_wallet;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.zenletia.v_wallet.item.Token;
import com.zenletia.v_wallet.item.product.ProductDetail;
import com.zenletia.v_wallet.item.Wallet;
import com.zenletia.v_wallet.util.db.DBWalletUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Observable;
import server.WalletApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared test steps: the API stand-in, waiting for its answers, a saved wallet, a pull gesture. */
public final class TestSupport {

    public static void startApi() throws Exception {
        WalletApiServer.start();
    }

    /** Runs the main looper until the condition holds (answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds, checking again every 20 ms.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            // Runs what other threads posted to the main looper; without it, results delivered
            // there never arrive and every wait times out.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // fail throws, so nothing after the loop runs.
        fail("timed out");
    }

    /** The one value the observable delivers on the main looper. */
    public static <T> T await(Observable<T> observable) throws InterruptedException {
        List<T> values = new ArrayList<>();
        observable.subscribe(values::add, error -> fail(error.toString()));
        waitFor(() -> !values.isEmpty());
        // Only the first value is returned; any later ones are dropped.
        return values.get(0);
    }

    /** The first project of the stand-in's seed, as the product list gives it. */
    public static ProductDetail teaProject() {
        ProductDetail project = new ProductDetail();
        project.id = 1;
        project.name = "有机茶园";
        project.price = "1.5";
        project.supportNumber = "120";
        project.completeRadio = "45.7%";
        project.leftDay = 30;
        project.imageUrls = "https://wallet.example/project/1";
        project.productWalletAddress = "0x1111111111111111111111111111111111111111";
        return project;
    }

    public static Token token(String symbol, String contractAddress, double balance) {
        Token token = new Token();
        token.symbol = symbol;
        token.contractAddress = contractAddress;
        // A null contract address makes an Ethereum token; any address makes a Vector token.
        token.chainName = contractAddress == null ? "Ethereum" : "Vector";
        token.balance = balance;
        return token;
    }

    public static void saveWallet(String address, Token... tokens) {
        Wallet wallet = new Wallet();
        wallet.address = address;
        // wallet.tokens must already hold a list, since the tokens are added to it.
        wallet.tokens.addAll(Arrays.asList(tokens));
        Context context = RuntimeEnvironment.getApplication();
        DBWalletUtil.saveWallet(context, wallet);
    }

    /** A finger moving down from y1 to y2 over the view. */
    public static void drag(View view, float y1, float y2) {
        // Events at 0, 10 and 20 ms, all at x 10; the move and the lift both sit at y2, so a pull
        // needs y2 greater than y1.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, y2, 0));
    }
}
