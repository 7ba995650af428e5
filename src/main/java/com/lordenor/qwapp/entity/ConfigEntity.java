/*
 * Config response: a token, TokenBaseEntity flags in base_data, two URLs and an int status.
 */
package com.lordenor.qwapp.entity;

public class ConfigEntity {
	public String token;
	public TokenBaseEntity base_data;
	public String url;public String logistic_url;
	public int status;
}
