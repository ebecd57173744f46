package com.evravex.pay;

import com.blankj.utilcode.util.SPUtils;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.server.PayServer;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class ApiTest extends ScreenTestBase {

    /** App.iApiTwo reaches the server at the configured address, and each request carries the stored token. */
    @Test
    public void requestsGoToTheConfiguredServerWithTheStoredToken() {
        GetSmsBean sms = new GetSmsBean();
        sms.setPhone("13800000001");
        sms.setMsgType("VENDOR_REGISTER_CODE");
        assertEquals(0, App.iApiTwo.getSms(sms).blockingFirst().code);
        Map<String, Object> register = new HashMap<>();
        register.put("legalPersonPhone", "13800000001");
        register.put("legalPersonName", "张三");
        register.put("authCode", PayServer.smsCode("13800000001", "VENDOR_REGISTER_CODE"));
        String token = App.iApiTwo.Register1(register).blockingFirst().data.data.userToken.token;

        SPUtils.getInstance().put("token", "");
        assertEquals(-1, App.iApiTwo.getUserMessage().blockingFirst().code);
        SPUtils.getInstance().put("token", token);
        assertEquals("13800000001", App.iApiTwo.getUserMessage().blockingFirst().data.userPhone);
    }
}
