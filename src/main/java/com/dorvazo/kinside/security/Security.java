/*
 * Signs, verifies and Base64-wraps JSON payloads with a shared secret. To sign an object, any
 * "sign" key is dropped, the remaining keys are sorted, their string values joined with "." and
 * the secret appended, and the lowercase hex MD5 of that text is taken; encryption writes this
 * digest back as "sign" before Base64-encoding the object. The decryption methods reverse the
 * path: Base64-decode, take out "sign", rebuild the digest from the rest the same way, and return
 * the decoded JSON text only on a match. JSON and charset failures are caught and turn into a null
 * result.
 */
package com.dorvazo.kinside.security;

import android.util.Base64;

import com.dorvazo.kinside.utils.KLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Security {

	/**
	 * Created eagerly at class load; every other member is static, so the instance carries no
	 * state.
	 */
	private static Security mSecurity = new Security();

	private Security() {
	}

	public static Security getInstance() {
		return mSecurity;
	}
	
	/**
	 * 
	* @param secret_key 秘钥
	* @param json json对象
	 */
	public static String encryption(String secret_key,String json,String charset){
		// Stays null unless every step completes, so malformed JSON or an unknown charset returns
		// null.
		String data=null;
		try{
			//选择编码格式
			if(charset==null){
				charset="UTF-8";
			}
			//构造jsonobject
			JSONObject dataObject=new JSONObject(json);
			
			// Dropping sign first keeps a stale signature out of the digest and lets the fresh one
			// replace it.
			dataObject.remove("sign");
			Iterator<String> keys = dataObject.keys();
			List<String> keyList= new ArrayList<String>();
			
			while(keys.hasNext()){
				String key = keys.next();
				keyList.add(key);
			}
			// Sorting makes the value order independent of the object's key iteration order, so
			// signer and verifier join values identically; keys uid, amount, time are read as
			// amount, time, uid.
			Collections.sort(keyList , new MyComparator());
			
			
			List<String> valueList= new ArrayList<String>();
			for(String key : keyList){
				valueList.add(dataObject.getString(key));
			}
			
            // With sorted values "10" and "abc" and secret "k", the digest input is "10.abck".
            String sign = getSign(secret_key,valueList,charset);
			dataObject.put("sign", sign);

            /**
             * base64编码
             */
			KLog.d(KLog.Tag.KSECURITY,"encryption dataObject: " + dataObject.toString());
			// Base64.DEFAULT inserts line breaks, so the encoded result may span several lines.
			String result = Base64.encodeToString(dataObject.toString().getBytes(charset), Base64.DEFAULT);
			data=result;
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return data;
	}
	
	
	
	/**
	 * Parses the text as a JSON array and Base64-encodes its re-serialized form in the charset; no
	 * sign is computed or added, and malformed JSON gives null.
	 */
	public static String encryption_array(String secret_key,String json,String charset){
		String data=null;
		//选择编码格式
		if(charset==null){
			charset="UTF-8";
		}
		try{
            /**
             * 构造jsonArray
             */
			JSONArray dataObject=new JSONArray(json);
            /**
             * base64编码
             */

			KLog.d(KLog.Tag.KSECURITY,"encryption dataObject: " + dataObject.toString());
			String result = Base64.encodeToString(dataObject.toString().getBytes(charset), Base64.DEFAULT);
			data=result;
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return data;
	}
	
	
	/**
	 * 
	* @param secret_key 秘钥
	* @param json json对象
	 */
	public static String encryption_tg(String secret_key,String json,String charset){
		String data=null;
		try{
			//选择编码格式
			if(charset==null){
				charset="UTF-8";
			}
			//构造jsonobject
			JSONObject dataObject=new JSONObject(json);
			
			// An incoming sign is dropped here, so the encoded output holds no sign field.
			dataObject.remove("sign");
			Iterator<String> keys = dataObject.keys();
			List<String> keyList= new ArrayList<String>();
			
			while(keys.hasNext()){
				String key = keys.next();
				keyList.add(key);
			}
			Collections.sort(keyList , new MyComparator());
			
			
			List<String> valueList= new ArrayList<String>();
			for(String key : keyList){
				valueList.add(dataObject.getString(key));
			}
			
            // 签名只计算不写入
            getSign(secret_key,valueList,charset);

            /**
             * base64编码
             */
			KLog.d(KLog.Tag.KSECURITY,"encryption dataObject: " + dataObject.toString());
			String result = Base64.encodeToString(dataObject.toString().getBytes(charset), Base64.DEFAULT);
			data=result;
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return data;
	}
	/**
	 * 
	* @param secret_key 秘钥
	* @param json json字符串
	 */
	public static String decryption_tg(String secret_key,String json,String charset){
		String data=null;
		try {
			//选择编码格式
			if(charset==null){
				charset="UTF-8";
			}
			// base64 decode
			byte[] decodedData = Base64.decode(json, Base64.DEFAULT);
			
			// The text is built with the platform default charset; the charset argument is used
			// only when hashing.
			String jString = new String(decodedData);
			JSONObject jObject;
			// json string to JSONObject
			jObject = new JSONObject(jString);
			
			// getString throws JSONException when sign is absent, which the catch turns into a
			// null result.
			String sign=jObject.getString("sign");
			jObject.remove("sign");
			
    		 // 得到需要排序的key
            Iterator<String> keys = jObject.keys();
            List<String> keyList= new ArrayList<String>();
            while(keys.hasNext()){
                String key = keys.next();
                keyList.add(key);
            }
            // 排序并取值，放到valueList集合中
            Collections.sort(keyList , new MyComparator());
            List<String> valueList= new ArrayList<String>();
            for(String key : keyList){
                valueList.add(jObject.getString(key));
            }
			
            // 计算签名并与传入的签名比对
            String signMD5 = getSign(secret_key,valueList,charset);
            // Any mismatch between the received and rebuilt digests leaves data null.
            if(sign.equals(signMD5)){
                data=jString;
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}
	/**
	 * 
	* @param secret_key 秘钥
	* @param json json字符串
	 */
	public static String decryption(String secret_key,String json,String charset){
		String data=null;
		try {
			//选择编码格式
			if(charset==null){
				charset="UTF-8";
			}
			// base64 decode
			byte[] decodedData = Base64.decode(json, Base64.DEFAULT);
			
			String jString = new String(decodedData);
			JSONObject jObject;
			// json string to JSONObject
			jObject = new JSONObject(jString);
			 // 取出base64中的sign参数,并用它进行移除 ，下次生成签名时候不包括sign这里参数
			String sign=jObject.getString("sign");
			jObject.remove("sign");
    		 // 得到需要排序的key
            Iterator<String> keys = jObject.keys();
            List<String> keyList= new ArrayList<String>();
            while(keys.hasNext()){
                String key = keys.next();
                keyList.add(key);
            }
            // 排序并取值，放到valueList集合中
            Collections.sort(keyList , new MyComparator());
            List<String> valueList= new ArrayList<String>();
            for(String key : keyList){
                valueList.add(jObject.getString(key));
            }
			
            /**
             * 签名判断
             */
            String signMD5 = getSign(secret_key,valueList,charset);
            /**
             *  用获得的参数签名和传入的参数对比
             */
            if(signMD5.equals(sign)){
            	// Only payloads whose digest matches are logged and returned.
            	KLog.d(KLog.Tag.KSECURITY,"decryption dataObject: " + jString);
                data=jString;
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}
	/**
	 * 按顺序用 "." 连接各值，末尾拼接秘钥后取 MD5
	 */
	private static String getSign(String secret_key,List<String> values,String encode) {

		// Each value is followed by "."; the final dot is cut below, so values "a" and "b" become
		// "a.b".
		StringBuilder eq = new StringBuilder();
		for (String value : values) {
			eq.append(value + ".");
		}
		
		String str = eq.toString();
		
		// With no values the string is empty and stays empty, so the digest covers the secret
		// alone.
		if("".equals(str)){
			str = str.substring(0, str.length());
		} else {
			str = str.substring(0, str.length() - 1);
		}
		
		KLog.d(KLog.Tag.KSECURITY,"encryption list: " + str);
		// The secret is appended with no separator: values "a", "b" and secret "k" hash the text
		// "a.bk".
		str+=secret_key;
		return getMD5(str,encode);
	}

	/**
	 * Returns the 32-character lowercase hex MD5 of the string's bytes in the given encoding, or
	 * null if the encoding is unsupported or hashing fails.
	 */
	public static String getMD5(String str,String encode) {
		
		String s = null;
		
		// 用来将字节转换成 16 进制表示的字符
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes(encode));
			
			// MD5 的计算结果是一个 128 位的长整数，用字节表示就是 16 个字节
			byte tmp[] = md.digest();    
			
			// 每个字节用 16 进制表示的话，使用两个字符，所以表示成 16 进制需要 32 个字符
			char hexChars[] = new char[32];
			int k = 0;
			
			// 从第一个字节开始，对 MD5 的每一个字节转换成 16 进制字符的转换
			for (int i = 0;i<16;i++) { 
				// The byte is sign-extended when promoted to int; for 0xAB (-85), b >>> 4 is
				// 0x0FFFFFFA and & 0xf leaves 0xA, giving 'a', then the low nibble gives 'b'.
				byte b = tmp[i];

				// 取字节中高 4 位的数字转换,>>> 为逻辑右移，将符号位一起右移
				hexChars[k++] = hexDigits[b >>> 4 & 0xf]; 

				// 取字节中低 4 位的数字转换
				hexChars[k++] = hexDigits[b & 0xf];    
			}
			
			// 换后的结果转换为字符串
			s = new String(hexChars);   
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return s;
	}
	
    //内部类进行实现排序
    private static class MyComparator implements Comparator<String> {
    /**
     * Plain String.compareTo order by UTF-16 code unit, so uppercase keys sort before lowercase:
     * "Z" comes before "a".
     */
    @Override
    public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    }
	
}
