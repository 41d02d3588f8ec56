/*
 * Mutable holder for an order ID and its extension text; parseOrderResult in U8OrderUtils fills it
 * from a successful server reply.
 */
package com.quanevia.sdk.u8sdkinterface.order;

public class U8Order {
	private String order;
	private String extension;
	
	public U8Order(String order,String extension)
	{
		this.order = order;
		this.extension = extension;
	}
	
	public String getExtension() {
		return this.extension;
	}
	
	public String getOrder() {
		return this.order;
	}

	
	public void setExtension(String extension) {
		this.extension = extension;
	}
	
	public void setOrder(String order) {
		this.order = order;
	}
}
