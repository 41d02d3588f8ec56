/* Stand-in for the U8 SDK (a sign-in and payment service): the channel's answer to a payment. */
package com.u8.sdk;

public class PayResult {
    private final boolean paid;
    private final String orderID;
    private final String productID;
    private final int price;

    public PayResult(boolean paid, String orderID, String productID, int price) {
        this.paid = paid;
        this.orderID = orderID;
        this.productID = productID;
        this.price = price;
    }

    @Override
    public String toString() {
        return "PayResult{paid=" + paid + ", orderID=" + orderID + ", productID=" + productID
                + ", price=" + price + "}";
    }
}
