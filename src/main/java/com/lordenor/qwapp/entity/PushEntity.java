package com.lordenor.qwapp.entity;

import java.io.Serializable;

/**
 * A link target from a push or deep link, handed to MainActivity as "extra_Serializable".
 */
public class PushEntity implements Serializable {
	public String id;
	public String param1;	// special_id
	public String param2;	// special_type
	public int type;
}
