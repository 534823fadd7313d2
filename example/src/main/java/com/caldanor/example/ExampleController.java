/*
 * Shows the framework in use. /api/account is JWT-protected and has its String result wrapped into
 * a JSON envelope. /bind and /user build JSON themselves and write it straight to the response
 * through BaseController.endHandle. /enum returns whatever the EnumAdapter singleton gives for the
 * item.
 */
package com.caldanor.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caldanor.frame.adapter.EnumAdapter;
import com.caldanor.frame.controller.BaseController;
import com.caldanor.frame.security.JwtFlag;
import com.caldanor.frame.security.SecurityUtil;
import com.caldanor.frame.security.TinyResponse;
import com.caldanor.frame.utils.FramePubFun;

import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExampleController extends BaseController {

    /**
     * 需要JWT认证，返回封装后的当前用户账号
     */
    @JwtFlag
    @TinyResponse
    @GetMapping("/api/account")
    public String account() {
        // With no signed-in user the Optional is empty, so null becomes the envelope's data rather
        // than an error.
        return SecurityUtil.getCurrentUserLogin().orElse(null);
    }

    /**
     * 参数经 BaseController 的编辑器绑定
     */
    @GetMapping("/bind")
    public void bind(Date date, int count, long size, Timestamp time, HttpServletResponse response) {
        JSONObject result = new JSONObject();
        result.put("date", date);
        result.put("count", count);
        result.put("size", size);
        result.put("time", time);
        // The FramePubFun serialize config writes dates as text; FramePubFunTest shows a Timestamp
        // coming out as yyyy-MM-dd HH:mm:ss.
        endHandle(response, JSON.toJSONString(result, FramePubFun.getJsonSerializeConfig()));
    }

    /**
     * 登录用户与租户编码
     */
    @GetMapping("/user")
    public void user(HttpServletRequest request, HttpServletResponse response) {
        JSONObject result = new JSONObject();
        // Only the null check is exposed, so the user entity itself never reaches the response.
        result.put("signedIn", getUserEntity(request) != null);
        result.put("tenantCode", getTenantCode(request));
        endHandle(response, result.toJSONString());
    }

    /**
     * 枚举值：给出 key 时按 key 取单个枚举值
     */
    @GetMapping("/enum")
    public Object enumValues(String item, String parent, String key) {
        // Any key failing this check falls through to the full list of item's values under parent;
        // the single lookup gives null for an unknown key.
        if (FramePubFun.isNotBlankAndNullAndUndefined(key)) {
            return EnumAdapter.getInstance().getEnumValueByKey(item, key);
        }
        return EnumAdapter.getInstance().getEnumValues(item, parent);
    }
}
