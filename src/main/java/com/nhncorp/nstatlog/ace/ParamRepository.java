package com.nhncorp.nstatlog.ace;

/**
 * Keeps the values the stats client must remember between runs.
 */
public interface ParamRepository {

	long loadTime();

	void saveTime(long time);
}
