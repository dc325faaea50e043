// Stand-in for the UC game SDK: the SDK's answer to a paid order.
package cn.uc.gamesdk.info;

import java.util.UUID;

public class OrderInfo {
	private final String orderId = UUID.randomUUID().toString();
	private final float orderAmount;

	public OrderInfo(PaymentInfo paid) {
		orderAmount = paid.getAmount();
	}

	public String getOrderId() { return orderId; }
	public float getOrderAmount() { return orderAmount; }
	/**
	 * Fixed here; the real SDK gives the channel used.
	 */
	public int getPayWay() { return 0; }
	public String getPayWayName() { return "stand-in"; }

	@Override
	public String toString() {
		return "orderId=" + orderId + " orderAmount=" + orderAmount;
	}
}
