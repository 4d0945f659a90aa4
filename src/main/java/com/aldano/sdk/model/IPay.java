/*
 * Payment module contract: one pay call taking PayParams, plus the inherited support check.
 */
package com.aldano.sdk.model;

public interface IPay extends IBaseModel {
    void pay(PayParams payParams);
}
