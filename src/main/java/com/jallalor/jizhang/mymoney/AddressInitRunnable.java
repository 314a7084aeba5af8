package com.jallalor.jizhang.mymoney;

/**
 * Posted once the address form is laid out: shows the region of the passed address, or the hint.
 */
public class AddressInitRunnable implements Runnable {
    public final AddressFormHelper owner;

    public AddressInitRunnable(AddressFormHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onAddressSelected(owner.originalAddress);
    }
}
