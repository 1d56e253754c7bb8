/*
 * Holds the settings for one ordering column: column name, alias, format, order position and a row
 * limit. Each setter returns the same instance, so a caller can chain them while building it in
 * one expression. Nothing here checks or uses the values; order and limit stay 0 until set.
 */
package com.nhncorp.nstatlog.ace;

public class OrderField {
	private String columnName;
	private String alias;
	private String format;
	private int order;
	private long limit;

	public int getOrder() {
		return order;
	}

	public OrderField setOrder(int order) {
		this.order = order;
		return this;
	}

	public OrderField setLimit(long limit) {
		this.limit = limit;
		return this;
	}

	public OrderField setColumnName(String columnName) {
		this.columnName = columnName;
		return this;
	}

	public OrderField setAlias(String alias) {
		this.alias = alias;
		return this;
	}

	public String getColumnName() {
		return columnName;
	}

	public long getLimit() {
		return limit;
	}

	public OrderField setFormat(String format) {
		this.format = format;
		return this;
	}
	
	public String getAlias(){
		return this.alias;
	}

	public String getFormat() {
		return format;
	}

}
