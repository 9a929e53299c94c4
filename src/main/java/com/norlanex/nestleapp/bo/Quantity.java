/*
 * Holds a requested quantity next to the available quantity as plain ints, with no check that one
 * stays within the other.
 */
package com.norlanex.nestleapp.bo;

public class Quantity {
    private int quantity;
    private int availableQuantity;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getAvailableQuantity() {
        return availableQuantity;
    }

    public void setAvailableQuantity(int availableQuantity) {
        this.availableQuantity = availableQuantity;
    }
}
