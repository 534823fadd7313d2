/*
 * Decrypts Base64 text with single DES in ECB mode and PKCS5 padding, then reads the plaintext as
 * UTF-8.
 */
package com.caldanor.frame.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * @Description: DES解密，密文为Base64编码，明文为UTF-8
 *
 */
public class DESUtil {

    /**
     * 解密；不是Base64密文时抛出异常
     *
     * @param data 密文
     * @param key  8字节密钥
     */
    public static String decryption(String data, String key) throws Exception {
        // Base64.getDecoder throws IllegalArgumentException on invalid input, before any cipher
        // work.
        byte[] cipherText = Base64.getDecoder().decode(data);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses only the first 8 key bytes and throws InvalidKeyException when fewer are
        // given.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
    }
}
