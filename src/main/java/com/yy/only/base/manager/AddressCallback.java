package com.yy.only.base.manager;

import com.yy.only.base.model.AddressModel;

/**
 * Answer of AddressManager.requestAddress: the address to use, or null when there is none.
 */
public abstract class AddressCallback {
    public abstract void onAddressReceived(AddressModel model);
}
