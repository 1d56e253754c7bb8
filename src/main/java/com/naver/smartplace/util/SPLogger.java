/*
 * Static logging helpers with output switched off: log has an empty body, and logThrowable builds
 * a banner-framed text of the throwable and each of its stack frames, one per line, then discards
 * it.
 */
package com.naver.smartplace.util;

public class SPLogger {
	
	// 로그 출력은 비활성화되어 있다.
	public static void log(String tag, String msg) {
	}
	
	// 스택 트레이스 문자열을 만들지만 출력하지는 않는다.
	public static void logThrowable(String tag, Throwable t) {
		StringBuffer strBuff = new StringBuffer();

		strBuff.append("\n============================================== [throw ERROR - trace start] =============================================================\n");

		strBuff.append("\n\t");
		// A null throwable throws NullPointerException here.
		strBuff.append(t.toString());
		strBuff.append("\n");

		StackTraceElement[] traces = t.getStackTrace();
		for(StackTraceElement trace : traces) {
			strBuff.append("\n\t");
			strBuff.append("\t- ");
			strBuff.append(trace.toString());
		}

		strBuff.append("\n\n============================================== [throw ERROR - trace end] =============================================================\n")
				.toString();
	}
}
