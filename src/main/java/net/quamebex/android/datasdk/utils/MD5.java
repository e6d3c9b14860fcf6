/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters.
 */
package net.quamebex.android.datasdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

  /*
     MD5加密密码
  */
  public static String md5Password(String password){
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("md5");//加密
      // getBytes uses the platform default charset, so for non-ASCII text the result depends on
      // that charset.
      byte[] digest = messageDigest.digest(password.getBytes());//加密之后返回的字节数组
      StringBuffer buffer=new StringBuffer();//拼接
      for (byte i:digest){
        //取无符号字节值转为十六进制，不足两位时补0
        String s= Integer.toHexString(i&0XFF);
        // Single digits are padded: byte 0x05 gives "5" and is written as "05"; byte -1 masks to
        // 255 and gives "ff".
        if (s.length()==1){
          buffer.append("0");
        }
        buffer.append(s);
      }
      return buffer.toString();
    }catch (NoSuchAlgorithmException e){
      e.printStackTrace();
    }
    // Reached only when MD5 is unavailable; the result is then the empty string.
    return "";
  }

}
