/*
 * Drives the test service through MockMvc with the full Spring context. It covers token checking
 * and wrapping, the switch that turns checking off, SecurityUtil lookups on request and pool
 * threads, BaseController binding and sign-in detection, and FramePubConfig settings. Tests share
 * the TinyConfiguration bean, so a test that changes it restores it.
 */
package com.caldanor.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.caldanor.frame.security.SecurityUtil;
import com.caldanor.frame.security.ThreadLocalUtil;
import com.caldanor.frame.security.TinyConfiguration;
import com.caldanor.frame.utils.FramePubConfig;
import com.caldanor.frame.utils.SpringContextUtils;

import io.jsonwebtoken.Jwts;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class WebTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    TinyConfiguration tinyConfiguration;

    @Value("${tiny.security.jwt.secret}")
    String secret;

    /**
     * Builds a token for subject that expires one minute from now, signed with the key
     * generateSecretKey derives from secret.
     */
    String token(String secret, String subject) throws Exception {
        return SecurityUtil.generateToken(Jwts.claims().setSubject(subject).setExpiration(new Date(System.currentTimeMillis() + 60000)),
                SecurityUtil.generateSecretKey(secret).get()).get();
    }

    @Test
    void jwtFilterChecksTokensAndTheAnswerIsWrapped() throws Exception {
        // No Authorization header on a class-flagged endpoint gives HTTP 401 rather than an
        // envelope.
        mvc.perform(get("/api/account")).andExpect(status().isUnauthorized());

        // A Bearer token yields code 200 with the subject as data, sent as JSON although the
        // method returns a String.
        mvc.perform(get("/api/account").header("Authorization", "Bearer " + token(secret, "alice")))
                .andExpect(status().isOk()).andExpect(content().contentTypeCompatibleWith("application/json"))
                .andExpect(jsonPath("$.code").value(200)).andExpect(jsonPath("$.data").value("alice"));

        // The header may instead hold the token DES-encrypted and Base64-encoded with no Bearer
        // prefix; the same account must come back.
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("CHANGEME".getBytes(StandardCharsets.UTF_8), "DES"));
        String encrypted = Base64.getEncoder().encodeToString(des.doFinal(token(secret, "bob").getBytes(StandardCharsets.UTF_8)));
        mvc.perform(get("/api/account").header("Authorization", encrypted))
                .andExpect(status().isOk()).andExpect(jsonPath("$.data").value("bob"));

        // A token signed with a secret built here rather than the configured one comes back as the
        // 401 envelope; the HTTP status is not checked.
        String otherSecret = Base64.getEncoder().encodeToString(new byte[64]);
        mvc.perform(get("/api/account").header("Authorization", "Bearer " + token(otherSecret, "eve")))
                .andExpect(jsonPath("$.code").value(401)).andExpect(jsonPath("$.msg").value("token校验失败"));
    }

    @Test
    void methodFlagBeatsClassFlagAndOpenValidateNLetsAllIn() throws Exception {
        mvc.perform(get("/api/open")).andExpect(status().isOk()).andExpect(jsonPath("$.data").value("open"));
        // N lets a tokenless request through; finally puts Y back so later tests see checking on.
        tinyConfiguration.getSecurity().setOpenValidate("N");
        try {
            mvc.perform(get("/api/account")).andExpect(status().isOk());
        } finally {
            tinyConfiguration.getSecurity().setOpenValidate("Y");
        }
    }

    @Test
    void securityUtilReadsRequestAttributesAndThreadLocal() throws Exception {
        String token = token(secret, "carol");
        // The token is sent without Bearer and the JWT lookup returns it unchanged, alongside the
        // tx-context header and TINY-REQUEST-ID attribute.
        mvc.perform(get("/api/lookups").header("Authorization", token).header("tx-context", "tx1").requestAttr("TINY-REQUEST-ID", "r1"))
                .andExpect(content().string("carol|" + token + "|tx1|r1"));

        // On a pool thread with no request bound, the account comes from the thread-local key and
        // the tx context is empty.
        assertEquals("dave|false", CompletableFuture.supplyAsync(() -> {
            ThreadLocalUtil.set("TINY-AUTH-USERACCOUNT", "dave");
            return SecurityUtil.getCurrentUserLogin().get() + "|" + SecurityUtil.getTxContext().isPresent();
        }).get());
    }

    @Test
    void baseControllerBindsParametersAndSignsIn() throws Exception {
        // A date-only date becomes midnight, an empty count becomes 0, and the time keeps its
        // seconds, printed by Timestamp.toString with a trailing .0.
        mvc.perform(get("/bind").param("date", "2024-01-02").param("count", "").param("size", "5").param("time", "2024-01-02 03:04:05"))
                .andExpect(content().string("2024-01-02 00:00:00|0|5|2024-01-02 03:04:05.0"));
        // One unparseable date fails the whole binding with 400.
        mvc.perform(get("/bind").param("date", "x").param("count", "1").param("size", "1").param("time", "null"))
                .andExpect(status().isBadRequest());

        // The tenant attribute is trimmed, and any Authorization header counts as signed in, which
        // stores globalUniqueID in the session.
        mvc.perform(get("/user").header("Authorization", "t").requestAttr("tenant_code", " t1 "))
                .andExpect(content().string("t1|true")).andExpect(request().sessionAttribute("globalUniqueID", "globalUniqueID"));
        // The ExternalSystemAuthorization request attribute also counts as signed in.
        mvc.perform(get("/user").requestAttr("ExternalSystemAuthorization", "t"))
                .andExpect(content().string("null|true"));
        // With neither, no user is found and no globalUniqueUser session attribute is created.
        mvc.perform(get("/user")).andExpect(content().string("null|false"))
                .andExpect(request().sessionAttributeDoesNotExist("globalUniqueUser"));
    }

    @Test
    void settingsAreReadAndBeansFound() {
        // Values come from the test configuration, and the singleton is the same object as the
        // Spring bean named framePubConfig.
        FramePubConfig config = FramePubConfig.getInstance();
        assertEquals("localhost:8080", config.cm_master);
        assertEquals("frame-test", config.MODEL_NAME);
        assertEquals("http://localhost:8080/power", config.powerUrl);
        assertTrue(config.whetherCacheUserAndOrg);
        assertSame(config, SpringContextUtils.getInstance().getBean("framePubConfig"));
        assertSame(config, SpringContextUtils.getInstance().getBean(FramePubConfig.class));
    }
}
