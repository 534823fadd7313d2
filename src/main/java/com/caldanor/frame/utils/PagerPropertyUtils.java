package com.caldanor.frame.utils;

import com.alibaba.fastjson.JSON;
import com.caldanor.frame.model.Pager;

public class PagerPropertyUtils
{
	
	/**
	 * 将pager的json字符串转换成Pager并验证
	 * 
	 * @param object
	 * @return Pager
	 * @throws Exception
	 */
	public static Pager copy(String object)
			throws Exception
	{
		// Throws when the parsed page number is below 1 or the page size is not positive.
		Pager pager = JSON.parseObject(object, Pager.class);
		// 验证分页参数是否合法
		FramePubFun.validPager(pager);

		return pager;
	}
}
