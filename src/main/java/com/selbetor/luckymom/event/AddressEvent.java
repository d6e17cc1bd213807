/*
 * Holds one MyAddress value in a mutable wrapper, so callers can pass an address as a single
 * object.
 */
package com.selbetor.luckymom.event;

import com.selbetor.luckymom.model.MyAddress;

public class AddressEvent {

    private MyAddress myAddress;

    public AddressEvent(MyAddress myAddress) {
        this.myAddress = myAddress;
    }

    public MyAddress getMyAddress() {
        return myAddress;
    }

    public void setMyAddress(MyAddress myAddress) {
        this.myAddress = myAddress;
    }

}
