/*
 * Each thread gets its own HashMap on first access, so values set here are seen only by that
 * thread; WebTest's pool-thread check relies on this.
 */
package com.caldanor.frame.security;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 线程内共享的键值存储，供没有请求的线程读取用户信息
 *
 */
public class ThreadLocalUtil {
    private static final ThreadLocal<Map<String, Object>> THREAD_LOCAL = ThreadLocal.withInitial(HashMap::new);

    public static Object get(String key) {
        return THREAD_LOCAL.get().get(key);
    }

    public static void set(String key, Object value) {
        THREAD_LOCAL.get().put(key, value);
    }
}
