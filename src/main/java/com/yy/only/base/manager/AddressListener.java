/*
 * Receives a located address change or the result list of a city search.
 */
package com.yy.only.base.manager;

import com.yy.only.base.model.AddressModel;

import java.util.List;

public interface AddressListener {
    void onAddressChanged(AddressModel address);

    void onAddressListLoaded(List<AddressModel> addresses);
}
