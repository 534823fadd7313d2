/*
 * Static helpers used across the frame: tests for blank, "null" and "undefined" values,
 * object-to-string conversion, date differences formatted in Chinese units, paging arithmetic,
 * numeric ids with a random suffix, fastjson date serialization, and a few string and collection
 * checks. The Object overloads of the blank tests log any non-String input, then pass its
 * toString() to the String overloads, which rest on the commons-lang3 StringUtils this class
 * extends. parseReqParameter and get_query_param build on those tests. The only static state is
 * the compiled positive-integer pattern, and each SimpleDateFormat is created per call.
 */
package com.caldanor.frame.utils;

import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SimpleDateFormatSerializer;
import com.caldanor.frame.model.MyStartStampModel;
import com.caldanor.frame.model.Pager;

import java.io.BufferedReader;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extending StringUtils lets callers use the inherited commons-lang3 helpers through this class,
 * and lets the String overloads here call the CharSequence isBlank and isNotBlank directly.
 */
public class FramePubFun extends StringUtils {
	private static final Logger log = LoggerFactory.getLogger(FramePubFun.class);

	public static final String ENCODING_UTF_8 = "UTF-8";
	public static final String ENCODING_GB2312 = "gb2312";
	public static final String ENCODING_ISO8859 = "ISO8859-1";

	// 时间格式
	public static final String SDF_NORMAL = "yyyy-MM-dd HH:mm:ss";
	public static final String SDF_yyyyMMdd = "yyyy-MM-dd";

	public static final String UNDEFINED_C = "undefined";
	public static final String NULL_C = "null";

	public static final String CRUD_ADD = "add";
	public static final String CRUD_DELETE = "del";
	public static final String CRUD_MODIFY = "mod";
	public static final String CRUD_SHOW = "show";
	public static final String CRUD_ADD_OR_MOD = "addOrMod";

	public static final String REQUEST_ERROR = "REQUEST_ERROR";

	/**
	 * 解析请求参数的字符串
	 *
	 * @param value
	 * @return
	 */
	public static String parseReqParameter(Object value) {
		// 解析字符串
		String value_tmp = objToString(value);
		// 判断是否存在
		if (isNotBlankAndNullAndUndefined(value_tmp)) {
			// Blank input, and input that trims to "null" or "undefined" in any letter case, falls
			// through to the empty string. Any other value comes back trimmed, so "  7 " gives
			// "7".
			return value_tmp.trim();
		}
		return "";
	}

	public static String parseReqParameter(String value) {
		// 判断是否存在
		if (isNotBlankAndNullAndUndefined(value)) {
			return value.trim();
		}
		return "";
	}

	// 审核时，判断审核结果
	public static boolean judgeAuditResult(String result) {
		// Only exact upper-case "Y" or "N" counts as a result; "y", " Y" and null all give false.
		if ("Y".equals(result) || "N".equals(result)) {
			return true;
		}
		return false;
	}

	public static SimpleDateFormat getSdf_normal()
	{
		// A new instance is made on each call because SimpleDateFormat is not thread-safe and must
		// not be shared.
		return new SimpleDateFormat(SDF_NORMAL);
	}

	/***
	 * 解析将EEE MMM dd yyyy HH:mm:ss 转成 String
	 * @return
	 */
	public static SimpleDateFormat getSdf_PhoneEnglish()
	{
		// The English locale lets day and month names such as "Mon" or "Jan" parse whatever the
		// JVM default locale is.
		return new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", java.util.Locale.ENGLISH);
	}

	public static String objToString(Object obj) {
		try {
			if (obj == null) {
				return "";
			} else {
				if (obj instanceof String) {
					return obj.toString();
				} else if (obj instanceof java.math.BigDecimal) {
					return obj.toString();
				} else if (obj instanceof java.sql.Timestamp) {
					// Timestamps are rendered as yyyy-MM-dd HH:mm:ss rather than through
					// Timestamp.toString(), which would add fractional seconds.
					return getSdf_normal().format(((java.sql.Timestamp) obj));
				} else if (obj instanceof Long) {
					return obj.toString();
				} else if (obj instanceof Integer) {
					return obj.toString();
				} else {
					// Types not listed above are still converted with toString(), and only a
					// warning is logged.
					log.warn("value is not string===obj=" + obj.toString() + "===" + obj.getClass().getName());
					return obj.toString();
				}
			}
		} catch (Exception ex) {
			log.error("objToString===error===", ex);
			// A toString() that throws yields "" rather than propagating.
			return "";
		}
	}

	public static java.sql.Timestamp objToTimestamp(Object obj) {
		try {
			if (obj == null) {
				return null;
			} else {
				if (obj instanceof java.sql.Timestamp) {
					return (java.sql.Timestamp) obj;
				} else {
					// Only java.sql.Timestamp is passed through; a plain java.util.Date or a
					// String gives null.
					return null;
				}
			}
		} catch (Exception ex) {
			log.error("objToTimestamp===error===", ex);
			return null;
		}
	}

	public static String objToNumber(Object obj) {
		try {
			if (obj == null) {
				return "0";
			} else {
				// The value's text is returned as it is, with no numeric check; only null maps to
				// "0".
				return obj.toString();
			}
		} catch (Exception ex) {
			return "0";
		}
	}

	/**
	 * 去掉小数点后末尾多余的0
	 *
	 * @param num
	 * @return
	 */
	public static String trimEndZero(String num) {

		try {
			// indexOf > 0 requires a digit before the dot, so ".50" is returned unchanged. A null
			// num throws here, the exception is caught, and null is returned.
			if (num.indexOf(".") > 0) {
				// 如果是小数，则去掉结尾的0
				num = num.replaceAll("0+?$", ""); // 去掉后面无用的零 如11.0正则后变成是11.
				// Example: "11.500" becomes "11.5" after the first replace. "10.0" becomes "10."
				// and then "10"; zeros before the dot are kept.
				num = num.replaceAll("[.]$", ""); // 如小数点后面全是零则去掉小数点 如11.变成11
			}
			return num;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return num;
	}

	public static boolean isNotBlank(Object value) {
		if (value == null) {
			return false;
		} else {
			if (value instanceof String) {
				// value.toString() is a String, so this resolves to
				// StringUtils.isNotBlank(CharSequence) and does not recurse into this Object
				// overload.
				return isNotBlank(value.toString());
			} else {
				log.error("value is not string===value=" + value.toString() + "===" + value.getClass().getName());
				return isNotBlank(value.toString());
			}
		}
	}

	/**
	 * 判读字符串是否有值
	 *
	 * @param value
	 * @return
	 */
	public static boolean isNotBlankAndNull(Object value) {
		if (value == null) {
			return false;
		} else {
			if (value instanceof String) {
				return isNotBlankAndNull(value.toString());
			} else {
				log.error("value is not string===value=" + value.toString() + "===" + value.getClass().getName());
				return isNotBlankAndNull(value.toString());
			}
		}
	}

	/**
	 * 判读字符串是否有值
	 *
	 * @param value
	 * @return
	 */
	public static boolean isNotBlankAndNull(String value) {
		// isBlank returns true for null, so trim() is reached only for non-null values; "NULL" and
		// " null " both count as empty.
		if (isBlank(value) || NULL_C.equals(value.trim().toLowerCase())) {
			return false;
		}
		return true;
	}

	/**
	 * 判读字符串是否有值
	 *
	 * @param value
	 * @return
	 */
	public static boolean isNotBlankAndNullAndUndefined(Object value) {
		if (value == null) {
			return false;
		} else {
			if (value instanceof String) {
				return isNotBlankAndNullAndUndefined(value.toString());
			} else {
				log.error("value is not string===value=" + value.toString() + "===" + value.getClass().getName());
				return isNotBlankAndNullAndUndefined(value.toString());
			}
		}
	}

	/**
	 * 判读字符串是否有值
	 *
	 * @param value
	 * @return
	 */
	public static boolean isNotBlankAndNullAndUndefined(String value) {
		// Same as isNotBlankAndNull(String), plus the literal "undefined" in any case, which is
		// what a JavaScript client can send for a missing field.
		if (isBlank(value) || NULL_C.equals(value.trim().toLowerCase())
				|| UNDEFINED_C.equals(value.trim().toLowerCase())) {
			return false;
		}
		return true;
	}

	public static boolean isBlank(Object value) {
		// Any non-null, non-String value is first logged at error level by isNotBlank(Object).
		if (isNotBlank(value)) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isBlankOrNull(Object value) {
		if (isNotBlankAndNull(value)) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isBlankOrNull(String value) {
		if (isNotBlankAndNull(value)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判读字符串是否有值
	 *
	 * @param value
	 * @return
	 */
	public static boolean isBlankOrNullOrUndefined(Object value) {
		if (isNotBlankAndNullAndUndefined(value)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判读字符串是否有值
	 *
	 * @param value
	 * @return
	 */
	public static boolean isBlankOrNullOrUndefined(String value) {
		if (isNotBlankAndNullAndUndefined(value)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 将utc时间的毫秒数转换成本地时间的毫秒数
	 *
	 * @param millis
	 * @return
	 */
	public static Long convertUTCToLocalTimeLong(String millis) {
		// Blank input gives null, and so does text that Long.parseLong rejects, through the catch
		// below.
		if (isBlank(millis)) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		// Both offsets are read from the current moment, before the calendar is moved to millis,
		// so the DST part is the one in force now. Example: in a UTC+8 zone with no DST,
		// 28,800,000 ms are added.
		int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
		int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);

		try {
			cal.setTimeInMillis(Long.parseLong(millis));
			cal.add(java.util.Calendar.MILLISECOND, (zoneOffset + dstOffset));
			return cal.getTime().getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 计算两个时间的间隔，格式为x天x小时x分x秒
	 *
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static String getDateBetweenString(String startDate, String endDate) {
		// 定义时间格式
		SimpleDateFormat dfs = new SimpleDateFormat(SDF_NORMAL);
		try {
			// A 'T' separator between the date and time parts is replaced with a space, so both
			// ISO-style and space-separated input parse with SDF_NORMAL.
			Date begin = dfs.parse(startDate.replace("T", " "));
			Date end = dfs.parse(endDate.replace("T", " "));
			// 计算两个时间的差值
			long between = end.getTime() - begin.getTime();
			// Each unit is the total in that unit modulo the next one up. Example: 90,061,000 ms
			// gives 1天1小时1分1秒. An end before the start gives negative parts, because long division
			// truncates toward zero.
			long second1 = (between / 1000) % 60;
			long minute1 = (between / (60 * 1000)) % 60;
			long hour1 = (between / (60 * 60 * 1000)) % 24;
			long day1 = between / (24 * 60 * 60 * 1000);

			return day1 + "天" + hour1 + "小时" + minute1 + "分" + second1 + "秒";
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure or a null argument returns null rather than a text.
			return null;
		}
	}


	public static Long getDateBetweenLong(String startDate, String endDate) {
		// 定义时间格式
		SimpleDateFormat dfs = new SimpleDateFormat(SDF_NORMAL);
		long between = 0;
		try {
			Date begin = dfs.parse(startDate.replace("T", " "));
			Date end = dfs.parse(endDate.replace("T", " "));
			// 计算两个时间的差值
			between = end.getTime() - begin.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A parse failure leaves between at 0, so it looks the same as two equal times.
		return between;
	}

	/**
	 * 将毫秒数转换成x天x小时x分x秒
	 *
	 * @param between
	 * @return
	 */
	public static String getDateBetweenString(long between) {
		try {
			if (between == 0) {
				// Zero gives the bare text "0". Any other value gets all four units, so 5,000 ms
				// gives "0天0小时0分5秒".
				return "0";
			}
			long second1 = (between / 1000) % 60;
			long minute1 = (between / (60 * 1000)) % 60;
			long hour1 = (between / (60 * 60 * 1000)) % 24;
			long day1 = between / (24 * 60 * 60 * 1000);

			return day1 + "天" + hour1 + "小时" + minute1 + "分" + second1 + "秒";
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将毫秒数转换成时长字符串，省略开头为0的单位
	 *
	 * @param between
	 * @return
	 */
	public static String getDateBetweenStringForMonitor(long between) {
		try {
			// Durations of zero or less, and any under one second (all units zero), give "".
			if (between <= 0) {
				return "";
			}
			long second1 = (between / 1000) % 60;
			long minute1 = (between / (60 * 1000)) % 60;
			long hour1 = (between / (60 * 60 * 1000)) % 24;
			long day1 = between / (24 * 60 * 60 * 1000);

			// Only leading zero units are dropped; zeros in the middle stay. Example: 125,000 ms
			// gives "2分5秒", and 3,605,000 ms gives "1小时0分5秒".
			if (day1 == 0 && hour1 == 0 && minute1 == 0 && second1 == 0) {
				return "";
			} else if (day1 == 0 && hour1 == 0 && minute1 == 0) {
				return second1 + "秒";
			} else if (day1 == 0 && hour1 == 0) {
				return minute1 + "分" + second1 + "秒";
			} else if (day1 == 0) {
				return hour1 + "小时" + minute1 + "分" + second1 + "秒";
			}

			return day1 + "天" + hour1 + "小时" + minute1 + "分" + second1 + "秒";

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 计算两个时间相差的分钟数
	 *
	 * @param startStampLong
	 * @param begin
	 * @param end
	 * @return
	 */
	public static String getDateBetweenMinutes(long startStampLong, Timestamp begin, Timestamp end) {
		try {
			if (begin == null || end == null) {
				return "";
			}
			boolean isNegative = false;
			// 计算两个时间的差值
			long between = end.getTime() - begin.getTime();
			if (between == 0) {
				return "";
			}
			// The sign is removed before dividing and put back afterwards, so whole minutes are
			// truncated toward zero. Example: an end 90 seconds before begin gives "-1"; a
			// non-zero gap under one minute gives "0".
			if (between < 0) {
				between = 0 - between;
				isNegative = true;
			}

			long minute1 = (between / (60 * 1000));
			if (isNegative) {
				minute1 = 0 - minute1;
			}
			return minute1 + "";
		} catch (Exception e) {
			log.error(startStampLong + "===计算历时分钟报错===", e);
			return "";
		}
	}

	/**
	 * 正则表达式：验证正整数
	 */
	private static Pattern pattern = Pattern.compile("^[1-9][0-9]*$");

	public static boolean regularPositiveInteger(String msg) {
		if (msg == null || "".equals(msg.trim())) {
			return false;
		}
		Matcher isNum = pattern.matcher(msg);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * 生成4位随机数字串
	 *
	 * @return
	 */
	public static String getRandom() {
		return getRandom(4);
	}

	/**
	 * 生成指定位数(1-10位)的随机数字串，每位取1-9
	 *
	 * @param length
	 * @return
	 */
	public static String getRandom(int length) {
		if (length <= 0) {
			length = 4;
		}
		// Lengths of zero or less fall back to 4, and lengths above 10 are capped at 10.
		if (length > 10) {
			length = 10;
		}

		// nextInt(9) + 1 gives digits 1 to 9, never 0. So a 3-digit result is 111 to 999, and a
		// 4-digit one is 1111 to 9999, with no leading zero for Long.parseLong to drop.
		java.util.Random random = new java.util.Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			// 每次循环都调用nextInt方法
			sb.append(random.nextInt(9) + 1 + "");
		}
		return sb.toString();
	}

	public static Long getObjectId() {
		// Shifting the millisecond clock by 1000 leaves three decimal places for the 111–999
		// suffix. Two ids from the same millisecond differ only if their random suffixes differ.
		return System.currentTimeMillis() * 1000 + Long.parseLong(getRandom(3));
	}

	public static Long getObjectId(Long random_num) {
		if (random_num == null) {
			random_num = Long.parseLong(getRandom(4));
		} else {
			// A supplied suffix is kept only if it has exactly four digits (1000–9999), so it fits
			// in the four places opened by multiplying by 10000. Null or out-of-range values are
			// replaced with a random one.
			if (random_num < 1000 || random_num > 9999) {
				random_num = Long.parseLong(getRandom(4));
			}
		}

		return System.currentTimeMillis() * 10000 + random_num;
	}

	/**
	 * 生成由当前时间和4位随机数组成的时间戳编号
	 *
	 * @return
	 */
	public static long getStartStampLong() {
		// Same layout as getObjectId(Long): dividing the result by 10000 gives back the creation
		// time in milliseconds.
		return System.currentTimeMillis() * 10000 + Long.parseLong(getRandom(4));
	}

	/**
	 * 解决fastjson 序列化 Timestamp 和 Date 类型时，出现 长整形的问题
	 *
	 * @return
	 */
	public static SerializeConfig getJsonSerializeConfig() {
		// A fresh config is returned on each call. It maps both Timestamp and Date to yyyy-MM-dd
		// HH:mm:ss text instead of fastjson's default epoch-millisecond numbers.
		SerializeConfig ser = new SerializeConfig();
		ser.put(java.sql.Timestamp.class, new SimpleDateFormatSerializer(FramePubFun.SDF_NORMAL));
		ser.put(java.util.Date.class, new SimpleDateFormatSerializer(FramePubFun.SDF_NORMAL));
		return ser;
	}

	/**
	 * 判断集合是否为空
	 *
	 * @param collection
	 * @return
	 */
	public static boolean isCollectionBlank(Collection collection) {
		if (collection == null || collection.size() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断集合是否不为空
	 *
	 * @param collection
	 * @return
	 */
	public static boolean isCollectionNotBlank(Collection collection) {
		if (isCollectionBlank(collection)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 获取String、StringBuilder或StringBuffer的最后一位字符
	 *
	 * @param value
	 * @return
	 */
	public static String getLastChar(Object value) throws Exception {
		if (value == null) {
			return null;
		}

		if (value instanceof StringBuilder) {
			StringBuilder value_tmp = (StringBuilder) value;
			if (value_tmp.length() > 0) {
				return String.valueOf(value_tmp.charAt(value_tmp.length() - 1));
			} else {
				return "";
			}
		} else if (value instanceof StringBuffer) {
			StringBuffer value_tmp = (StringBuffer) value;
			if (value_tmp.length() > 0) {
				return String.valueOf(value_tmp.charAt(value_tmp.length() - 1));
			} else {
				return "";
			}
		} else if (value instanceof String) {
			String value_tmp = (String) value;
			if (value_tmp.length() > 0) {
				return String.valueOf(value_tmp.charAt(value_tmp.length() - 1));
			} else {
				return "";
			}
		} else {
			// Types other than the three character holders above throw. Null gives null, and an
			// empty holder gives "".
			throw new Exception("not match");
		}
	}

	/**
	 * 取第一个手机参与方：多个手机号码，只取第一个，用逗号或冒号分割
	 *
	 * @param mobilePhone
	 * @return
	 */
	public static String getMobilePhone(String mobilePhone) {
		if (FramePubFun.isBlankOrNull(mobilePhone)) {
			return "";
		}
		// A comma takes precedence over a colon, so "a,b:c" gives "a". A value that is blank or
		// "null" gives "".
		if (mobilePhone.contains(",")) {
			return mobilePhone.split(",", -1)[0];
		} else if (mobilePhone.contains(":")) {
			return mobilePhone.split(":", -1)[0];
		} else {
			return mobilePhone;
		}
	}

	/**
	 * clob转string
	 *
	 * @param myStartStampModel
	 * @param clob
	 */
	public static StringBuilder getStringFromClob(MyStartStampModel myStartStampModel, Clob clob) {
		BufferedReader bufferedReader = null;
		Reader is = null;
		StringBuilder sb = new StringBuilder();
		if (clob == null) {
			return sb;
		}
		String s;
		try {
			is = clob.getCharacterStream();
			bufferedReader = new BufferedReader(is);
			s = bufferedReader.readLine();
			while (s != null) {
				// Each line is followed by one space, including the last one, so line breaks
				// become spaces and the result ends with a trailing space.
				sb.append(s).append(" ");
				s = bufferedReader.readLine();
			}
		} catch (Throwable e) {
			// A read failure is logged at info level, and whatever was read so far is still
			// returned.
			log.info(myStartStampModel + "Clob解析报错===", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					log.error("===Clob关闭is报错===", e);
				}
			}
		}
		return sb;
	}

	/**
	 * 验证分页参数是否合法
	 *
	 * @param pager
	 * @throws Exception
	 */
	public static void validPager(Pager pager) throws Exception {
		// The computed offset is discarded; the call is made only for its exceptions on nowPage <
		// 1 or pageSize <= 0.
		getPager_StartRecord(pager.getNowPage(), pager.getPageSize());
	}

	/**
	 * @param currentPage
	 *            当前页
	 * @param pageSize
	 *            每页显示记录数目
	 * @return
	 * @throws Exception
	 */
	public static int getPager_StartRecord(int currentPage, int pageSize) throws Exception {
		if (currentPage < 1) {
			throw new Exception("currentPage不规范");
		}
		if (pageSize <= 0) {
			throw new Exception("pageSize不规范");
		}
		// A zero-based offset of the page's first record. Example: page 3 of size 20 gives 40.
		int result = (currentPage - 1) * pageSize;
		return result;
	}

	/**
	 * @param recordCount
	 *            总条数
	 * @param pageSize
	 *            单页条数
	 * @return
	 * @throws Exception
	 */
	public static int getPager_PageCount(int recordCount, int pageSize) throws Exception {
		if (recordCount < 0) {
			throw new Exception("recordCount不规范");
		}
		if (pageSize <= 0) {
			throw new Exception("pageSize不规范");
		}
		// Ceiling division. Example: 41 records at 20 per page gives 2 remainder 1, so 3 pages; 0
		// records gives 0 pages.
		int result = (recordCount % pageSize) == 0 ? (recordCount / pageSize) : (recordCount / pageSize + 1);
		return result;
	}

	/**
	 * @param startRecord
	 *            第几条记录
	 * @param pageSize
	 *            每页显示记录数目
	 * @return
	 * @throws Exception
	 */
	public static int getPager_NowPage(int startRecord, int pageSize) throws Exception {
		if (startRecord < 0) {
			throw new Exception("startRecord不规范");
		}
		if (pageSize <= 0) {
			throw new Exception("pageSize不规范");
		}
		// One-based page holding a zero-based record offset. Example: offset 40 at size 20 gives
		// page 3; offset 0 gives 1, which the general formula would also give.
		int result = (startRecord == 0) ? 1 : (startRecord / pageSize + 1);
		return result;
	}

	/**
	 * 拼接两个字符串
	 *
	 * @param prefix
	 * @param postfix
	 * @return String
	 */
	public static String append(String prefix, String postfix) {
		// new StringBuffer(null) throws NullPointerException, so neither argument may be null.
		return (new StringBuffer(prefix)).append((new StringBuffer(postfix))).toString();
	}

	/**
	 * 获取请求参数，可选打印参数
	 *
	 * @param request
	 * @return Map<String, String>
	 */
	public static Map<String, String> getRequestParameterMap(HttpServletRequest request,
			boolean... isPrint) {
		boolean isPrintParametar = false;
		// Logging happens only when the first optional flag is passed as true; no flag means no
		// logging.
		if (isPrint != null && isPrint.length > 0 && isPrint[0] == true) {
			isPrintParametar = true;
		}
		Map<String, String> map = new HashMap();
		for (Object s : request.getParameterMap().keySet()) {
			// getParameter returns only the first value, so for a repeated parameter the later
			// values are not in the map.
			map.put(s.toString(), request.getParameter(s.toString()));
			if (isPrintParametar) {
				log.info(s.toString() + "===" + request.getParameter(s.toString()));
			}
		}
		return map;
	}

	/**
	 * 判断url包不包含?
	 *
	 * @param url
	 * @return boolean
	 */
	public static boolean isUrlContainsQuestionMark(String url) {
		if (url == null) {
			return false;
		}
		return url.contains("?");
	}

	/**
	 * 将逗号分隔的值转换成带单引号的查询参数，如 'a','b'
	 *
	 * @param value
	 * @return
	 */
	public static String get_query_param(String value) {
		StringBuilder in_query_param_type = new StringBuilder();

		if (FramePubFun.isNotBlankAndNullAndUndefined(value)) {

			// Pieces are not trimmed, and empty, "null" or "undefined" pieces are skipped.
			// Example: "a,,it's" gives 'a','it''s'.
			for (String one : value.split(",")) {
				if (FramePubFun.isNotBlankAndNullAndUndefined(one)) {
					// 单引号转义，避免拼接后的语句被篡改
					in_query_param_type.append("'").append(one.replace("'", "''")).append("'").append(",");
				}
			}

		}

		if (in_query_param_type.length() > 0) {
			// Removes the comma left after the last quoted piece; if nothing was appended, the
			// result is "".
			in_query_param_type = in_query_param_type.deleteCharAt(in_query_param_type.length() - 1);
		}

		return in_query_param_type.toString();
	}

}
