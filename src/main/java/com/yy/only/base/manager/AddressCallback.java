/*
 * Receives one address result, which may be null when nothing was found.
 */
package com.yy.only.base.manager;

import com.yy.only.base.model.AddressModel;

public abstract class AddressCallback {
    public abstract void onAddressReceived(AddressModel model);
}
