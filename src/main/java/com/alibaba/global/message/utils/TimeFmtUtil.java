/*
 * Caches SimpleDateFormat instances by pattern, with one HashMap per locale choice, so repeated
 * requests for a pattern reuse one object. Each getter locks its own map, creates the formatter on
 * the first request and stores it. The lock covers only the lookup, not later use of the returned
 * formatter.
 */
package com.alibaba.global.message.utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class TimeFmtUtil {
	
	/**
	 * Formatters in this map use the JVM's default format locale as it was when each entry was
	 * created.
	 */
	public static HashMap<String, SimpleDateFormat> sdfMap = new HashMap<String, SimpleDateFormat>();
	public static HashMap<String, SimpleDateFormat> sdfMapUS = new HashMap<String, SimpleDateFormat>();
	public static HashMap<String, SimpleDateFormat> sdfMapENGLISH = new HashMap<String, SimpleDateFormat>();
	public static HashMap<String, SimpleDateFormat> sdfMapDef = new HashMap<String, SimpleDateFormat>();
	public static HashMap<String, SimpleDateFormat> sdfMapCHINA = new HashMap<String, SimpleDateFormat>();

	/**
	 * 函数功能描述：返回SimpleDateFormat对象。
	 *
	 * @param format 日期格式
	 */
	public static SimpleDateFormat getSimpleDateFormat(String format) {
		// Every caller that asks for the same pattern gets the same instance, so a setting such as
		// the time zone, changed by one caller, applies to all. An invalid pattern throws from the
		// constructor, and nothing is cached.
		synchronized (sdfMap) {
			SimpleDateFormat _sdf = sdfMap.get(format);
			if (_sdf == null) {
				_sdf = new SimpleDateFormat(format);
				sdfMap.put(format, _sdf);
			}
			return _sdf;
		}
	}

	/**
	 * 返回SimpleDateFormat对象。
	 */
	public static SimpleDateFormat getSimpleDateFormatUS(String format) {
		synchronized (sdfMapUS) {
			SimpleDateFormat _sdf = sdfMapUS.get(format);
			if (_sdf == null) {
				_sdf = new SimpleDateFormat(format, Locale.US);
				sdfMapUS.put(format, _sdf);
			}
			return _sdf;
		}
	}

	/**
	 * 返回SimpleDateFormat对象。
	 */
	public static SimpleDateFormat getSimpleDateFormatENGLISH(String format) {
		synchronized (sdfMapENGLISH) {
			SimpleDateFormat _sdf = sdfMapENGLISH.get(format);
			if (_sdf == null) {
				_sdf = new SimpleDateFormat(format, Locale.ENGLISH);
				sdfMapENGLISH.put(format, _sdf);
			}
			return _sdf;
		}
	}

	/**
	 * 返回SimpleDateFormat对象。
	 */
	public static SimpleDateFormat getSimpleDateFormatDef(String format) {
		synchronized (sdfMapDef) {
			SimpleDateFormat _sdf = sdfMapDef.get(format);
			if (_sdf == null) {
				// The locale is captured when the entry is first created, so a later change to the
				// default locale does not alter it.
				_sdf = new SimpleDateFormat(format, Locale.getDefault());
				sdfMapDef.put(format, _sdf);
			}
			return _sdf;
		}
	}

	/**
	 * 返回SimpleDateFormat对象。
	 */
	public static SimpleDateFormat getSimpleDateFormatCHINA(String format) {
		synchronized (sdfMapCHINA) {
			SimpleDateFormat _sdf = sdfMapCHINA.get(format);
			if (_sdf == null) {
				_sdf = new SimpleDateFormat(format, Locale.CHINA);
				sdfMapCHINA.put(format, _sdf);
			}
			return _sdf;
		}
	}
}
