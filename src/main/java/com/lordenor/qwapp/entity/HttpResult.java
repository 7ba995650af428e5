package com.lordenor.qwapp.entity;

/**
 * The server's answer envelope as the Retrofit services read it. code 200 is success; any other
 * code comes with a message.
 */
public class HttpResult<T> {
	public int code;
	public String message;
	public T data;
}
