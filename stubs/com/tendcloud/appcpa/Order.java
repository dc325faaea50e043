// Stand-in for TalkingData's ad tracking: an order and its items, as onPlaceOrder logs it.
package com.tendcloud.appcpa;

public class Order {
	private final StringBuilder text;

	private Order(String text) {
		this.text = new StringBuilder(text);
	}

	public static Order createOrder(String orderId, int total, String currency) {
		return new Order(orderId + " total=" + total + " " + currency);
	}

	public Order addItem(String id, String category, int unitPrice, int count) {
		text.append(" item=").append(id).append(" category=").append(category).append(" price=").append(unitPrice).append(" count=").append(count);
		return this;
	}

	@Override
	public String toString() {
		return text.toString();
	}
}
