/*
 * Small standalone helpers: an eleven-digit mobile-number check, a test of the running package
 * name, and a blocking HTTP GET that hands its response stream to inputStreamToByte and returns
 * the body as bytes.
 */
package com.selbetor.luckymom.utils;

import com.selbetor.luckymom.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public class Util {
    /**
     * Matches the whole string only, so "12345678901" passes while a ten-digit number or one with
     * a leading "+86" fails; a null argument throws.
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "^1\\d{10}$";// 以数字1开头的11位数字
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }

    /**
     * 判断是否为乐健佳孕 构建appId
     */
    public static boolean isWyAppcationId(){
        // True only when the running package name equals "com.selbetor.luckymom".
        if(AppUtils.getPackageName(MyApplication.getContext()).equals("com.selbetor.luckymom")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * The body is read only for status 200. On any other status, or on a malformed URL or I/O
     * error, the stream stays null, inputStreamToByte fails inside its own catch, and the method
     * returns null. The request runs on the calling thread and blocks it.
     */
    public static byte[] getHtmlByteArray(final String url) {
        URL htmlUrl = null;
        InputStream inStream = null;
        HttpURLConnection connection = null;
        try {
            htmlUrl = new URL(url);
            connection = (HttpURLConnection) htmlUrl.openConnection();

            if (connection.getResponseCode() == 200) {
                inStream = connection.getInputStream();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] bytes = inputStreamToByte(inStream);
        // Disconnecting also closes the stream.
        if (connection != null) {
            connection.disconnect();
        }
        return bytes;
    }


    /**
     * Copies the stream one byte at a time until read returns -1. Any exception, including one
     * from a null stream, is printed and turned into a null result. The stream is not closed here.
     */
    public static byte[] inputStreamToByte(InputStream is) {
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            byte imgdata[] = bytestream.toByteArray();
            bytestream.close();
            return imgdata;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
