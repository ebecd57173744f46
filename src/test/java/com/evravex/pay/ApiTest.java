package com.evravex.pay;

import com.blankj.utilcode.util.SPUtils;
import com.evravex.pay.model.App;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ApiTest extends ScreenTestBase {

    /** App.iApiTwo reaches the server at the configured address, and each request carries the stored token. */
    @Test
    public void requestsGoToTheConfiguredServerWithTheStoredToken() throws Exception {
        signUpMerchant("13800000001", false, false);
        assertEquals("13800000001", App.iApiTwo.getUserMessage().blockingFirst().data.userPhone);
        SPUtils.getInstance().put("token", "");
        assertEquals(-1, App.iApiTwo.getUserMessage().blockingFirst().code);
    }
}
