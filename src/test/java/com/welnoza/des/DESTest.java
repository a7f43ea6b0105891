/*
 * Checks that DES.encrypt and DES.decrypt invert each other on plain ASCII, JSON and non-ASCII
 * text, and that the byte form of encrypt is ordinary DES in CBC mode with PKCS5 padding.
 */
package com.welnoza.des;

import static org.junit.Assert.*;

import org.junit.Test;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.nio.charset.StandardCharsets;

public class DESTest {
    @Test
    public void stringsRoundTripThroughCbcCipher() throws Exception {
        for (String plain : new String[]{"hello world", "{\"appuserid\":\"u1\"}", "中文"}) {
            String secret = DES.encrypt(plain, DES.ClientDesKey);
            assertEquals(plain, DES.decrypt(secret, DES.ClientDesKey));
        }
        // The key's bytes serve as both key and IV, so a JDK cipher set up this way must read
        // encrypt's output.
        byte[] key = DES.ClientDesKey.getBytes();
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
        byte[] secret = DES.encrypt("hello world".getBytes(StandardCharsets.UTF_8), DES.ClientDesKey);
        assertEquals("hello world", new String(cipher.doFinal(secret), StandardCharsets.UTF_8));
    }
}
