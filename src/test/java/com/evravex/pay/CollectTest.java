/*
 * Covers the collect screens: charging a customer's code read by the camera scanner, showing the
 * merchant's QR for the customer to pay, charging a code read from a picked image, the HB
 * instalment screen, the fixed super QR and the channel screens. The camera is fed a made-up NV21
 * preview frame with a QR drawn into it. Order-status polls run on a TestScheduler installed
 * before each test, so only clock advances make a poll fire.
 */
package com.evravex.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evravex.pay.model.App;
import com.evravex.pay.view.activity.ChannelActivity;
import com.evravex.pay.view.activity.HuaBeiActivity;
import com.evravex.pay.view.activity.SaoYiSaoActivity;
import com.evravex.pay.view.activity.ShouDanChannelActivity;
import com.evravex.pay.view.activity.Super_ShouKuanActivity;
import com.evravex.pay.view.activity.SweepCodeCollectionActivity;
import com.evravex.pay.view.activity.The_customerActivity;
import com.evravex.pay.view.activity.saoUtil.EasyCaptureActivity;
import com.evravex.pay.view.camera.CameraManager;
import com.evravex.pay.view.camera.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectTest extends ScreenTestBase {
    /**
     * A customer payment code that the image and HB charges accept.
     */
    static final String CUSTOMER_CODE = "281234567890123456";
    /** The order-status polls (Flowable.interval) run on this clock. */
    final TestScheduler clock = new TestScheduler();

    @Before
    public void pollClock() {
        // Installed before every test, so it is in place before any screen starts polling.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    static BitMatrix qr(String content, int size) throws Exception {
        // A square matrix of size × size modules' pixels, encoded with no hints.
        return new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
    }

    /** Holds the customer's code before the scanner's camera: the preview comes up and shows a frame with the QR. */
    static void scan(CaptureActivity a, String code) throws Exception {
        // The preview surface is the first child of the content view.
        SurfaceView surface = (SurfaceView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // Calling surfaceCreated on each registered callback makes the capture screen act as if
        // its surface had just appeared, which brings the camera up.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        CameraManager camera = a.getCaptureHelper().getCameraManager();
        int w = camera.getPreviewWidth(), h = camera.getPreviewHeight();
        // NV21 is w × h luma bytes followed by w × h / 2 chroma bytes. A 640×480 preview gives
        // 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // 128 in the chroma bytes means no colour. The luma loop below overwrites the first w × h
        // bytes.
        Arrays.fill(nv21, (byte) 128);
        BitMatrix m = qr(code, h);
        // The QR fills the left h × h square: dark modules become luma 0 and everything else 255,
        // including every column at x ≥ h.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) nv21[y * w + x] = x < h && m.get(x, y) ? 0 : (byte) 255;
        // Hands the frame to the camera's preview callback as one captured frame.
        shadowOf(camera.getCamera()).invokePreviewCallback(nv21);
    }

    /** Lets the status polls run until the screen has moved on to the result screen. */
    void pollUntilPaid(Activity a) throws Exception {
        // Each check moves the clock 2 seconds, so every round lets the next status poll fire,
        // until the screen closes.
        waitFor(() -> {
            clock.advanceTimeBy(2, TimeUnit.SECONDS);
            return a.isFinishing();
        });
    }

    static SaoYiSaoActivity collectScreen() throws Exception {
        SaoYiSaoActivity sao = launch(SaoYiSaoActivity.class, null);
        RecyclerView products = sao.findViewById(R.id.sao_rv);
        // The collect screen is ready once its product list holds both products.
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        return sao;
    }

    @Test
    public void scanToCollectChargesTheScannedCodeAndShowsTheResult() throws Exception {
        signUpMerchant("13800000081", true, true);
        SaoYiSaoActivity sao = collectScreen();
        tap(rows(sao, R.id.sao_rv).get(1).findViewById(R.id.ican_item_c1)); // 微信
        List<View> rows = rows(sao, R.id.sao_rv);
        // Ticking the second product clears the first, so only one can be chosen.
        assertFalse(((CompoundButton) rows.get(0).findViewById(R.id.ican_item_c1)).isChecked());
        assertTrue(((CompoundButton) rows.get(1).findViewById(R.id.ican_item_c1)).isChecked());
        type(sao, R.id.sao_jine, "12.34");
        tap(sao, R.id.woSao_btn);
        // Peeked, not taken, so the same Intent can carry the scanner's result back to sao below.
        Intent scanIntent = shadowOf(sao).peekNextStartedActivity();
        EasyCaptureActivity capture = follow(EasyCaptureActivity.class);
        assertEquals("12.34", text(capture, R.id.sao_number));
        scan(capture, "134455667788990011"); // a WeChat payment code
        waitFor(capture::isFinishing);
        // The scanner's result Intent is handed back to the collect screen with receiveResult.
        shadowOf(sao).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        SweepCodeCollectionActivity result = follow(SweepCodeCollectionActivity.class);
        assertEquals("付款成功", text(result, R.id.payment_status));
        assertEquals("12.34", text(result, R.id.payment_amount));
        // The newest deal in the "2" list is recorded under the chosen product.
        assertEquals("微信", App.iApiTwo.RecenDeal("2").blockingFirst().data.get(0).productTypeDesc);
    }

    @Test
    public void scanToCollectRefusesEmptyOrZeroAmountAndABadCode() throws Exception {
        signUpMerchant("13800000082", true, true);
        SaoYiSaoActivity sao = collectScreen();
        tap(sao, R.id.woSao_btn);
        // An empty amount and "0" both give the same minimum-amount toast, and no scanner is
        // started.
        assertEquals("收款金额不能低于0.01", toast());
        type(sao, R.id.sao_jine, "0");
        tap(sao, R.id.woSao_btn);
        assertEquals("收款金额不能低于0.01", toast());
        assertNull(shadowOf(sao).getNextStartedActivity());
        type(sao, R.id.sao_jine, "5");
        tap(sao, R.id.woSao_btn);
        Intent scanIntent = shadowOf(sao).peekNextStartedActivity();
        EasyCaptureActivity capture = follow(EasyCaptureActivity.class);
        scan(capture, "https://example.com/not-a-payment-code");
        waitFor(capture::isFinishing);
        shadowOf(sao).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        // A scanned URL is not a payment code, so the charge is refused with a toast.
        waitFor(() -> "付款码无效，请顾客刷新付款码后重试".equals(toast()));
        offline(); // a charge that gets no reply is told too
        // The same result is delivered again offline. This time the charge gets no reply and the
        // network toast shows.
        shadowOf(sao).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        waitFor(() -> "网络异常".equals(toast()));
    }

    @Test
    public void customerScansTheMerchantsQrAndTheScreenPollsUntilPaid() throws Exception {
        signUpMerchant("13800000083", true, true);
        SaoYiSaoActivity sao = collectScreen();
        type(sao, R.id.sao_jine, "8.5");
        tap(sao, R.id.The_customer);
        ActivityController<The_customerActivity> shown = started(The_customerActivity.class);
        The_customerActivity customer = shown.get();
        ImageView qr = customer.findViewById(R.id.the_scan_img);
        waitFor(() -> qr.getDrawable() != null);
        // The amount is shown as typed ("8.5"), while the result screen below formats it as
        // "8.50".
        assertEquals("8.5", text(customer, R.id.shouyin_jine));
        shown.pause().resume(); // the phone's screen goes off and on again: polling goes on
        // The QR on screen is decoded and opened as a customer would, which pays the order. The
        // polls then find it paid.
        open(read(qr));
        pollUntilPaid(customer);
        assertEquals("8.50", text(follow(SweepCodeCollectionActivity.class), R.id.payment_amount));
    }

    /** No screen of the app opens the gallery yet: the picked image comes back as the gallery would return it. */
    @Test
    public void aCodeReadFromAnImageIsChargedTheSameWay() throws Exception {
        signUpMerchant("13800000084", true, true);
        SaoYiSaoActivity sao = collectScreen();
        type(sao, R.id.sao_jine, "3");
        BitMatrix m = qr(CUSTOMER_CODE, 300);
        // The QR is drawn into a PNG with java.awt. RGB 0 is black and -1 (0xFFFFFFFF) is white.
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) img.setRGB(x, y, m.get(x, y) ? 0 : -1);
        File png = File.createTempFile("code", ".png");
        png.deleteOnExit();
        ImageIO.write(img, "png", png);
        // The file Uri comes back under REQUEST_CODE_PHOTO, the way a gallery pick would return
        // it.
        shadowOf(sao).callOnActivityResult(SaoYiSaoActivity.REQUEST_CODE_PHOTO, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals("3.00", text(follow(SweepCodeCollectionActivity.class), R.id.payment_amount));
    }

    /** Off the network: collecting before the product list has come, and each collect screen's first request. */
    @Test
    public void collectScreensTellALostConnection() throws Exception {
        signUpMerchant("13800000080", true, true);
        offline();
        SaoYiSaoActivity sao = launch(SaoYiSaoActivity.class, null);
        // The product list has not arrived offline, yet the customer QR can still be asked for.
        type(sao, R.id.sao_jine, "8");
        tap(sao, R.id.The_customer);
        follow(The_customerActivity.class);
        waitFor(() -> "网络异常".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Clearing the toasts keeps the next wait from matching the previous screen's network
        // toast.
        ShadowToast.reset();
        launch(HuaBeiActivity.class, new Intent(App.context, HuaBeiActivity.class).putExtra("huabei", "花呗分期").putExtra("activeType", "2"));
        waitFor(() -> "网络异常".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        launch(Super_ShouKuanActivity.class, null);
        waitFor(() -> "网络异常".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customerQrIsRefusedWhileTheMerchantMayNotCollect() throws Exception {
        // The last sign-up flag is false here, and the QR request is refused with a toast instead
        // of a code.
        signUpMerchant("13800000085", true, false);
        SaoYiSaoActivity sao = collectScreen();
        type(sao, R.id.sao_jine, "8");
        tap(sao, R.id.The_customer);
        follow(The_customerActivity.class);
        waitFor(() -> "商户尚未开通收款".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The soft keyboard comes up over the screen and goes away again. */
    static void keyboardUpAndDown(Activity a) {
        // The decor is laid out 1500 px taller and then back, with a global layout dispatched
        // after each, so layout listeners see a change and its reversal. Idling runs whatever they
        // posted.
        View decor = a.getWindow().getDecorView();
        int w = decor.getWidth(), h = decor.getHeight();
        decor.layout(0, 0, w, h + 1500);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        decor.layout(0, 0, w, h);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(getMainLooper()).idle();
    }

    static HuaBeiActivity huabeiScreen(String amount) throws Exception {
        HuaBeiActivity hb = launch(HuaBeiActivity.class, new Intent(App.context, HuaBeiActivity.class)
                .putExtra("huabei", "花呗分期").putExtra("activeType", "2"));
        // The quota hint fills in from the server (200000), so the form is only typed into after
        // that reply.
        waitFor(() -> "￥200000元".equals(String.valueOf(((TextView) hb.findViewById(R.id.Installment_quota)).getHint())));
        type(hb, R.id.huabei_jine, amount);
        // huabei_lines is the part paid in instalments (800). The remaining 200 of the amount is
        // collected separately.
        type(hb, R.id.huabei_lines, "800");
        type(hb, R.id.huabei_phone, "13912345678");
        type(hb, R.id.huabei_IMEL, "861234567890123");
        type(hb, R.id.shanghua_shopType, "手机");
        return hb;
    }

    @Test
    public void huabeiQuotesInstalmentsAndCollectsByQrOrScanner() throws Exception {
        signUpMerchant("13800000086", true, true);
        HuaBeiActivity hb = huabeiScreen("1000");
        keyboardUpAndDown(hb);
        RecyclerView options = hb.findViewById(R.id.hua_rv);
        waitFor(() -> options.getAdapter() != null);
        // Three instalment options are offered.
        assertEquals(3, options.getAdapter().getItemCount());
        // 12 stages (third, preselected) on 800 of 1000: fee 7.5% = 60.00, half of it the customer's
        assertEquals("分12期", text(hb, R.id.hb_qs));
        // Half of the 60.00 fee is 30.00, and 30.00 / 12 gives the 2.50 monthly fee. 800 + 30 =
        // 830 over 12 is about 69.17.
        assertEquals("￥69.17/期x12(含月手续费￥2.50)", text(hb, R.id.hb_qs1));
        // 1000 − 800 = 200.00 left to collect apart.
        assertEquals("200.00", text(hb, R.id.tv_replenishAmount));
        // 1000 + 30 (the customer's half of the fee) = 1030.00, and the merchant receives 1000 −
        // 30 = 970.00.
        assertEquals("1030.00", text(hb, R.id.tv_paymentTotalAmount));
        assertEquals("970.00", text(hb, R.id.tv_vendorRecAmount));

        tap(hb, R.id.huebei_sao);
        The_customerActivity customer = follow(The_customerActivity.class);
        ImageView qr = customer.findViewById(R.id.the_scan_img);
        waitFor(() -> qr.getDrawable() != null);
        open(read(qr));
        pollUntilPaid(customer);
        SweepCodeCollectionActivity paid = follow(SweepCodeCollectionActivity.class);
        assertEquals("800.00", text(paid, R.id.payment_amount)); // the principal; the 200.00 is collected apart
        // The result screen asks for the 200.00 still owed.
        assertEquals("需要补充金额为200.00元", text(paid, R.id.Continue_to_payment));

        tap(hb, R.id.huabei_gu);
        EasyCaptureActivity lost = follow(EasyCaptureActivity.class);
        offline(); // the charge gets no reply: the scanner says so and closes
        scan(lost, CUSTOMER_CODE);
        // Offline, the scanner shows the network toast and closes itself.
        waitFor(() -> lost.isFinishing() && "网络异常".equals(toast()));
        online();
        tap(hb, R.id.huabei_gu);
        EasyCaptureActivity capture = follow(EasyCaptureActivity.class);
        // The scanner is given the 800.00 instalment part, not the full 1000.
        assertEquals("800.00", text(capture, R.id.sao_number));
        scan(capture, CUSTOMER_CODE);
        waitFor(capture::isFinishing);
        paid = follow(SweepCodeCollectionActivity.class);
        assertEquals("800.00", text(paid, R.id.payment_amount));
        assertEquals("需要补充金额为200.00元", text(paid, R.id.Continue_to_payment));
    }

    @Test
    public void huabeiRefusesAnAmountOutsideTheProductLimits() throws Exception {
        signUpMerchant("13800000087", true, true);
        HuaBeiActivity hb = huabeiScreen("0.5");
        keyboardUpAndDown(hb);
        tap(hb, R.id.huebei_sao);
        // 0.5 is below the 1 minimum and 60000 is above the 50000 maximum. Each is refused with a
        // toast and no screen starts.
        assertEquals("收款金额不能低于1元", toast());
        type(hb, R.id.huabei_jine, "60000");
        keyboardUpAndDown(hb);
        tap(hb, R.id.huabei_gu);
        assertEquals("收款金额不能大于50000元", toast());
        assertNull(shadowOf(hb).getNextStartedActivity());
    }

    @Test
    public void superQrShowsTheFixedQrOfTheChosenRateType() throws Exception {
        signUpMerchant("13800000088", true, true);
        Super_ShouKuanActivity sup = launch(Super_ShouKuanActivity.class, null);
        ImageView qr = sup.findViewById(R.id.super_im);
        waitFor(() -> qr.getDrawable() != null);
        // The QR for the default rate type ends in "/1". Choosing the other type switches it to
        // one ending in "/3", and the label updates too.
        assertTrue(read(qr).endsWith("/1"));
        tap(sup, R.id.super_ShouK_dian);
        choose("商户贴息");
        waitFor(() -> read(qr).endsWith("/3"));
        assertEquals("商户贴息", text(sup, R.id.specialrates));
    }

    @Test
    public void channelScreensOpenAndTellTheirChannelsAreComing() throws Exception {
        signUpMerchant("13800000089", true, true);
        tap(home(), R.id.shoudan_channel);
        ShouDanChannelActivity channel = follow(ShouDanChannelActivity.class);
        tap(channel, R.id.shou_zfb);
        // This channel only shows a toast.
        assertEquals("尽请期待", toast());
        ((ViewGroup) channel.findViewById(R.id.shop_g)).getChildAt(0).performClick();
        // The first child of shop_g closes the channel screen.
        assertTrue(channel.isFinishing());
        ChannelActivity channels = launch(ChannelActivity.class, null);
        for (int id : new int[]{R.id.channel_td1, R.id.channel_td2, R.id.channel_td3}) {
            // Toasts are cleared so each button's assertion sees its own toast.
            ShadowToast.reset();
            tap(channels, id);
            assertEquals("正在开发中，尽请期待", toast());
        }
    }
}
