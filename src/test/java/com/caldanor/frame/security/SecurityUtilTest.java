/*
 * Tests SecurityUtil's key generator, signing and parsing without Spring, using keys captured from
 * SecurityUtil.main. The failure cases are a wrong key, expiry beyond and within the allowed skew,
 * malformed text and an empty string.
 */
package com.caldanor.frame.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SecurityUtilTest {

    static Map<String, String> runKeyGenerator() {
        // System.out is JVM-wide, so it is swapped for a buffer and restored in finally.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            SecurityUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        Map<String, String> keys = new HashMap<>();
        // Each printed line splits into a two-character label, one separator character and the
        // value; e.g. "AB:xyz" maps AB to xyz.
        for (String line : buffer.toString(StandardCharsets.UTF_8).split("\\R")) {
            keys.put(line.substring(0, 2), line.substring(3));
        }
        return keys;
    }

    static Claims claims(String subject, long expiresInMillis) {
        return Jwts.claims().setSubject(subject).setExpiration(new Date(System.currentTimeMillis() + expiresInMillis));
    }

    @Test
    void keyGeneratorKeysSignAndParseTokens() throws Exception {
        Map<String, String> keys = runKeyGenerator();
        String secret = keys.get("密钥");

        String hsToken = SecurityUtil.generateToken(claims("alice", 60000), SecurityUtil.generateSecretKey(secret).get()).get();
        // A token signed with the one-argument key parses with the HS512 key built from the same
        // secret.
        Key hsKey = SecurityUtil.generateSecretKey(secret, "HS512").get();
        assertEquals("alice", SecurityUtil.parseToken(hsToken, hsKey).get().getSubject());

        // RS tokens are signed with the printed private key and verified with the matching public
        // key.
        String rsToken = SecurityUtil.generateToken(claims("bob", 60000), SecurityUtil.generatePrivateKey(keys.get("私钥")).get()).get();
        assertEquals("bob", SecurityUtil.parseToken(rsToken, SecurityUtil.generatePublicKey(keys.get("公钥")).get()).get().getSubject());
    }

    @Test
    void badSignatureExpiredAndMalformedTokensThrow() throws Exception {
        Key key = SecurityUtil.generateSecretKey(runKeyGenerator().get("密钥")).get();
        // A second generator run must give a different secret, so the token signed with it fails
        // the first key's check.
        Key otherKey = SecurityUtil.generateSecretKey(runKeyGenerator().get("密钥")).get();

        String forged = SecurityUtil.generateToken(claims("alice", 60000), otherKey).get();
        assertThrows(JwtException.class, () -> SecurityUtil.parseToken(forged, key));

        String expired = SecurityUtil.generateToken(claims("alice", -120000), key).get();
        assertThrows(ExpiredJwtException.class, () -> SecurityUtil.parseToken(expired, key));
        // Expired two minutes ago fails and expired 30 seconds ago parses, so the allowed clock
        // skew lies between those.
        String withinSkew = SecurityUtil.generateToken(claims("alice", -30000), key).get();
        assertEquals("alice", SecurityUtil.parseToken(withinSkew, key).get().getSubject());

        assertThrows(JwtException.class, () -> SecurityUtil.parseToken("not.a.token", key));
        // Empty input gives an empty Optional, while malformed text throws.
        assertFalse(SecurityUtil.parseToken("", key).isPresent());
    }
}
