/*
 * A Spring component that stores itself in a static field during @PostConstruct, so code outside
 * dependency injection can fetch beans by name or type from the ApplicationContext. getInstance
 * returns null until the container has created this bean and run init.
 */
package com.caldanor.frame.utils;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class SpringContextUtils {

	private static SpringContextUtils springContextUtils = null;

	@Autowired
	private ApplicationContext applicationContext;

	@PostConstruct
	public void init() {
		springContextUtils = this;
	}

	private SpringContextUtils() {}

	public static SpringContextUtils getInstance() {
		return springContextUtils;
	}

	public Object getBean(String beanName) {
		// Goes through the static instance, so it depends on init having run, not on the
		// receiver's own field.
		return springContextUtils.applicationContext.getBean(beanName);
	}

	public <T> T getBean(Class<T> clazz) {
		return springContextUtils.applicationContext.getBean(clazz);
	}

}
