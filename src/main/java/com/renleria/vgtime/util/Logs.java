package com.renleria.vgtime.util;

// Logging is switched off: every method here does nothing.
public class Logs
{
	/**
	 * Constant false, and no method here reads it.
	 */
	public static final boolean isDebug = false;

	public static void logv(String tag,String msg)
	{
	}
	public static void loge(String tag,String msg)
	{
	}
	public static void logi(String tag,String msg)
	{
	}
	public static void prout(String msg)
	{
	}
	public static void logw(String tag,String msg)
	{
	}
}
