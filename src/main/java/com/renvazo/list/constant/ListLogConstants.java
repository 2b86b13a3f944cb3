/*
 * Log templates whose {} placeholders are filled in order: seven for cache lines, the last two
 * being version and locale.
 */
package com.renvazo.list.constant;

public class ListLogConstants {
	public static final String COMMON_VERSION_LOCALE  = " version - {}, Request locale - {}";
	
	public static final String SERVICE_IMPL_CACHE_START  = "List Cache Service implementation "
			+ "action {} on entity {} has started. Cache collection identifier - {}, "
			+ "Cache list identifier - {}, Cache list item identifier - {}, Request"
			+ COMMON_VERSION_LOCALE;
	protected ListLogConstants(){
		
	}
	/**
	 * Same text as the start template, so start and end lines differ only in their argument
	 * values.
	 */
	public static final String SERVICE_IMPL_CACHE_END = SERVICE_IMPL_CACHE_START;
}
