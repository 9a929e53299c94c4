/*
 * Describes a delivered quantity of one product on one order line, together with a remark id. It
 * has setters only, so code outside this class fills it but never reads it back.
 */
package com.norlanex.nestleapp.bo;

public class DeliverProducts {
    private int shopOrderProductId;
    private int deliverQty;
    private int orderId;
    private int productId;
    private int remarkId;

    public void setShopOrderProductId(int shopOrderProductId) {
        this.shopOrderProductId = shopOrderProductId;
    }

    public void setDeliverQty(int deliverQty) {
        this.deliverQty = deliverQty;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setRemarkId(int remarkId) {
        this.remarkId = remarkId;
    }
}
