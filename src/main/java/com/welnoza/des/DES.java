package com.welnoza.des;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.nio.charset.StandardCharsets;

public class DES
{
    /**
     * Eight characters, so that its default-charset bytes can serve as both the 8-byte DES key and
     * the CBC IV.
     */
    public static final String ClientDesKey = "CHANGEME";

    /**  
     * 加密
     * @param data 明文
     * @param password 密钥
     * @return 密文
     */
    public static String encrypt( String data, String password )
    {
        // Platform default charset; byteArrayToStr uses the same one when decrypting, so a round
        // trip needs the same default on both ends.
        byte[] bytes = strToByteArray(data);
        // Returns null on any failure, including null data.
        byte[] enBytes = encrypt(bytes,password);
        // One char a cipher byte, so that decrypt gets the bytes back unchanged.
        return enBytes == null ? null : new String(enBytes, StandardCharsets.ISO_8859_1);
    }

    /**
     * 解密
     * @param data 密文
     * @param password 密钥
     * @return 明文
     */
    public static String decrypt( String data, String password )
    {
        // ISO-8859-1 turns each char back into exactly one byte, matching how encrypt built the
        // string.
        byte[] bytes = data == null ? null : data.getBytes(StandardCharsets.ISO_8859_1);
        byte[] deBytes = null;
        try
        {
            // A wrong password, a damaged cipher string or null data ends here, and the method
            // returns null.
            deBytes = decrypt(bytes, password);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return byteArrayToStr(deBytes);
    }

    /**
     * 加密
     * @param datasource 明文
     * @param password 密钥
     * @return 密文
     */
    public static byte[] encrypt( byte[] datasource, String password )
    {
        // The same password bytes are used as key and IV, so decrypt must be given the identical
        // password.
        byte[] encrypted;
        try
        {
            //初始向量
            IvParameterSpec iv = new IvParameterSpec( password.getBytes() );
            //密钥
            SecretKeySpec key = new SecretKeySpec(password.getBytes(), "DES");
            //加密对象
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            
            // Fails unless the password encodes to exactly 8 bytes, the DES key and block size.
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // PKCS5 padding always adds 1 to 8 bytes, e.g. 5 input bytes give 8 output bytes and 8
            // give 16.
            encrypted = cipher.doFinal(datasource);
        }
        catch( Throwable e )
        {
            e.printStackTrace();
            encrypted = null;
        }
        
        return encrypted;
    }

    /**
     * 解密
     * @param src 密文
     * @param password 密钥
     * @return 明文
     * @throws Exception
     */
    public static byte[] decrypt( byte[] src, String password ) throws Exception
    {
        //初始向量
        IvParameterSpec iv = new IvParameterSpec( password.getBytes() );
        //密钥
        SecretKeySpec key = new SecretKeySpec( password.getBytes(), "DES" );
        //解密对象
        Cipher cipher = Cipher.getInstance( "DES/CBC/PKCS5Padding" );
        // Key and IV must be the same 8 bytes that encrypt used.
        cipher.init( Cipher.DECRYPT_MODE, key,iv );
        // Throws if the length is not a multiple of 8 or if the padding does not check out.
        return cipher.doFinal( src );
    }

    /**
     * byte[]->String
     */
    public static String byteArrayToStr( byte[] byteArray )
    {
        if( byteArray == null )
            return null;

        // Default charset, the counterpart of strToByteArray.
        return new String( byteArray );
    }

    /**
     * String->byte[]
     */
    public static byte[] strToByteArray( String str )
    {
        if( str == null )
            return null;

        return str.getBytes();
    }
}
