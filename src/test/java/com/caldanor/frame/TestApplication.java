/*
 * Test service whose controller exercises JwtFlag at class and method level, response wrapping,
 * the SecurityUtil lookups, and BaseController's binding and output helpers.
 */
package com.caldanor.frame;

import com.caldanor.frame.controller.BaseController;
import com.caldanor.frame.security.JwtFlag;
import com.caldanor.frame.security.SecurityUtil;
import com.caldanor.frame.security.TinyResponse;
import com.caldanor.frame.utils.FramePubFun;

import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * A service that scans com.caldanor.frame, as the library's users do.
 */
@SpringBootApplication
public class TestApplication {

    /**
     * The class-level flag makes every endpoint here need a token unless the method declares
     * JwtFlag(inUse = false).
     */
    @RestController
    @JwtFlag
    public static class TestController extends BaseController {

        @TinyResponse
        @GetMapping("/api/account")
        public String account() {
            return SecurityUtil.getCurrentUserLogin().orElse(null);
        }

        @TinyResponse
        @JwtFlag(inUse = false)
        @GetMapping("/api/open")
        public String open() {
            // WebTest calls this without a token and expects "open" as the envelope's data.
            return "open";
        }

        @GetMapping("/api/lookups")
        public String lookups() {
            // Each get() throws when its value is missing, so this only succeeds with a token, a
            // tx-context header and a TINY-REQUEST-ID attribute.
            return SecurityUtil.getCurrentUser().get().getSubject() + "|" + SecurityUtil.getCurrentUserJWT().get()
                    + "|" + SecurityUtil.getTxContext().get() + "|" + SecurityUtil.getRequestId().get();
        }

        @JwtFlag(inUse = false)
        @GetMapping("/bind")
        public void bind(Date date, int count, long size, Timestamp time, HttpServletResponse response) {
            // Formats date with the full pattern, so a date-only input shows its midnight time.
            endHandle(response, FramePubFun.getSdf_normal().format(date) + "|" + count + "|" + size + "|" + time);
        }

        @JwtFlag(inUse = false)
        @GetMapping("/user")
        public void user(HttpServletRequest request, HttpServletResponse response) {
            // String concatenation prints a missing tenant code as null.
            endHandleTextHtml(response, getTenantCode(request) + "|" + (getUserEntity(request) != null));
        }
    }
}
