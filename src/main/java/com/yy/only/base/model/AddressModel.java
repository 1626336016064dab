/*
 * A weather city: cityId is the server's id, null when only a place name is known, and toString
 * shows the description.
 */
package com.yy.only.base.model;

public class AddressModel {
    public String cityId;
    public String addressDesc;

    public AddressModel() {
    }

    public AddressModel(String cityId, String addressDesc) {
        this.cityId = cityId;
        this.addressDesc = addressDesc;
    }

    @Override
    public String toString() {
        return addressDesc;
    }
}
