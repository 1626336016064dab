package com.yy.only.base.model;

/**
 * A city the weather is shown for: the server's city id (null when it is not known) and the text
 * shown for it.
 */
public class AddressModel {
    public String cityId;
    public String addressDesc;

    public AddressModel() {
    }

    public AddressModel(String cityId, String addressDesc) {
        this.cityId = cityId;
        this.addressDesc = addressDesc;
    }

    /** The text an auto-complete box puts in place when this city is picked. */
    @Override
    public String toString() {
        return addressDesc;
    }
}
