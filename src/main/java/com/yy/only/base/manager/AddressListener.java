package com.yy.only.base.manager;

import com.yy.only.base.model.AddressModel;

import java.util.List;

/**
 * Answers of AddressManager: a located address (null on failure; may arrive off the main thread)
 * and the cities found by a search (on the main thread).
 */
public interface AddressListener {
    void onAddressChanged(AddressModel address);

    void onAddressListLoaded(List<AddressModel> addresses);
}
