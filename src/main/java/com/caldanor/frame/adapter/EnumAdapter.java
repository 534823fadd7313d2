/*
 * Fetches enumeration values from a remote service over HTTP and turns the JSON reply into
 * EnumValue lists. getEnumValues builds a JSON body and posts it through sendHttp to a path under
 * the configured enum_url. It keeps the data array only when the reply's code is 20000, and
 * getEnumValueByKey takes the first match. The Spring bean stores itself in a static field in
 * init, so getInstance returns null until the container has run it. Failures are logged and give
 * an empty list rather than an exception.
 */
package com.caldanor.frame.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caldanor.frame.model.EnumValue;
import com.caldanor.frame.model.MyStartStampModel;
import com.caldanor.frame.utils.FramePubConfig;
import com.caldanor.frame.utils.FramePubFun;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class EnumAdapter {
	private static final Logger log = LoggerFactory.getLogger(EnumAdapter.class);

	/**
	 * sendHttp returns this on any exception, so callers compare against it to tell a failure from
	 * a real reply body.
	 */
	public static String REQUEST_ERROR="REQUEST_ERROR";

	public static String contentType_default="application/x-www-form-urlencoded";
	public static String contentType_json="application/json;charset=utf-8";
	public static String contentType_xml="application/xml";
	
	/**
	 * Set by init once Spring has built the bean; before that, getInstance returns null.
	 */
	private static EnumAdapter enumAdapter = null;

    @PostConstruct
    public void init(){
    	enumAdapter = this;
    }
	
	private EnumAdapter() {
	}
	
	public static EnumAdapter getInstance() {
		return enumAdapter;
	}
	
	/**
	 * 根据枚举项和父级枚举值获取枚举集合
	 * @param enumItemValue 枚举项
	 * @param parentKey 父级枚举值
	 * @return List<EnumValue>
	*/
	public List<EnumValue> getEnumValues(String enumItemValue, String parentKey){
		return getEnumValues( enumItemValue, parentKey, null);
	}
	
	/**
	 * 根据枚举项、父级枚举值、key 获取枚举集合
	 * @param enumItemValue 枚举项
	 * @param parentKey 父级枚举值
	 * @param currentKey 枚举值 key
	 * @return List<EnumValue>
	*/
	public List<EnumValue> getEnumValues(String enumItemValue, String parentKey, String currentKey){
        // Passed to sendHttp and prefixed to log lines, so the log entries of one lookup can be
        // matched up.
        MyStartStampModel myStartStampModel = new MyStartStampModel("getEnumValues");
		
		List<EnumValue> enumValueList=new ArrayList<EnumValue>();
		
		enumItemValue=FramePubFun.parseReqParameter(enumItemValue);
		parentKey=FramePubFun.parseReqParameter(parentKey);
		currentKey = FramePubFun.parseReqParameter(currentKey);
		
		// An enum item that is empty after normalising ends the call at once with an empty list,
		// and no HTTP request is made.
		if("".equals(enumItemValue)) {
			return enumValueList;
		}
		
		try {
			String url=FramePubConfig.getInstance().enum_url+"/nodeconfigure/enumvalue/selenumvalues";
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("enumvalue_key", enumItemValue);			
			jsonObject.put("enumvalue_type", parentKey);
			jsonObject.put("enumkey", currentKey);
			
			// Zero timeouts make sendHttp fall back to its 5000 ms connect and 10000 ms read
			// defaults, and no extra headers are sent.
			String result=sendHttp(myStartStampModel,"POST", url, jsonObject.toJSONString(), EnumAdapter.contentType_json,0,0, null);
			if(!EnumAdapter.REQUEST_ERROR.equals(result)) {
				try {
					// The cast throws if the reply parses to a JSON array or a scalar. That
					// exception is caught below and logged, leaving the list empty.
					JSONObject jsonObjectTmp = (JSONObject)JSON.parse(result);
					
					// Only a reply whose code field equals the string 20000 and whose data is
					// present is read. Any other reply quietly yields an empty list.
					if(jsonObjectTmp!=null && "20000".equals(jsonObjectTmp.getString("code"))&& jsonObjectTmp.get("data")!=null) {
						
						JSONArray jsonArray=jsonObjectTmp.getJSONArray("data");
						
						for(int i=0;i<jsonArray.size();i++) {
							EnumValue enumValue=new EnumValue();
							enumValue.setValue(jsonArray.getJSONObject(i).getString("value"));
							enumValue.setLabel(jsonArray.getJSONObject(i).getString("label"));
							enumValue.setParentValue(jsonArray.getJSONObject(i).getString("parentvalue"));
							// The item name comes from the normalised request argument, not from
							// the reply item.
							enumValue.setItemValue(enumItemValue);
							
							enumValueList.add(enumValue);
						}
					}
					
				} catch (Exception e) {
					log.error("===JSON.parse===error===",e);
				}

			}
		}catch (Exception e) {
			log.error(myStartStampModel + "getEnumItems===error===",e);
		}
		return enumValueList;
	}
	
	/**
	 * 根据枚举项和枚举值 key 获取单个枚举值
	 * @param enumItemValue 枚举项
	 * @param key 枚举值 key
	 * @return EnumValue，未找到时返回 null
	*/
	public EnumValue getEnumValueByKey(String enumItemValue, String key){
		// The parent is passed as null, so the lookup relies on the key. If several values come
		// back, the first in reply order wins, and an empty list, including one caused by a
		// failure, gives null.
		List<EnumValue> enumValueList = getEnumValues( enumItemValue, null, key);
		if (FramePubFun.isCollectionNotBlank(enumValueList)) {
			return enumValueList.get(0);
		}
		return null;
	}
	
	/**
	 * 发送HTTP请求，并获取返回信息，支持GET和POST方法
	 *
	 * @param type
	 *            发送类型，若无效，默认为POST
	 * @param url
	 *            发送的地址,必须包含http或https
	 * @param soap
	 *            发送的参数字符串
	 * @param contentType
	 *            消息类型，若无效，默认为application/x-www-form-urlencoded
	 * @param connectTimeout
	 *            连接超时时间(单位:毫秒)，若无效，默认为5000毫秒
	 * @param readTimeout
	 *            读取超时时间(单位:毫秒)，若无效，默认为10000毫秒
	 * @return 发送成功后的返回字符串信息，若有错，返回REQUEST_ERROR
	 */
	public  static String sendHttp(MyStartStampModel myStartStampModel, String type,String url,String soap,String contentType,int connectTimeout,int readTimeout, Map<String,String> header) {
		
		long startTimeValue = System.currentTimeMillis();
		HttpURLConnection httpURLConnection = null;
		BufferedReader bufferedReader = null;
		try {
			// Upper-casing lets get and GET both match the POST check below. A blank type becomes
			// POST and a blank content type becomes form-urlencoded.
			type=FramePubFun.parseReqParameter(type).toUpperCase();
			contentType=FramePubFun.parseReqParameter(contentType);
			
			if("".equals(contentType)){
				contentType=contentType_default;
			}
			if("".equals(type)){
				type="POST";
			}
			if(soap==null){
				soap="";
			}

			// Non-positive timeouts fall back to defaults, e.g. 0 and -1 become 5000 ms to connect
			// and 10000 ms to read.
			if(connectTimeout<=0){
				connectTimeout=5000;
			}
			if(readTimeout<=0){
				readTimeout=10000;
			}

			log.info(myStartStampModel+"sendHttpPost===url="+url);
			log.info(myStartStampModel+"sendHttpPost===soap="+soap);
			
			URL wsUrl = new URL(url);
			httpURLConnection = (HttpURLConnection) wsUrl.openConnection();
			// Output is enabled for every method, but a body is written only for POST.
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod(type);
			
			httpURLConnection.setConnectTimeout(connectTimeout);// （单位：毫秒）
			httpURLConnection.setReadTimeout(readTimeout);// （单位：毫秒）
			
	        // Caller headers are added before Content-Type. addRequestProperty appends rather than
	        // replaces, so a Content-Type given here is joined with the one added below.
	        if (header != null) {
	            for (String key : header.keySet()) {
	                httpURLConnection.addRequestProperty(key, header.get(key));
	            }
	                        
	        }
			
			// Getting the output stream opens the connection for POST. Other methods connect
			// explicitly, send no body even when soap is set, and get no Content-Type.
			if ("POST".equals(type)) {
				httpURLConnection.addRequestProperty("Content-Type", contentType);
				
				OutputStream out = httpURLConnection.getOutputStream();
				out.write(soap.getBytes("UTF-8"));
				out.flush();
				out.close();
			} else {
				httpURLConnection.connect();
			}
			
			StringBuilder s = new StringBuilder();
			// The reply is decoded with the platform default charset. readLine drops line breaks,
			// so a multi-line body comes back joined into one line.
			bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
			String row = null;
			while ((row = bufferedReader.readLine()) != null) {
				s.append(row);
			}

			log.debug(myStartStampModel+"sendHttpPost===SUCCESS===COST="+(System.currentTimeMillis()-startTimeValue)+"===HttpReturn===" + s);
			
			return s.toString();
		} catch (Exception e) {
			log.error(myStartStampModel+"sendHttpPost===ERROR="+e.getMessage());
			return REQUEST_ERROR;
		} finally{
			// Each cleanup step has its own try, so a failure closing the reader still lets the
			// connection be disconnected.
			try {
				if(bufferedReader!=null){
					bufferedReader.close();
				}
			} catch (Exception e) {
				log.error("===回收资源bufferedReader报错");
			}
			try {
				if(httpURLConnection!=null){
					httpURLConnection.disconnect();
				}
			} catch (Exception e) {
				log.error("===回收资源httpURLConnection报错");
			}
		}
	}
}
