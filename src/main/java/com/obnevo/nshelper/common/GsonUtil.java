package com.obnevo.nshelper.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 共享的Gson实例：JS桥接参数、返回值和素材数据的JSON转换。日期按 yyyy-MM-dd HH:mm:ss 读写。
 */
public class GsonUtil {
	// Gson instances are thread-safe, so one is shared by all callers.
	private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
